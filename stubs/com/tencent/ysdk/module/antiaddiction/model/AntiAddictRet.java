package com.tencent.ysdk.module.antiaddiction.model;

/**
 * Stand-in for YSDK's anti-addiction instruction.
 */
public class AntiAddictRet {
    public int ret;
    public int type;
    public String title;
    public String content;
    public String url;
}
