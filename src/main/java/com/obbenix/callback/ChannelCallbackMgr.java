/*
 * Registers the QQ and WeiXin channel handlers with SDKInterface.Instance and tells the game which
 * login and charge entries to offer. InitSDKChannels adds the handler objects, and
 * InitGameChannels adds the game-facing entries and one parameter set.
 */
package com.obbenix.callback;

import com.obbenix.callback.tencent.ChannelInstanceQQ;
import com.obbenix.callback.tencent.ChannelInstanceWeiXin;
import com.obbenix.sdk.SDKInterface;
import com.obbenix.sdk.SDKStringBuilder;

public class ChannelCallbackMgr {
    public static void InitSDKChannels(){
        SDKInterface.Instance.AddSDKChannel(new ChannelInstanceQQ());
        SDKInterface.Instance.AddSDKChannel(new ChannelInstanceWeiXin());
    }
    public static void InitGameChannels(){
        SDKInterface.Instance.AddLoginChannelToGame(ChannelNames.QQ,"QQ登录","");
        SDKInterface.Instance.AddLoginChannelToGame(ChannelNames.WeiXin,"微信登录","");

        // Only WeiXin gets a charge entry, and the QQ handler's charge method is empty.
        SDKInterface.Instance.AddChargeChannelToGame(ChannelNames.WeiXin,"充值");

        SDKStringBuilder param = new SDKStringBuilder();
        param.Add("canSwitchUserIDInGame", 1);//在游戏中是否可以切换账号
        param.Add("canBindPhone", 0);//是否可以绑定手机号
        param.Add("callSDKExitGameWhenDoubleClickEcapse", 1);//双击ESCAPSE按钮是否调用SDK的退出功能
        SDKInterface.Instance.SetChannelParams(param);
    }
}
