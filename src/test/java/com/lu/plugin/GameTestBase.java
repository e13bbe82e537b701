/*
 * Every test starts from a fresh GameActivity and a LUPlugin.onCreate call that uses a recording
 * proxy listener. startChannel adds the SDK start, and idle advances the paused main looper's
 * clock. Subclasses read mEvents in order to check what the plugin reported.
 */
package com.lu.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lu.plugin.activity.GameActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's part: GameActivity, LUPlugin.onCreate with a listener that records each callback as
 * "name:argument".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected final List<String> mEvents = new ArrayList<>();
    protected final ILUPluginListener mListener = (ILUPluginListener) Proxy.newProxyInstance(
            ILUPluginListener.class.getClassLoader(), new Class<?>[]{ILUPluginListener.class},
            (proxy, method, args) -> {
                // Records an event such as "onAdShow:Video", or just "hideLoadingView" for a
                // callback with no arguments, so tests can compare plain strings.
                mEvents.add(method.getName() + (args == null ? "" : ":" + args[0]));
                return null;
            });
    protected ActivityController<GameActivity> mController;
    protected GameActivity mActivity;

    @Before
    public void startGame() {
        // setup runs the activity through create, start and resume before LUPlugin sees it.
        mController = Robolectric.buildActivity(GameActivity.class).setup();
        mActivity = mController.get();
        // Bugly reports to this machine here, not to its own servers.
        CrashReport.setServerUrl("http://localhost:8080/bugly");
        LUPlugin.onCreate(mActivity, mListener);
    }

    /** initPlugin, then the SDK answers: the five ad units load. */
    protected void startChannel() {
        LUPlugin.initPlugin();
        idle(0);
    }

    protected static void idle(long ms) {
        // idleFor runs every task due within the given time. idle(0) runs only what is already
        // due, while idle(30000) passes a full cool-down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
