/*
 * Base class of the Robolectric tests. Before each test it builds and sets up SDKActivity with a
 * view intent, so the application's onCreate and then the activity's onCreate run and
 * SDKInterface.Instance holds the activity. Helpers read what reached the game from ShadowLog:
 * sent filters UnityPlayer lines for SetMessage_SG, last takes the newest and logged looks for one
 * exact line. The rest build YSDK answers and a picture, and Probe is a channel that records its
 * calls.
 */
package com.obbenix.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.obbenix.callback.tencent.ChannelInstanceWeiXin;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's side in the tests: Robolectric starts the manifest's application and main activity,
 * and what the game heard is read from the UnityPlayer stand-in's log lines.
 */
public abstract class GameSide {
    protected ActivityController<SDKActivity> controller;
    protected SDKActivity activity;
    protected SDKInterface sdk;

    @Before
    public void startGame() {
        // setup runs create, start, postCreate, resume and visible in turn; the data URI becomes
        // the start info that startRegistersTheChannelsAndKeepsTheMainActivity checks.
        controller = Robolectric.buildActivity(SDKActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("game://start?from=test"))).setup();
        activity = controller.get();
        // Read after setup, once SDKActivity.onCreate has handed the activity to it.
        sdk = SDKInterface.Instance;
    }

    /** The messages that reached the game through SetMessage_SG, in order. */
    protected static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // Each message is one log line with this prefix and a space; the prefix is cut off, so
            // a line for code 7 comes back as "code:7;".
            if (item.msg.startsWith("SDKInterface.SetMessage_SG ")) {
                messages.add(item.msg.substring("SDKInterface.SetMessage_SG ".length()));
            }
        }
        return messages;
    }

    protected static String last() {
        List<String> messages = sent();
        // Throws IndexOutOfBoundsException when nothing was sent, since size() - 1 is then -1.
        return messages.get(messages.size() - 1);
    }

    /**
     * Matches the whole message exactly, so a line with any extra text does not count.
     */
    protected static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A successful login answer. Each field takes the platform number as suffix: success(1) gives
     * pf1, open1, access1 and pay1, which loginAnswersReachTheGame finds in the message. flag
     * stays 0.
     */
    protected static UserLoginRet success(int platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform;
        ret.pf = "pf" + platform;
        ret.open_id = "open" + platform;
        ret.accessToken = "access" + platform;
        ret.payToken = "pay" + platform;
        return ret;
    }

    /**
     * Title, content and url are fixed; the test picks ret and type, e.g. instruction(0, 3) is the
     * time-limit notice that opens the web popup in RulesTest.
     */
    protected static AntiAddictRet instruction(int ret, int type) {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.ret = ret;
        instruction.type = type;
        instruction.title = "title";
        instruction.content = "content";
        instruction.url = "about:blank";
        return instruction;
    }

    /**
     * A real 4x4 PNG, Base64-encoded with line breaks (DEFAULT); Share decodes it, and YSDK then
     * logs its size as 4x4.
     */
    protected static String png() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    /** A channel that records what reaches it. */
    protected static class Probe extends ChannelInstanceWeiXin {
        final List<String> calls = new ArrayList<>();

        @Override public String GetChannelName() { return "Probe"; }
        @Override public void OnGameRequireLogin() { calls.add("login"); }
        @Override public void OnGameReady() { calls.add("ready"); }
        /**
         * Records the balance name too, which shows that SendRole_GS fills the nested Balance.
         */
        @Override public void SendRole(SDKRole role) { calls.add("role " + role.rolename + " " + role.balance.balancename); }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onRestart() { calls.add("onRestart"); }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onStop() { calls.add("onStop"); }
        @Override public void onDestroy() { calls.add("onDestroy"); }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
        @Override public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
    }
}
