/*
 * Channel handler for WeiXin login and charging through YSDK. Only login, logout and charge do
 * work and every other hook is empty; the YSDK user listener it depends on is set in the QQ
 * handler's OnChannelStart.
 */
package com.obbenix.callback.tencent;

import android.app.Application;
import android.content.Intent;

import com.obbenix.callback.ChannelNames;
import com.obbenix.sdk.ChannelCallback;
import com.obbenix.sdk.SDKHttp;
import com.obbenix.sdk.SDKOrder;
import com.obbenix.sdk.SDKRole;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class ChannelInstanceWeiXin extends ChannelCallback{
    @Override
    public void OnGameRequireLogin() {
        // Starts WeiXin authorization; YSDKCallback.OnLoginNotify receives the outcome.
        YSDKApi.login(ePlatform.WX);
    }

    @Override
    public void OnGameRequireLoginOut() {
        // Same call as in the QQ handler; the logout is not tied to a platform here.
        YSDKApi.logout();
    }

    @Override
    public void OnGameRequireCharge(SDKOrder order) {
        // Zone ID and yuan amount are passed as decimal strings, e.g. zoneID 1 and rmbYuan 6
        // become "1" and "6"; the result arrives in YSDKCallback.OnPayNotify because the singleton
        // is passed as the pay listener.
        YSDKApi.recharge(String.valueOf(order.zoneID),String.valueOf(order.rmbYuan),false,null,"TestHH",YSDKCallback.Instance);
    }
    @Override
    public String GetChannelName() {
        return ChannelNames.WeiXin;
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
    }

    @Override
    public void OnGameReady() {
    }

    @Override
    public void OnGameRequireExit() {
    }

    @Override
    public void OnGameRequireSwitch() {
    }

    @Override
    public void SendRole(SDKRole role){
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
}
