package com.tencent.ysdk.module.share.impl;

/**
 * Stand-in for YSDK's share answer.
 */
public class ShareRet {
    public enum ShareType {
        PICTURE
    }

    public ShareType shareType;
    public String extInfo;
    public int retCode;
}
