/*
 * Integer codes that SetMessage_SG writes after "code:" so the game can tell kinds of message
 * apart. The values do not form one ordered range: login success is 0, share failure is 12 and
 * format error is 0xFFFF.
 */
package com.obbenix.sdk;

public class SDKReturnCode {
    // 切换账号
    public static final int SwitchUserID = 1;
    // 退出游戏
    public static final int QuitGame = 2;
    // SDK登录成功
    public static final int LoginPlatformSuccess = 0;
    /**
     * Sent by OnLoginUserCancel along with the message text.
     */
    public static final int LoginUserCancel = 104;
    // 格式错误
    public static final int FormatError = 0xFFFF;
    public static final int AddLoginChannel = 3;
    public static final int AddChargeChannel = 5;
    public static final int SetPlatformParams = 6;
    public static final int ShowPlatfomEntrices = 7;

    /*支付成功*/
    public static final int PaySuccess = 100;
    /*支付取消*/
    public static final int PayCancel = 101;
    /*支付异常*/
    public static final int PayError = 102;
    /*pay token 过期*/
    public static final int PayTokenInvalid = 103;

    /*分享成功*/
    public static final int ShareSuccess = 10;
    /*分享取消*/
    public static final int ShareCancle = 11;
    /*分享失败*/
    public static final int ShareFailed = 12;
}
