/*
 * Pins the case choices behind the jobs by firing YSDK answers straight at the registered
 * listeners and checking which messages the game gets. Login flags, pay states and flags, share
 * outcomes and anti-addiction notices each map to a message code or to none. A failed or unknown
 * Login_GS clears the current channel, and LoginOut_GS's pf picks QQ or WeiXin. Permissions that
 * are empty count as granted.
 */
package com.obbenix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.obbenix.callback.tencent.YSDKCallback;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * The rules that the jobs rest on: login flags, pay and share outcomes, anti-addiction, channel
 * choice and permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends GameSide {

    /**
     * A failed login answer: only flag is set, so platform and tokens keep their defaults.
     */
    private static UserLoginRet failure(int flag) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = flag;
        return ret;
    }

    @Test
    public void loginFailuresShowTheirTipAndOnlyRealNameAndExitSwitchTheAccount() {
        sdk.InitSdk_GS(1);
        // Flag 1001 logs its tip but sends the game nothing, and the unknown 9999 sends nothing
        // either.
        YSDKApi.userListener.OnLoginNotify(failure(1001));
        assertTrue(logged("Unity_SDK", "用户取消授权，请重试"));
        YSDKApi.userListener.OnLoginNotify(failure(9999));
        assertEquals(List.of(), sent());

        // 3101 logs its real-name tip. Both 3101 and 3105 send code 1, the only two messages here.
        YSDKApi.userListener.OnLoginNotify(failure(3101));
        assertTrue(logged("Unity_SDK", "您的账号没有进行实名认证，请实名认证后重试"));
        YSDKApi.userListener.OnLoginNotify(failure(3105));
        assertEquals(List.of("code:1;", "code:1;"), sent());
    }

    @Test
    public void anUnknownChannelLeavesNoCurrentChannel() {
        Probe probe = new Probe();
        sdk.AddSDKChannel(probe);
        // A login to an unknown name after Probe leaves no current channel, so the pause reaches
        // no one and Probe holds only its login.
        sdk.Login_GS("Probe");
        sdk.Login_GS("Nobody");
        controller.pause();
        assertEquals(List.of("login"), probe.calls);
    }

    @Test
    public void anyPfButQqsLogsOutThroughWeiXin() {
        // Both an empty pf and QQ_PF with an extra character log out through WeiXin, which starts
        // the WeiXin channel and leaves QQ unstarted.
        sdk.LoginOut_GS("");
        sdk.LoginOut_GS(JobsTest.QQ_PF + "x");
        assertEquals(2, ShadowLog.getLogsForTag("Unity_SDK").stream().filter(item -> item.msg.equals("登出WeiXin")).count());
        assertSame(activity, sdk.GetChannel("WeiXin").activity_);
        assertNull(sdk.GetChannel("QQ").activity_);
    }

    /**
     * realSaveNum, platform and payChannel are fixed so that the success message can be matched
     * exactly.
     */
    private static PayRet pay(int ret, int payState, int flag) {
        PayRet pay = new PayRet();
        pay.ret = ret;
        pay.payState = payState;
        pay.flag = flag;
        pay.realSaveNum = 6;
        pay.platform = 2;
        pay.payChannel = 3;
        return pay;
    }

    @Test
    public void payOutcomesFollowPayStateOnSuccessAndFlagOtherwise() {
        // Each row is ret, payState, flag. Every ret 0 row sends a message chosen by payState: 0
        // gives code 100 with amount 6, platform 2, pay channel 3 and flag, 1 gives 101, and 2, -1
        // and 9 all give 102. The four failed rows send only 101 then 103, so two of their flags
        // send nothing.
        int[][] answers = {{0, 0, 0}, {0, 1, 0}, {0, 2, 0}, {0, -1, 0}, {0, 9, 0},
                {1, 0, 4002}, {1, 0, 4001}, {1, 0, 3100}, {1, 0, 0}};
        for (int[] answer : answers) {
            YSDKCallback.Instance.OnPayNotify(pay(answer[0], answer[1], answer[2]));
        }
        assertEquals(Arrays.asList("code:100;rmb:6;platform:2;payChannel:3;flag:0;", "code:101;", "code:102;", "code:102;",
                "code:102;", "code:101;", "code:103;"), sent());
    }

    @Test
    public void shareOutcomesAndAnEmptyPicture() {
        sdk.InitSdk_GS(1);
        ShareRet ret = new ShareRet();
        ret.shareType = ShareRet.ShareType.PICTURE;
        ret.extInfo = "ext";
        // The callback that InitSdk_GS registered: success sends code 10 and cancel code 11, each
        // with the type and ext info.
        ShareApi.getInstance().callBack.onSuccess(ret);
        ShareApi.getInstance().callBack.onCancel(ret);
        // An empty picture is not shared. YSDK logs no share call, and the game gets code 12 with
        // retCode -1, type none and the given ext info.
        sdk.Share("", "title", "desc", "e1");
        assertEquals(Arrays.asList("code:10;type:PICTURE;extInfo:ext;", "code:11;type:PICTURE;extInfo:ext;",
                "code:12;retCode:-1;type:none;extInfo:e1;"), sent());
        assertFalse(ShadowLog.getLogsForTag("YSDK").stream().anyMatch(item -> item.msg.startsWith("share ")));
    }

    @Test
    public void timeLimitShowsTheWebPopupAndOnlyOneUiAtATime() {
        sdk.InitSdk_GS(1);
        // ret 1 with type 3, and ret 0 with type 4, show neither a popup nor a dialog.
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(1, 3));
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(0, 4));
        assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(0, 3));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the popup is open, a login-limit notice shows no dialog, so only one
        // anti-addiction UI is up at a time.
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(0, 1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Closing the popup sends code 2 once the looper runs. Only one type 3 execution is
        // reported although the first notice also had type 3, so the ret 1 notice was not
        // reported.
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals(List.of("code:2;"), sent());
        assertEquals(1, ShadowLog.getLogsForTag("YSDK").stream().filter(item -> item.msg.startsWith("reportAntiAddictExecute 3 ")).count());
    }

    @Test
    public void noPermissionsCountAsGrantedAndTrailingSeparatorsAreDropped() {
        // With no permissions set, the check passes and RequestPermission goes straight to the
        // update retry.
        assertTrue(sdk.CheckPermissions());
        sdk.RequestPermission();
        assertTrue(logged("UnityPlayer", "SDKInterface.RetryUpdate_SG update"));
        // Trailing empty entries are dropped, so "a;b;;" leaves a and b.
        sdk.SetPermissions("a;b;;");
        assertEquals(List.of("a", "b"), List.of(sdk.Permissions));
    }
}
