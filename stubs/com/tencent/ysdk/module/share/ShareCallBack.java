package com.tencent.ysdk.module.share;

import com.tencent.ysdk.module.share.impl.ShareRet;

/**
 * Stand-in for YSDK's share callback.
 */
public interface ShareCallBack {
    void onSuccess(ShareRet ret);

    void onError(ShareRet ret);

    void onCancel(ShareRet ret);
}
