/*
 * Channel name keys shared by registration and each handler's GetChannelName.
 */
package com.obbenix.callback;

public class ChannelNames {
    public static final String QQ = "QQ";
    public static final String WeiXin = "WeiXin";
}
