package com.tencent.ysdk.module.share;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.ysdk.module.share.impl.ShareRet;

/**
 * Stand-in for YSDK's share module. No QQ or WeChat app is here to share to, so every share
 * answers the registered callback's onError with the extInfo it was given.
 */
public class ShareApi {
    private static final ShareApi instance = new ShareApi();

    public ShareCallBack callBack;

    public static ShareApi getInstance() {
        return instance;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }

    public void share(Bitmap bitmap, String title, String desc, String extInfo) {
        Log.d("YSDK", "share " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + title + " " + desc + " " + extInfo);
        ShareRet ret = new ShareRet();
        ret.shareType = ShareRet.ShareType.PICTURE;
        ret.retCode = 1;
        ret.extInfo = extInfo;
        callBack.onError(ret);
    }
}
