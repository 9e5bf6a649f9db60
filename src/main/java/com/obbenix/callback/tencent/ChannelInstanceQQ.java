/*
 * Channel handler for QQ login through YSDK, registered by ChannelCallbackMgr. Most lifecycle and
 * game hooks are empty. OnChannelStart wires YSDK's user, crash, anti-addiction and real-name
 * window listeners to the shared YSDKCallback singleton and registers an inline share callback.
 * Login and logout go straight to YSDKApi, and their results arrive asynchronously in YSDKCallback
 * rather than here.
 */
package com.obbenix.callback.tencent;

import android.app.Application;
import android.content.Intent;

import com.obbenix.callback.ChannelNames;
import com.obbenix.sdk.ChannelCallback;
import com.obbenix.sdk.SDKHttp;
import com.obbenix.sdk.SDKInterface;
import com.obbenix.sdk.SDKOrder;
import com.obbenix.sdk.SDKReturnCode;
import com.obbenix.sdk.SDKRole;
import com.obbenix.sdk.SDKStringBuilder;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.ShareRet;

public class ChannelInstanceQQ extends ChannelCallback {
    @Override
    public String GetChannelName() {
        return ChannelNames.QQ;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void OnHttpCallback(SDKHttp http, String response, Object userToken) {

    }

    @Override
    public void OnActive() {

    }

    @Override
    public void OnInitialize(Application application) {

    }

    @Override
    public void OnChannelStart() {
        // The same YSDKCallback.Instance receives all four listener kinds, so the login it caches
        // is shared with the WeiXin handler.
        YSDKApi.setUserListener(YSDKCallback.Instance);
        YSDKApi.setBuglyListener(YSDKCallback.Instance);
        YSDKApi.setAntiAddictListener(YSDKCallback.Instance);
        YSDKApi.setAntiRegisterWindowCloseListener(YSDKCallback.Instance);
        // Each share outcome becomes a key/value string with type and extInfo and is forwarded to
        // the game with its own return code; only errors also carry retCode.
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
            @Override
            public void onSuccess(ShareRet shareRet) {
                SDKStringBuilder b = new SDKStringBuilder();
                b.Add("type",shareRet.shareType.name());
                b.Add("extInfo",shareRet.extInfo);
                SDKInterface.Instance.SetMessage_SG(SDKReturnCode.ShareSuccess,b.GetContent());
            }
            @Override
            public void onError(ShareRet shareRet) {
                SDKStringBuilder b = new SDKStringBuilder();
                b.Add("retCode",String.valueOf(shareRet.retCode));
                b.Add("type",shareRet.shareType.name());
                b.Add("extInfo",shareRet.extInfo);
                SDKInterface.Instance.SetMessage_SG(SDKReturnCode.ShareFailed,b.GetContent());
            }
            @Override
            public void onCancel(ShareRet shareRet) {
                SDKStringBuilder b = new SDKStringBuilder();
                b.Add("type",shareRet.shareType.name());
                b.Add("extInfo",shareRet.extInfo);
                SDKInterface.Instance.SetMessage_SG(SDKReturnCode.ShareCancle,b.GetContent());
            }
        });
    }

    @Override
    public void OnGameRequireLogin() {
        // Starts QQ authorization; the outcome comes back later through
        // YSDKCallback.OnLoginNotify, not as a return value.
        YSDKApi.login(ePlatform.QQ);
    }

    @Override
    public void OnGameRequireLoginOut() {
        // Nothing is sent to the game here; any follow-up must come from the YSDK listener
        // callbacks.
        YSDKApi.logout();
    }

    @Override
    public void OnGameRequireSwitch() {

    }

    @Override
    public void SendRole(SDKRole role) {

    }

    /**
     * No charge is started for QQ; ChannelCallbackMgr registers a charge entry only for WeiXin.
     */
    @Override
    public void OnGameRequireCharge(SDKOrder order) {
    }

    @Override
    public void OnGameRequireExit() {

    }

    @Override
    public void OnGameReady() {

    }
}
