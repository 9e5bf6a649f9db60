package com.tencent.ysdk.module.pay;

/**
 * Stand-in for YSDK's pay answer.
 */
public class PayRet {
    public int ret;
    public int flag;
    public int payState;
    public int realSaveNum;
    public int platform;
    public int payChannel;
}
