/*
 * Robolectric tests of app start. They check that the splash activity opens GameActivity and
 * finishes itself, whether or not its splash ad loads. The number of children in splash_container
 * tells the two cases apart.
 */
package com.lu.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.lu.channel.SplashActivity;
import com.lu.plugin.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Builds SplashActivity through create, start and resume. The stub ad answers are posted to
     * the main looper, so these checks expect them to have run before setup() returns.
     */
    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void splashShowsTheAdThenOpensTheGame() {
        ViewGroup container = launch().findViewById(R.id.splash_container);
        // One child means the stub MMAdSplash added its full-size ad view before it reported the
        // ad shown and then dismissed.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void splashThatFailsStillOpensTheGame() {
        // An empty id makes MMAdError.check fail, so the stub calls onError and adds no view, yet
        // the game must still open.
        LUPlugin.adConfig.splashAd.ids = new String[]{""};
        ViewGroup container = launch().findViewById(R.id.splash_container);
        assertEquals(0, container.getChildCount());
    }
}
