package com.tencent.ysdk.api;

import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.Map;

/**
 * Stand-in for YSDK's entry point. No QQ or WeChat app and no Tencent server are here: it keeps
 * the listeners it is given, answers a login with that platform's "not installed" flag and a
 * recharge as cancelled, and only logs every other call.
 */
public class YSDKApi {
    private static final String TAG = "YSDK";

    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener antiRegisterWindowCloseListener;

    public static void init(boolean flag) {
        Log.d(TAG, "init " + flag);
    }

    public static void setSensitivePermissionSwitchStatus(boolean status) {
        Log.d(TAG, "setSensitivePermissionSwitchStatus " + status);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        antiRegisterWindowCloseListener = listener;
    }

    public static void login(ePlatform platform) {
        Log.d(TAG, "login " + platform);
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.platform;
        ret.flag = platform == ePlatform.QQ ? 1004 : 2000;
        userListener.OnLoginNotify(ret);
    }

    public static void logout() {
        Log.d(TAG, "logout");
    }

    /**
     * Always empty here, while YSDK's own call gives the pf key of the current login; so the
     * game's login message carries "pfKey:;".
     */
    public static String getPfKey() {
        return "";
    }

    public static void setAntiAddictGameStart() {
        Log.d(TAG, "setAntiAddictGameStart");
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData, String ljson, PayListener listener) {
        Log.d(TAG, "recharge " + zoneId + " " + saveValue + " " + isCanChange + " " + ljson);
        PayRet ret = new PayRet();
        ret.payState = 1;
        listener.OnPayNotify(ret);
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName, long roleCreateTime, int roleLevel, long roleLevelChangeTime, Map<String, String> params) {
        Log.d(TAG, "reportGameRoleInfo " + zoneId + " " + zoneName + " " + roleId + " " + roleName + " " + roleCreateTime + " " + roleLevel + " " + roleLevelChangeTime);
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.d(TAG, "reportAntiAddictExecute " + ret.type + " " + time);
    }
}
