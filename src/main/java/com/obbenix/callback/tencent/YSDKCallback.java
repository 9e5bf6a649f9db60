/*
 * Single listener object that receives YSDK user, crash-report, payment and anti-addiction
 * callbacks and turns them into calls on SDKInterface.Instance. A successful login is cached and
 * converted into an SDKUser for the game, login failures become toast messages, and pay results
 * are mapped to PaySuccess, PayCancel, PayError or PayTokenInvalid codes. Wakeup and relation
 * callbacks are only logged. The constructor is private and Instance is the only object, so the
 * cached login is shared by every channel that registers it.
 */
package com.obbenix.callback.tencent;

import android.util.Log;

import com.obbenix.sdk.SDKInterface;
import com.obbenix.sdk.SDKPlatforms;
import com.obbenix.sdk.SDKReturnCode;
import com.obbenix.sdk.SDKStringBuilder;
import com.obbenix.sdk.SDKUser;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YSDKCallback implements
        UserListener,
        BuglyListener,
        PayListener,
        AntiAddictListener,
        AntiRegisterWindowCloseListener{
    /**
     * Last login with flag 0. It is set only in OnLoginNotify and never cleared, so AutoLogin can
     * replay a login even after a later logout notification.
     */
    private UserLoginRet lateLoginRet_;
    /**
     * Eagerly created singleton that both channel handlers hand to YSDK as listener and pay
     * callback.
     */
    public static final YSDKCallback Instance = new YSDKCallback();

    private YSDKCallback() {
    }

    /**
     * Hands the last successful login to the game again. With none, nothing happens.
     */
    public void AutoLogin() {
        if (lateLoginRet_ != null) {
            // Replays through the normal path, so the game gets OnLoginSuccess_SG again and
            // anti-addiction game start is signalled again.
            OnLoginNotify(lateLoginRet_);
        }
    }

    /**
     * Nothing happens when the real-name window closes.
     */
    @Override
    public void onWindowClose() {
        //实名认证弹框关闭回调
    }

    @Override
    public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
        // Only a zero ret hands the result to YSDKXBXApi; any other ret is dropped without
        // logging.
        if (antiAddictRet.ret == 0) {
            YSDKXBXApi.executeInstruction(antiAddictRet);
        }
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
        // Same rule as onLoginLimitNotify, here for play-time limits.
        if (antiAddictRet.ret == 0) {
            YSDKXBXApi.executeInstruction(antiAddictRet);
        }
    }


    @Override
    public void OnLoginNotify(UserLoginRet userLoginRet) {
        Log.d(SDKPlatforms.LOG_TAG,"called");

        /** loginRet.flag : 拉起手Q或微信进行授权，授权结果对应flag如下
         *     0 #eFlag.Succ            登录成功
         *     1001 #eFlag.QQ_UserCancel     手Q客户端主动取消授权
         *     1002 #eFlag.QQ_LoginFail        手Q登录失败
         *     1003 #eFlag.QQ_NetworkErr     手Q登录异常
         *     1004 #eFlag.QQ_NotInstall          手Q未安装
         *     1005 #eFlag.QQ_NotSupportApi  手Q API不支持
         *     2000 #eFlag.WX_NotInstall          微信未安装
         *     2001 #eFlag.WX_NotSupportApi  微信API不支持
         *     2002 #eFlag.WX_UserCancel     用户主动取消授权
         *     2003 #eFlag.WX_UserDeny            用户拒绝授权
         *     2004 #eFlag.WX_LoginFail        微信登录失败
         *
         *  3100 #eFlag.Login_TokenInvalid        票据刷新失败，需要重新登录
         *     3101 #eFlag.Login_NotRegisterRealName            用户没有已通过的实名认证记录
         *
         *  3105 #eFlag.Login_UserExit ，用户主动退出登录
         */
        Log.d(SDKPlatforms.LOG_TAG,"ret.flag"+userLoginRet.flag);
        // The flag and the full result are logged under SDKPlatforms.LOG_TAG before any handling.
        Log.d(SDKPlatforms.LOG_TAG,userLoginRet.toString());
        // Any flag without a case below is ignored, and only flag 0 changes state.
        switch (userLoginRet.flag) {
            case 0:
                // Cached so that AutoLogin can replay it later.
                lateLoginRet_ = userLoginRet;
                SDKInterface.Instance.ShowToastTips("登录成功");


                // This key/value string is only shown as a toast after the game is notified; the
                // game itself receives the SDKUser built below.
                SDKStringBuilder param = new SDKStringBuilder();
                param.Add("pf", userLoginRet.pf);
                param.Add("platform", String.valueOf(userLoginRet.platform));
                param.Add("token", String.valueOf(userLoginRet.token));
                param.Add("openID", userLoginRet.open_id);
                param.Add("accessToken", userLoginRet.getAccessToken());
                param.Add("payToken", userLoginRet.getPayToken());
                param.Add("pfKey", YSDKApi.getPfKey());
                param.Add("nickName", userLoginRet.nick_name);

                SDKUser userParam = new SDKUser();
                userParam.pf = userLoginRet.pf;
                userParam.openID = userLoginRet.open_id;
                userParam.accessToken = userLoginRet.getAccessToken();
                userParam.payToken = userLoginRet.getPayToken();
                userParam.pfKey = YSDKApi.getPfKey();

                // 1: QQ, 2: WeiXin
                if(userLoginRet.platform == 1){
                    userParam.appID = Fetures.QQ_APP_ID;
                    userParam.openKey = userLoginRet.getPayToken();
                }
                else if(userLoginRet.platform == 2){
                    userParam.appID = Fetures.WEIXIN_APP_ID;
                    userParam.openKey = userLoginRet.getAccessToken();
                }

                // The SDKUser carries only pf, openID, tokens, pfKey, appID and openKey; nickName
                // and token appear only in the toast string.
                SDKInterface.Instance.OnLoginSuccess_SG(userParam);
                SDKInterface.Instance.ShowToastTips(param.GetContent());
                // Anti-addiction timing starts only after the game has been told about the login.
                YSDKApi.setAntiAddictGameStart();
                break;
            case 1001:
                SDKInterface.Instance.ShowToastTips("用户取消授权，请重试");
                break;
            case 1002:
                SDKInterface.Instance.ShowToastTips("QQ登录失败，请重试");
                break;
            case 1003:
                SDKInterface.Instance.ShowToastTips("QQ登录异常，请重试");
                break;
            case 1004:
                SDKInterface.Instance.ShowToastTips("手机未安装手Q，请安装后重试");
                break;
            case 1005:
                SDKInterface.Instance.ShowToastTips("手机手Q版本太低，请升级后重试");
                break;
            case 2002:
                SDKInterface.Instance.ShowToastTips("用户取消授权，请重试");
                break;
            case 2003:
                SDKInterface.Instance.ShowToastTips("用户拒绝了授权，请重试");
                break;
            case 2000:
                // Unlike the other failures, this one uses ShowReleaseTips instead of a toast.
                SDKInterface.Instance.ShowReleaseTips("手机未安装微信，请安装后重试");
                break;
            case 2001:
                SDKInterface.Instance.ShowToastTips("手机微信版本太低，请升级后重试");
                break;
            case 2004:
                SDKInterface.Instance.ShowToastTips("微信登录失败，请重试");
                break;
            case 3100:
                SDKInterface.Instance.ShowToastTips("您尚未登录或者之前的登录已过期，请重试");
                break;
            case 3101:
                SDKInterface.Instance.ShowToastTips("您的账号没有进行实名认证，请实名认证后重试");
                // Besides the toast, the game is told to switch account, as with flag 3105.
                SDKInterface.Instance.NotifyGameForSwitch();
                break;
            case 3105:
                SDKInterface.Instance.ShowToastTips("您已退出登录，请重新登录");
                SDKInterface.Instance.NotifyGameForSwitch();
                break;
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet wakeupRet) {
        Log.d(SDKPlatforms.LOG_TAG,"WakeupRet called");
        Log.d(SDKPlatforms.LOG_TAG, "flag:" +wakeupRet.flag);
        Log.d(SDKPlatforms.LOG_TAG, "msg:" +wakeupRet.msg);
        Log.d(SDKPlatforms.LOG_TAG, "platform:" +wakeupRet.platform);

        // Flag 3302 takes no action, 3303 and 3301 only log, and any other flag is logged as a
        // logout without calling the game.
        if (3302 == wakeupRet.flag) {
        } else if (wakeupRet.flag == 3303) {
            Log.d(SDKPlatforms.LOG_TAG,"diff account");
        } else if (wakeupRet.flag == 3301) {
            Log.d(SDKPlatforms.LOG_TAG,"need login");
        } else {
            Log.d(SDKPlatforms.LOG_TAG,"logout");
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet relationRet){
        // Builds a multi-line text solely for the debug log; nothing is sent to the game.
        String result = "flag:"+relationRet.flag+"\n";
        result += "msg:"+relationRet.msg+"\n";
        result += "platform:"+relationRet.platform+"\n";

        if(relationRet.persons != null && relationRet.persons.size() > 0) {
            // Only the first person is reported, even when several are returned.
            PersonInfo info = relationRet.persons.firstElement();

            String nickname = "nick_name: " + info.nickName + "\n";		//昵称
            String openid = "open_id: " + info.openId + "\n"; 			//用户的openid
            String userId = "userId: " + info.userId + "\n"; 				//用户的userId
            String gender = "gender: " + info.gender + "\n";		//性别
            String picture_small = "picture_small: " + info.pictureSmall + "\n";	//小头像
            String picture_middle = "picture_middle: " + info.pictureMiddle + "\n";	//中头像
            String picture_large = "picture_large: " + info.pictureLarge + "\n";	//大头像
            String provice = "provice: " + info.province + "\n";		//省
            String city = "city: " + info.city + "\n";				//城市
            String country = "country: " + info.country + "\n";		//国家

            result += "UserInfoResponse json: \n" + nickname + openid + userId + gender + picture_small + picture_middle +
                    picture_large + provice + city + country;
        } else {
            // With a null or empty list, the log line says so instead of listing person fields.
            result += "relationRet.persons is bad";
        }
        Log.d(SDKPlatforms.LOG_TAG,"OnRelationNotify"+result);
    }

    @Override
    public String OnCrashExtMessageNotify() {
        // String.format with no arguments just returns the literal message.
        Log.d(SDKPlatforms.LOG_TAG, String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
        // A new formatter is made on each call with the default locale; the formatted time ends
        // the returned crash message.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String date = df.format(new Date());
        return "new Upload extra crashing message for bugly on "+date;
    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        // Returning null supplies no extra binary crash data.
        return null;
    }

    @Override
    public void OnPayNotify(PayRet ret) {
        Log.d(SDKPlatforms.LOG_TAG,ret.toString());

        // When ret.ret is 0, payState decides the code, e.g. ret 0 with payState 0 reports
        // PaySuccess with rmb, platform, payChannel and flag. Otherwise ret.flag picks it, e.g.
        // flag 3100 reports PayTokenInvalid.
        switch (ret.ret) {
            case 0:
                switch (ret.payState) {
                    case 0:
                        SDKStringBuilder param = new SDKStringBuilder();
                        param.Add("rmb", String.valueOf(ret.realSaveNum));
                        param.Add("platform", String.valueOf(ret.platform));
                        param.Add("payChannel", String.valueOf(ret.payChannel));
                        param.Add("flag", String.valueOf(ret.flag));
                        SDKInterface.Instance.SetMessage_SG(SDKReturnCode.PaySuccess, param.GetContent());
                        // The success toast shows the same string that was sent to the game.
                        SDKInterface.Instance.ShowToastTips("支付成功:"+param.GetContent());
                        break;
                    case 1:
                        SDKInterface.Instance.SetMessage_SG(SDKReturnCode.PayCancel,"");
                        SDKInterface.Instance.ShowToastTips("用户取消支付");
                        break;
                    case 2:
                        SDKInterface.Instance.SetMessage_SG(SDKReturnCode.PayError,"");
                        SDKInterface.Instance.ShowToastTips("支付异常");
                        break;
                    // payState -1 is reported as PayError, the same code as payState 2.
                    case -1:
                        SDKInterface.Instance.SetMessage_SG(SDKReturnCode.PayError,"");
                        SDKInterface.Instance.ShowToastTips("用户支付结果未知");
                        break;
                    // Any other payState sends nothing to the game, so it gets no result for that
                    // order.
                    default:
                        break;
                }
                break;
            default:
                switch (ret.flag) {
                    case 4002:
                        // Param error 4002 and cancel 4001 reuse PayError and PayCancel from the
                        // payState branch.
                        SDKInterface.Instance.SetMessage_SG(SDKReturnCode.PayError,"");
                        SDKInterface.Instance.ShowToastTips("Pay_Param_Error");
                        break;
                    case 4001:
                        SDKInterface.Instance.SetMessage_SG(SDKReturnCode.PayCancel,"");
                        SDKInterface.Instance.ShowToastTips("用户取消支付");
                        break;
                    case 3100:
                        SDKInterface.Instance.SetMessage_SG(SDKReturnCode.PayTokenInvalid,"");
                        SDKInterface.Instance.ShowToastTips("用户支付结果未知");
                        break;
                    // Any other flag is ignored, so the game receives no pay result.
                    default:
                        break;
                }
                break;
        }
    }
}
