/*
 * Singleton bridge between the Unity game and the channel SDKs. Methods ending in _GS take
 * requests such as login, charge, exit and role reports and route each one to the channel whose
 * name matches. Results go back as text of the form "code:<n>;<content>", sent through
 * UnityPlayer.UnitySendMessage. OnStartApplication must run first to create Instance and
 * initialize the channels; OnStartMainAcivity then stores the activity and the start text that
 * later channel starts use. Channels start either when the user accepts the agreement in
 * InitSdk_GS or lazily through EnsureInitialized, and the channel chosen by the latest login
 * receives the forwarded lifecycle events.
 */
package com.obbenix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obbenix.callback.ChannelCallbackMgr;
import com.obbenix.callback.tencent.YSDKCallback;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.share.ShareApi;
import com.unity3d.player.UnityPlayer;

import java.util.LinkedList;

public class SDKInterface {
    /**
     * Null until OnStartApplication runs; several methods here go through Instance rather than
     * this, so they depend on it being set.
     */
    public static SDKInterface Instance = null;

    /**
     * Kept in insertion order; GetChannel returns the first entry whose name matches, so a later
     * entry with the same name is never reached.
     */
    private LinkedList<ChannelCallback> channels_ = new LinkedList<ChannelCallback>();

    /**
     * Empty until SetPermissions runs; while it is empty, CheckPermissions returns true and
     * CheckPermission goes straight to RetryUpdate_SG.
     */
    public String[] Permissions = new String[]{};

    // 当前活跃的渠道
    private ChannelCallback currentChannel_;

    private SDKInterface() {}

    public void ShowSDKUIInterface_GS(){
        isGameLoaded_ = true;
        // After ChannelCallbackMgr sets up the game channels, every registered channel gets
        // OnGameReady, whether it has been started or not.
        ChannelCallbackMgr.InitGameChannels();
        for(int i = 0; i < channels_.size(); ++i){
            channels_.get(i).OnGameReady();
        }
        // 显示启动项目
        SetMessage_SG(SDKReturnCode.ShowPlatfomEntrices, "");
        YSDKCallback.Instance.AutoLogin();
    }

    private boolean isGameLoaded_ = false;
    /**
     * Every SetMessage_SG call targets the Unity object and method named by these two fields;
     * RetryUpdate_SG names its own method instead.
     */
    private String GameObjectName = "SDKInterface";
    private String MethodName = "SetMessage_SG";

    // 通知全部已注册SDK实现类执行初始化事件
    public void OnInitialize(Application app){
        // app_ is stored before the channels are notified, so that later StartChannel calls pass
        // this same Application.
        app_ = app;
        for(int i = 0; i < channels_.size(); ++i) {
            channels_.get(i).OnInitialize(app_);
        }
    }
    public void InitSdk_GS(int ret){
        // Any value other than 1 counts as refusal, and channels are then not started here, though
        // EnsureInitialized can still start one later on demand.
        if(ret == 1) {
            ShowToastTips("用户同意用户协议");
            YSDKApi.setSensitivePermissionSwitchStatus(true); //先设置敏感权限
            YSDKApi.init(false);

            // 用户同意协议后才启动各渠道
            for(int i = 0; i < channels_.size(); ++i){
                // activity_ and startInfo_ come from OnStartMainAcivity. If that has not run yet,
                // both are null here, and a channel started now keeps the nulls, because
                // StartChannel runs only once.
                channels_.get(i).StartChannel(app_, activity_, startInfo_);
            }
        }
        else
        {
            ShowToastTips("用户拒绝用户协议");
            YSDKApi.setSensitivePermissionSwitchStatus(false);
        }
    }

    public void InitYSDK(){
    }

    public void AddSDKChannel(ChannelCallback channel){
        channels_.add(channel);
    }

    /**
     * Sends code AddChargeChannel (5) with the channel name and val stored under the key "label".
     */
    public void AddChargeChannelToGame(String channelName, String val){
        SDKStringBuilder msg = new SDKStringBuilder();
        msg.Add("channelName", channelName);
        msg.Add("label", val);

        SetMessage_SG(SDKReturnCode.AddChargeChannel, msg.GetContent());
    }

    // 向游戏注册一个登录渠道;
    public void AddLoginChannelToGame(String channelName, String fieldName, String fieldLabel){
        // fieldName is sent under the key "label" and fieldLabel under "tips", and the message
        // goes out as code AddLoginChannel (3).
        SDKStringBuilder msg = new SDKStringBuilder();
        msg.Add("channelName", channelName);
        msg.Add("label", fieldName);
        msg.Add("tips", fieldLabel);

        SetMessage_SG(SDKReturnCode.AddLoginChannel, msg.GetContent());
    }
    public void SetChannelParams(SDKStringBuilder param){
        SetMessage_SG(SDKReturnCode.SetPlatformParams, param.GetContent());
    }

    public void SetPermissions(String permissions) {
        // Splits on semicolons, so "a;b" gives two entries; an empty string gives one empty entry,
        // and a null argument throws.
        Permissions = permissions.split(";");

        for(int i = 0; i < Permissions.length; ++i) {
            Log.d("SetPermissions", Permissions[i]);
        }
    }

    public void RequestPermission() {
        CheckPermission();
    }

    private Activity activity_;
    private String startInfo_;
    /**
     * Must run before any permission check, clipboard copy or channel start, since all of them
     * read activity_.
     */
    public void OnStartMainAcivity(Activity activity, String info){
        activity_ = activity;
        startInfo_ = info;
    }

    private Application app_;
    public Application GetApp(){
        return app_;
    }
    public Activity GetMainActivity(){
        return activity_;
    }
    public String GetStartInfo(){
        return startInfo_;
    }

    public static void OnStartApplication(Application app){
        // Each call replaces Instance with a new object whose channel list starts empty, so
        // anything set on the previous instance is no longer reachable.
        Instance = new SDKInterface();
        // 初始化全部渠道的SDK实例;
        ChannelCallbackMgr.InitSDKChannels();
        Instance.OnInitialize(app);
    }

    private void CallUnityMethod(String methodName, String value){
        UnityPlayer.UnitySendMessage(GameObjectName, methodName, value);
    }

    public void SetMessage_SG(int retCode, String value){
        // 消息内容可能包含登录凭证，只记录返回码
        Log.d(SDKPlatforms.LOG_TAG, String.valueOf(retCode));
        // For example, code 3 with content X becomes "code:3;X"; an empty value still keeps the
        // separator, as in "code:2;".
        CallUnityMethod(MethodName, "code:" + retCode + ";" + value);
    }
    /**
     * Packs the ten user fields, tokens included, into one message and sends it as code
     * LoginPlatformSuccess (0).
     */
    public void OnLoginSuccess_SG(SDKUser user){
        Instance.ShowToastTips("登录成功");

        SDKStringBuilder info = new SDKStringBuilder();
        info.Add("appID", user.appID);
        info.Add("appKey", user.appKey);
        info.Add("pf", user.pf);
        info.Add("openID", user.openID);
        info.Add("accessToken", user.accessToken);
        info.Add("refreshToken", user.refreshToken);
        info.Add("payToken", user.payToken);
        info.Add("pfKey", user.pfKey);
        info.Add("openKey", user.openKey);
        info.Add("nickName", user.nickName);

        Instance.SetMessage_SG(SDKReturnCode.LoginPlatformSuccess, info.GetContent());

    }

    public void OnLoginUserCancel(String msg){
        Instance.SetMessage_SG(SDKReturnCode.LoginUserCancel, msg);
    }


    public void Login_GS(String pfName){
        ShowToastTips("登录" + pfName);

        // The previous channel is deactivated even if the new name matches nothing; in that case
        // currentChannel_ stays null and lifecycle events stop being forwarded.
        if(currentChannel_ != null) {
            currentChannel_.SetActive(false);
            currentChannel_ = null;
        }
        ChannelCallback channel = GetChannel(pfName);
        if(channel != null) {
            EnsureInitialized(channel);
            channel.OnGameRequireLogin();
            // currentChannel_ is set only after OnGameRequireLogin returns, so if that call
            // throws, no channel is current.
            currentChannel_ = channel;
        }
    }

    public void EnsureInitialized(ChannelCallback channel){
        if(channel != null) {
            channel.StartChannel(app_, activity_, startInfo_);
        }
    }
    public ChannelCallback GetChannel(String name){
        for(int i = 0; i < channels_.size(); ++i) {
            ChannelCallback callback = channels_.get(i);
            if(callback.GetChannelName().equals(name)) {
                return callback;
            }
        }
        return null;
    }
    public void LoginOut_GS(String pfName){
        String to = "";
        // pfName equal to this one fixed string selects QQ, and every other value selects WeiXin,
        // so passing "QQ" itself selects WeiXin; a null pfName throws.
        if(pfName.equals("desktop_m_qq-00000000-android-00000000-869096036168100-ysdkwater")){
            to = SDKPlatforms.QQ;
        }else{
            to = SDKPlatforms.WeiXin;
        }

        ChannelCallback channel = GetChannel(to);
        if(channel != null) {
            EnsureInitialized(channel);
            channel.OnGameRequireLoginOut();
        }

        ShowToastTips("登出" + to);
    }
    /**
     * After the channel's exit hook runs, the activity is finished and System.exit(0) ends the
     * process, so nothing after this call runs.
     */
    public void ExitGame_GS(String pfName){
        ChannelCallback channel = GetChannel(pfName);
        if(channel != null) {
            EnsureInitialized(channel);
            channel.OnGameRequireExit();
        }
        ShowToastTips("退出游戏");
        if (activity_ != null) {
            activity_.finish();
        }
        System.exit(0);
    }

    public void RetryUpdate_SG() {
        CallUnityMethod("RetryUpdate_SG", "update");
    }

    public void Charge_GS(String platform, int zoneID, int rmbYuan, String productName, String productID, String gameUserID, String gameUserName, String sdkUserID, String gameOrderID, String tokenID, String orderToken, String timestamp, int balance, int vip, int level, String faction, String serverName){
        // String.valueOf turns a null string into the text "null"; this summary is only logged
        // through ShowToastTips, while the channel receives the SDKOrder holding the raw values.
        SDKStringBuilder msg = new SDKStringBuilder();
        msg.Add("platform", String.valueOf(platform));
        msg.Add("zoneID", String.valueOf(zoneID));
        msg.Add("rmb", String.valueOf(rmbYuan));
        msg.Add("productName", String.valueOf(productName));
        msg.Add("productID", String.valueOf(productID));
        msg.Add("gameUserID", String.valueOf(gameUserID));
        msg.Add("gameUserName", String.valueOf(gameUserName));
        msg.Add("sdkUserID", String.valueOf(sdkUserID));
        msg.Add("gameOrderID", String.valueOf(gameOrderID));
        msg.Add("tokenID", String.valueOf(tokenID));
        msg.Add("orderToken", String.valueOf(orderToken));
        msg.Add("timestamp", String.valueOf(timestamp));
        msg.Add("balance", String.valueOf(balance));
        msg.Add("vip", String.valueOf(vip));
        msg.Add("level", String.valueOf(level));
        msg.Add("faction", String.valueOf(faction));
        msg.Add("serverName", String.valueOf(serverName));

        SDKOrder order = new SDKOrder();
        order.platform = platform;
        order.zoneID = zoneID;
        order.rmbYuan = rmbYuan;
        order.productName = productName;
        order.productID = productID;
        order.gameUserID = gameUserID;
        order.gameUserName = gameUserName;
        order.sdkUserID = sdkUserID;
        order.gameOrderID = gameOrderID;
        order.tokenID = tokenID;
        order.orderToken = orderToken;
        order.timestamp = timestamp;
        order.balance = balance;
        order.vip = vip;
        order.level = level;
        order.faction = faction;
        order.serverName = serverName;

        ShowToastTips("支付：" + msg.GetContent());

        // The platform name picks the channel; an unknown name means the order is only logged.
        ChannelCallback channel = GetChannel(platform);
        if(channel != null) {
            EnsureInitialized(channel);
            channel.OnGameRequireCharge(order);
        }
    }

    public void SendRole_GS(String pfName, String type, int zoneid, String zonename, long roleid, String rolename, String professionid, String profession, String gender, int rolelevel, int power, int vip, int balanceid, String balancename, int balancenum, int partyid, String partyname, int partyroleid, String partyrolename) {
        SDKRole role = new SDKRole();
        role.type = type;
        role.zoneid = zoneid;
        role.zonename = zonename;
        role.roleid = roleid;
        role.rolename = rolename;
        role.professionid = professionid;
        role.profession = profession;
        role.gender = gender;
        role.rolelevel = rolelevel;
        role.power = power;
        role.vip = vip;
        role.balance.balanceid = balanceid;
        role.balance.balancename = balancename;
        role.balance.balancenum = balancenum;
        role.partyid = partyid;
        role.partyname = partyname;
        role.partyroleid = partyroleid;
        role.partyrolename = partyrolename;

        // Sending to a channel is optional, but the YSDK role report below runs on every call.
        ChannelCallback channel = GetChannel(pfName);
        if(channel != null) {
            EnsureInitialized(channel);
            channel.SendRole(role);
        }


        // Only the type "createRole" passes the current time as the role's creation time; every
        // other type passes 0.
        if ("createRole".equals(role.type)) {
            YSDKApi.reportGameRoleInfo(String.valueOf(role.zoneid), role.zonename, String.valueOf(role.roleid), role.rolename, System.currentTimeMillis(), role.rolelevel, 0L, null);
        } else {
            YSDKApi.reportGameRoleInfo(String.valueOf(role.zoneid), role.zonename, String.valueOf(role.roleid), role.rolename, 0L, role.rolelevel, 0L, null);
        }
    }

    // 通知游戏退出游戏
    public void QuitGame_SG(){
        // Sends code QuitGame (2) with empty content; the anti-addiction windows call this from
        // their buttons.
        SetMessage_SG(SDKReturnCode.QuitGame, "");
    }

    // 分享
    public void Share(String base64Pic, String shareTitle, String desc, String extInfo) {
        // The image text is decoded from Base64 and then into a bitmap. A null string, empty data
        // or bytes that are not an image give a null bitmap and a ShareFailed (12) message with
        // retCode -1, while text that is not valid Base64 makes Base64.decode throw instead.
        Bitmap bitmap = Bytes2Bitmap(String2Bytes(base64Pic));
        if (bitmap != null) {
            ShareApi.getInstance().share(bitmap, shareTitle, desc, extInfo);
        }
        else
        {
            SDKStringBuilder msg = new SDKStringBuilder();
            msg.Add("retCode", "-1");
            msg.Add("type", "none");
            msg.Add("extInfo", extInfo);
            SetMessage_SG(SDKReturnCode.ShareFailed, msg.GetContent());
        }
    }

    // 通知游戏切换id后重新登录;
    public final void NotifyGameForSwitch(){
        ShowToastTips("切换账号");
        // Sends code SwitchUserID (1) with empty content.
        SetMessage_SG(SDKReturnCode.SwitchUserID, "");
    }

    public void onDestroy(){
        // This and the lifecycle methods below reach only the channel of the latest login; any
        // other channel never receives these events.
        if(currentChannel_ != null) {
            currentChannel_.onDestroy();
        }
    }

    public void onResume(){
        if(currentChannel_ != null) {
            currentChannel_.onResume();
        }
    }

    public void onPause(){
        if(currentChannel_ != null) {
            currentChannel_.onPause();
        }
    }
    public void onStart(){
        if(currentChannel_ != null) {
            currentChannel_.onStart();
        }
    }
    public void onStop(){
        if(currentChannel_ != null) {
            currentChannel_.onStop();
        }
    }

    public void onRestart() {
        if(currentChannel_ != null) {
            currentChannel_.onRestart();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        if(currentChannel_ != null) {
            // Activity results go only to the current channel, so a result meant for another
            // channel is not delivered.
            currentChannel_.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void onNewIntent(Intent intent){
        if(currentChannel_ != null) {
            currentChannel_.onNewIntent(intent);
        }
    }

    // 逐个申请未授予的权限，全部已授予时通知游戏重试更新
    private void CheckPermission() {
        // Only the first missing permission is requested, with request code 0, and the loop stops
        // there; the rest wait for a later call, and RetryUpdate_SG fires only once none is
        // missing.
        boolean isGranted = true;
        for (String s : SDKInterface.Instance.Permissions){
            if(ContextCompat.checkSelfPermission(activity_, s) != PackageManager.PERMISSION_GRANTED){
                isGranted = false;
                ActivityCompat.requestPermissions(activity_, new String[]{s}, 0);
                break;
            }
        }
        if(isGranted) {
            SDKInterface.Instance.RetryUpdate_SG();
        }
    }

    public boolean CheckPermissions(){
        for(int i = 0; i < Permissions.length; ++i){
            String permission = Permissions[i];
            // Returns false at the first missing permission, and true when every permission is
            // granted or the list is empty.
            if(ContextCompat.checkSelfPermission(activity_, permission) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    public void ShowToastTips(String tip){
        // Only writes to the log; nothing is shown on screen.
        Log.d(SDKPlatforms.LOG_TAG, tip);
    }
    public void ShowReleaseTips(String tip){
        Log.d(SDKPlatforms.LOG_TAG, tip);
        // The tip is posted to the main looper, so SDKTips runs on the UI thread even when this is
        // called from another thread.
        new Handler(Looper.getMainLooper())
                .post(new SDKTips(activity_, tip));
    }

    private byte[] String2Bytes(String str) {
        if(str != null) {
            return Base64.decode(str, Base64.DEFAULT);
        }
        return null;
    }

    private Bitmap Bytes2Bitmap(byte[] bitmapBuffer) {
        if (bitmapBuffer != null && bitmapBuffer.length > 0) {
            return BitmapFactory.decodeByteArray(bitmapBuffer, 0, bitmapBuffer.length);
        } else {
            return null;
        }
    }

    public boolean copyTextToClipboard(String txt) throws Exception {
        // Reads activity_, so OnStartMainAcivity must have run; the text "data" is only the clip's
        // label, and any exception passes to the caller.
        ClipboardManager clipboardManager = (ClipboardManager) activity_
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("data", txt);
        clipboardManager.setPrimaryClip(clipData);
        return true;
    }

    // 当前网络是否可用
    public boolean isNetworkConnected() {
        // Uses SDKApplication.context rather than the stored app or activity, and returns false
        // when that context is null or no network is active.
        if (SDKApplication.context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) SDKApplication.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
}
