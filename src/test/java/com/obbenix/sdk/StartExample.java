/*
 * Runs the usual opening sequence once with the log printed, for reading rather than checking,
 * since it asserts nothing. The activity is built with no data URI, so the start info is null
 * here. InitSdk_GS(1) comes before Login_GS because it sets the user listener that YSDKApi's login
 * calls at once.
 */
package com.obbenix.sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric starts the manifest's application and main activity as Android does, then
 * this does the Unity game's part, its opening calls. The log lines show each call that reaches
 * the YSDK stand-in and each message that reaches UnityPlayer (tag UnityPlayer).
 * Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        // Setting ShadowLog.stream prints each log line to standard output as it is written.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(SDKActivity.class).setup();
        SDKInterface.Instance.InitSdk_GS(1);
        SDKInterface.Instance.ShowSDKUIInterface_GS();
        SDKInterface.Instance.Login_GS("QQ");
    }
}
