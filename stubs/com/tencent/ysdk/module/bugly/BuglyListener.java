package com.tencent.ysdk.module.bugly;

/**
 * Stand-in for YSDK's crash report listener: extras added to a crash report.
 */
public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
