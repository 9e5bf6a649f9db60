package com.tencent.ysdk.framework.common;

/**
 * Stand-in for YSDK's login platforms: QQ is platform 1 and WX platform 2 (see Fetures).
 */
public enum ePlatform {
    QQ(1),
    WX(2);

    public final int platform;

    ePlatform(int platform) {
        this.platform = platform;
    }
}
