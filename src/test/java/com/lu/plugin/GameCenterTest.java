/*
 * Covers the game center side of the channel: sign-in outcomes, billing, the exit on back, the
 * market comment link and the player id. MiCommplatform's setNextLoginCode chooses the next
 * sign-in answer, and setPaid chooses whether an order is paid. getReportedOrders lists the orders
 * the channel reported, so each outcome can be checked.
 */
package com.lu.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lu.plugin.ad.AdManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

public class GameCenterTest extends GameTestBase {
    /**
     * Counts how many times the initUnion callback has fired across the signIn calls.
     */
    private final AtomicInteger mCompleted = new AtomicInteger();

    /**
     * A null answer leaves the platform's default login result, which completes the first sign-in.
     */
    private void signIn(Integer answer) {
        if (answer != null) {
            MiCommplatform.getInstance().setNextLoginCode(answer);
        }
        LUPlugin.initUnion(mActivity, mCompleted::incrementAndGet);
        idle(0);
    }

    @Test
    public void signInSuccessAndCancelComplete() {
        signIn(null);
        assertEquals(1, mCompleted.get());
        // Answer -12 completes as well, so the count goes from 1 to 2.
        signIn(-12);
        assertEquals(2, mCompleted.get());
        // 登录操作正在进行中: wait for that one.
        signIn(-18006);
        assertEquals(2, mCompleted.get());
    }

    @Test
    public void failedSignInToastsAndRetriesAfterTwoSeconds() throws InterruptedException {
        // Answer -102 does not complete at once; instead it shows a toast asking for sign-in with
        // real-name verification.
        signIn(-102);
        assertEquals(0, mCompleted.get());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("必须登录并且实名认证"));
        // The retry runs on MiHelper's timer thread, in real time.
        for (int i = 0; i < 50 && mCompleted.get() == 0; ++i) {
            // Polls up to 50 times at 100 ms each, about 5 s in all, idling after each sleep so
            // the retried sign-in's callback can run.
            Thread.sleep(100);
            idle(0);
        }
        assertEquals(1, mCompleted.get());
    }

    @Test
    public void billingRewardsOnlyWhatIsPaid() {
        MiCommplatform platform = MiCommplatform.getInstance();
        // The count already reported is saved first, so only orders from this test are compared.
        int reported = platform.getReportedOrders().size();
        AdManager.doBilling("coin_100");
        idle(0);
        assertFalse(mEvents.contains("onBillingSuccess:coin_100"));
        // Unpaid: no reward is given and no order is reported.
        assertEquals(reported, platform.getReportedOrders().size());

        platform.setPaid(true);
        try {
            AdManager.doBilling("coin_100");
            idle(0);
        } finally {
            // setPaid is reset in finally so a failing purchase cannot leave later tests with a
            // paid platform.
            platform.setPaid(false);
        }
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mEvents.contains("onBillingSuccess:coin_100"));
        // The order from this purchase is the first one after the saved count, and it must be
        // marked as delivered.
        assertTrue(platform.getReportedOrders().get(reported).toString().contains("delivery=true"));
    }

    @Test
    public void backOpensTheExitDialogThenExits() {
        mActivity.onBackPressed();
        idle(0);
        // Back goes through GameActivity to LUPlugin.OnBackPressed, and after idle the process has
        // been recorded as killed.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void gameCommentOpensTheXiaomiMarket() {
        LUPlugin.GoGameComment();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The id in the market URI is the app's own package.
        assertEquals("market://details?id=com.rqtech.hexpuzzle.mi", intent.getDataString());
        assertEquals("com.xiaomi.market", intent.getPackage());
    }

    @Test
    public void channelStartGivesThePlayerId() {
        startChannel();
        String pid = LUPlugin.GetPid();
        // The pid is all digits, and the same value reached ThinkingData's login, as its logged
        // "login <pid>" line shows.
        assertTrue(pid.matches("\\d+"));
        assertTrue(ShadowLog.getLogsForTag("ThinkingAnalyticsSDK").stream().anyMatch(l -> l.msg.equals("login " + pid)));
    }
}
