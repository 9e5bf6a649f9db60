package com.tencent.ysdk.module.pay;

/**
 * Stand-in for YSDK's pay listener.
 */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
