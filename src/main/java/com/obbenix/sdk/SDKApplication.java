/*
 * Runs once per process, before any activity: it keeps itself in the static context, then hands
 * itself to SDKInterface.OnStartApplication, after which the QQ and WeiXin channels exist.
 */
package com.obbenix.sdk;

import android.app.Application;
import android.content.Context;

/**
 * The application class of the manifest. It starts SDKInterface and its channels.
 */
public class SDKApplication extends Application {
    public static Context context;

    @Override
    public void onCreate(){
        super.onCreate();
        context = this;
        SDKInterface.OnStartApplication(this);
    }
}
