/*
 * Holds the names used to look up channels and the shared log tag.
 */
package com.obbenix.sdk;

public class SDKPlatforms {
    public static String WeiXin = "WeiXin";
    public static String QQ = "QQ";

    public static String LOG_TAG = "Unity_SDK";
}
