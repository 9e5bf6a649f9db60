package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK's wakeup answer.
 */
public class WakeupRet {
    public int flag;
    public String msg;
    public int platform;
}
