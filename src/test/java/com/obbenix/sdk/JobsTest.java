/*
 * Drives SDKInterface as the game and Android would. Each test calls the _GS entry points or fires
 * a callback that YSDKApi kept. It then checks the messages the game received through the
 * UnityPlayer log, YSDK's log lines, or Robolectric's shadows of toasts, dialogs, permissions,
 * clipboard and network. GameSide has already started the application and SDKActivity. Tests that
 * use YSDKApi's listeners call InitSdk_GS(1) first, since that registers YSDKCallback.
 */
package com.obbenix.sdk;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.obbenix.callback.tencent.ChannelInstanceQQ;
import com.obbenix.callback.tencent.ChannelInstanceWeiXin;
import com.obbenix.callback.tencent.YSDKCallback;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * One test for each job of the plug-in, driven as the game and Android drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends GameSide {
    /**
     * A pf that LoginOut_GS treats as QQ's; RulesTest shows that the same value with one more
     * character, or an empty pf, logs out through WeiXin instead.
     */
    static final String QQ_PF = "desktop_m_qq-00000000-android-00000000-869096036168100-ysdkwater";

    @Test
    public void startRegistersTheChannelsAndKeepsTheMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SDKApplication);
        assertSame(RuntimeEnvironment.getApplication(), sdk.GetApp());
        assertSame(activity, sdk.GetMainActivity());
        assertEquals("game://start?from=test", sdk.GetStartInfo());
        // The channels exist right after start, before any InitSdk_GS call.
        assertTrue(sdk.GetChannel("QQ") instanceof ChannelInstanceQQ);
        assertTrue(sdk.GetChannel("WeiXin") instanceof ChannelInstanceWeiXin);
    }

    @Test
    public void userAgreementStartsEveryChannelOnce() {
        ShareCallBack before = ShareApi.getInstance().callBack;
        // 0 declines the user agreement: nothing starts, YSDK logs no init and the QQ channel gets
        // no activity.
        sdk.InitSdk_GS(0);
        assertFalse(logged("YSDK", "init false"));
        assertNull(sdk.GetChannel("QQ").activity_);

        // 1 accepts: YSDK init is logged with false, each channel keeps the main activity, and
        // YSDKCallback becomes the user and anti-addiction listener.
        sdk.InitSdk_GS(1);
        assertTrue(logged("YSDK", "init false"));
        assertSame(activity, sdk.GetChannel("QQ").activity_);
        assertSame(activity, sdk.GetChannel("WeiXin").activity_);
        assertSame(YSDKCallback.Instance, YSDKApi.userListener);
        assertSame(YSDKCallback.Instance, YSDKApi.antiAddictListener);
        ShareCallBack registered = ShareApi.getInstance().callBack;
        // The share callback is compared by identity, so a new object shows that sharing was
        // registered.
        assertNotSame(before, registered);

        // A second acceptance keeps the same share callback, so the channels start only once.
        sdk.InitSdk_GS(1);
        assertSame(registered, ShareApi.getInstance().callBack);
    }

    @Test
    public void showSdkUiSendsChannelsAndParamsThenTheEntries() {
        Probe probe = new Probe();
        sdk.AddSDKChannel(probe);
        // The order is one code 3 login entry per channel, QQ before WeiXin, then code 5 for
        // WeiXin's charge entry, code 6 for the settings and code 7 to end; subList keeps only
        // these five.
        sdk.ShowSDKUIInterface_GS();
        assertEquals(Arrays.asList(
                "code:3;channelName:QQ;label:QQ登录;tips:;",
                "code:3;channelName:WeiXin;label:微信登录;tips:;",
                "code:5;channelName:WeiXin;label:充值;",
                "code:6;canSwitchUserIDInGame:1;canBindPhone:0;callSDKExitGameWhenDoubleClickEcapse:1;",
                "code:7;"), sent().subList(0, 5));
        // The added Probe gets OnGameReady but no login entry of its own among the first five
        // messages.
        assertEquals(List.of("ready"), probe.calls);
    }

    @Test
    public void loginAnswersReachTheGame() {
        sdk.InitSdk_GS(1);
        // WeiXin's login is answered at once with WeiXin's failure flag, and the tip is posted as
        // a toast; idling the main looper runs SDKTips so the toast exists.
        sdk.Login_GS("WeiXin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机未安装微信，请安装后重试", ShadowToast.getTextOfLatestToast());

        // A success for platform 1 gives code 0 with QQ's app ID. refreshToken and nickName stay
        // null and appear as the text null, pfKey is empty from getPfKey, and openKey repeats
        // payToken.
        YSDKApi.userListener.OnLoginNotify(success(1));
        assertEquals("code:0;appID:YOUR_QQ_APP_ID;appKey:null;pf:pf1;openID:open1;accessToken:access1;"
                + "refreshToken:null;payToken:pay1;pfKey:;openKey:pay1;nickName:null;", last());
    }

    @Test
    public void showSdkUiHandsTheLastLoginToTheGameAgain() {
        sdk.InitSdk_GS(1);
        // Platform 2 gives WeiXin's app ID, and openKey is taken from accessToken instead of
        // payToken.
        YSDKApi.userListener.OnLoginNotify(success(2));
        String login = last();
        assertTrue(login.startsWith("code:0;appID:YOUR_WEIXIN_APP_ID;"));
        assertTrue(login.endsWith("openKey:access2;nickName:null;"));
        // Clearing the log makes last() prove that ShowSDKUIInterface_GS sends the login again,
        // rather than finding the old line.
        ShadowLog.clear();

        sdk.ShowSDKUIInterface_GS();
        assertEquals(login, last());
    }

    @Test
    public void logoutOfTheQqPfGoesThroughQq() {
        // There is no InitSdk_GS here, yet logging out through QQ starts the QQ channel with the
        // main activity while WeiXin stays unstarted.
        sdk.LoginOut_GS(QQ_PF);
        assertTrue(logged("YSDK", "logout"));
        assertTrue(logged("Unity_SDK", "登出QQ"));
        assertSame(activity, sdk.GetChannel("QQ").activity_);
        assertNull(sdk.GetChannel("WeiXin").activity_);
    }

    @Test
    public void chargeAsksYsdkAndTellsTheGameItsAnswer() {
        sdk.Charge_GS("WeiXin", 7, 30, "gems", "p1", "u1", "name", "sdk1", "o1", "t1", "ot", "123", 0, 1, 2, "f", "s");
        // The recharge log shows zone 7 and value 30 as strings, isCanChange false and the extra
        // TestHH; YSDK answers payState 1, which reaches the game as code 101.
        assertTrue(logged("YSDK", "recharge 7 30 false TestHH"));
        assertEquals(List.of("code:101;"), sent());
    }

    @Test
    public void sendRoleHandsTheRoleOnAndAlwaysReportsIt() {
        Probe probe = new Probe();
        sdk.AddSDKChannel(probe);
        long before = System.currentTimeMillis();
        // The channel name Probe sends the role to Probe.SendRole, and gold lands in
        // balance.balancename.
        sdk.SendRole_GS("Probe", "createRole", 3, "zone", 99L, "hero", "1", "mage", "f", 10, 500, 2, 1, "gold", 100, 0, "", 0, "");
        long after = System.currentTimeMillis();
        assertEquals(List.of("role hero gold"), probe.calls);
        // The report is the first YSDK line; its sixth word, index 5 after the split, is the role
        // creation time. For createRole that is the current time in milliseconds, so it must fall
        // between the two readings.
        String report = ShadowLog.getLogsForTag("YSDK").get(0).msg;
        assertTrue(report.startsWith("reportGameRoleInfo 3 zone 99 hero "));
        long created = Long.parseLong(report.split(" ")[5]);
        assertTrue(created >= before && created <= after);

        // An unknown channel name still reports to YSDK; for levelUp the creation time is 0, the
        // level 10 and the level change time 0.
        sdk.SendRole_GS("Nobody", "levelUp", 3, "zone", 99L, "hero", "1", "mage", "f", 10, 500, 2, 1, "gold", 100, 0, "", 0, "");
        assertTrue(logged("YSDK", "reportGameRoleInfo 3 zone 99 hero 0 10 0"));
    }

    @Test
    public void shareHandsThePictureToYsdkAndItsAnswerToTheGame() {
        sdk.InitSdk_GS(1);
        // The Base64 picture is decoded into a 4x4 bitmap for YSDK's share, and the answer reaches
        // the game as code 12 with retCode 1, the picture type and the ext info.
        sdk.Share(png(), "title", "desc", "ext");
        assertTrue(logged("YSDK", "share 4x4 title desc ext"));
        assertEquals(List.of("code:12;retCode:1;type:PICTURE;extInfo:ext;"), sent());
    }

    @Test
    public void loginLimitShowsADialogWhoseButtonQuitsTheGame() {
        sdk.InitSdk_GS(1);
        // ret 0 with type 1 shows an AlertDialog. Its positive button only takes effect after the
        // main looper runs, and then the game gets code 2.
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(0, 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("code:2;"), sent());
    }

    @Test
    public void permissionsAreAskedOneAtATimeThenTheUpdateIsRetried() {
        // Permissions are set as one string split on ';'. Each RequestPermission asks only for the
        // first one still missing: CAMERA, then RECORD_AUDIO once CAMERA is granted.
        sdk.SetPermissions(CAMERA + ";" + RECORD_AUDIO);
        assertFalse(sdk.CheckPermissions());
        sdk.RequestPermission();
        assertArrayEquals(new String[]{CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertFalse(sdk.CheckPermissions());
        sdk.RequestPermission();
        assertArrayEquals(new String[]{RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(RECORD_AUDIO);
        assertTrue(sdk.CheckPermissions());
        // With all granted, RequestPermission asks for nothing and tells the game through
        // RetryUpdate_SG to retry its update.
        sdk.RequestPermission();
        assertTrue(logged("UnityPlayer", "SDKInterface.RetryUpdate_SG update"));
    }

    @Test
    public void lifecycleReachesTheChannelOfTheLastLogin() {
        Probe probe = new Probe();
        sdk.AddSDKChannel(probe);
        // Login_GS makes Probe the channel of the last login, which the lifecycle calls below then
        // reach.
        sdk.Login_GS("Probe");
        // Pausing, stopping, restarting and resuming cover onRestart and onStart. onActivityResult
        // is called directly because nothing here starts an activity for a result.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        activity.onActivityResult(1, 2, null);
        controller.pause().stop().destroy();
        // containsAll checks presence only, not order or count; onPause and onStop each happen
        // twice.
        assertTrue(probe.calls.containsAll(List.of("login", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onNewIntent", "onActivityResult", "onDestroy")));
    }

    @Test
    public void copyTextPutsItOnTheClipboard() throws Exception {
        assertTrue(sdk.copyTextToClipboard("invite-42"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Item 0 of the primary clip holds the text as given.
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void networkIsConnectedWhileTheActiveNetworkIsAvailable() {
        // Robolectric starts with a connected active network. With no active network info the
        // answer is false, not an exception.
        assertTrue(sdk.isNetworkConnected());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(sdk.isNetworkConnected());
    }

    @Test
    public void httpPostsAndHandsTheBodyAndTokenToTheListener() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress. The root handler
        // echoes the method and raw query; /missing answers 404 with no body (-1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestMethod() + "\n" + exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            Object token = new Object();
            CompletableFuture<String> answer = new CompletableFuture<>();
            // Encode turns "a b&中" into a+b%26%E4%B8%AD, as UTF-8 form encoding does.
            SDKHttp.Require("http://127.0.0.1:" + server.getAddress().getPort() + "/?q=" + SDKHttp.Encode("a b&中"),
                    (http, response, userToken) -> answer.complete(userToken == token ? response : "another token"), token);
            // The server sends POST, a newline and the query, but the listener gets them joined
            // with no newline, so Require drops line breaks when it reads the body. get waits at
            // most 10 seconds, so a listener that is never called fails the test instead of
            // hanging it.
            assertEquals("POSTq=a+b%26%E4%B8%AD", answer.get(10, TimeUnit.SECONDS));

            CompletableFuture<String> failure = new CompletableFuture<>();
            SDKHttp.Require("http://127.0.0.1:" + server.getAddress().getPort() + "/missing",
                    (http, response, userToken) -> failure.complete(userToken == token ? response : "another token"), token);
            // A 404 reaches the listener as a null response, still with the caller's token.
            assertNull(failure.get(10, TimeUnit.SECONDS));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }

    @Test
    public void crashExtrasAreADatedMessageAndNoData() {
        sdk.InitSdk_GS(1);
        // The extra crash message ends with the date and a 24-hour time down to seconds, and the
        // extra data is null.
        assertTrue(YSDKApi.buglyListener.OnCrashExtMessageNotify()
                .matches("new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d ([01]\\d|2[0-3]):\\d\\d:\\d\\d"));
        assertNull(YSDKApi.buglyListener.OnCrashExtDataNotify());
    }

    @Test
    public void wakeupAndRelationNoticesAreLogged() {
        sdk.InitSdk_GS(1);
        WakeupRet wakeup = new WakeupRet();
        // With flag 3303 the wakeup handler logs the flag and "diff account".
        wakeup.flag = 3303;
        YSDKApi.userListener.OnWakeupNotify(wakeup);
        assertTrue(logged("Unity_SDK", "flag:3303"));
        assertTrue(logged("Unity_SDK", "diff account"));

        UserRelationRet relation = new UserRelationRet();
        relation.persons = new Vector<>();
        PersonInfo person = new PersonInfo();
        person.nickName = "friend";
        relation.persons.add(person);
        // Each friend is logged with a nick_name line ending in a newline, so contains finds one
        // entry within a longer message.
        YSDKApi.userListener.OnRelationNotify(relation);
        assertTrue(ShadowLog.getLogsForTag("Unity_SDK").stream().anyMatch(item -> item.msg.contains("nick_name: friend\n")));
    }
}
