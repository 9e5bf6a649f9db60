/*
 * Toast.makeText needs a looper thread, so the tip is wrapped as a Runnable and shown later on the
 * main thread; tests idle the main looper before reading it.
 */
package com.obbenix.sdk;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a tip as a toast. ShowReleaseTips posts it to the main looper.
 */
public class SDKTips implements Runnable {
    private Activity activity_;
    private String tip_;

    public SDKTips(Activity activity, String tip){
        activity_ = activity;
        tip_ = tip;
    }

    @Override
    public void run(){
        Toast.makeText(activity_, tip_, Toast.LENGTH_SHORT).show();
    }
}
