/*
 * App IDs that YSDKCallback copies into SDKUser.appID according to login platform.
 */
package com.obbenix.callback.tencent;

public class Fetures {
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
}
