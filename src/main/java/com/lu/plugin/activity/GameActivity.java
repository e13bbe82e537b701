/*
 * Forwards new intents, resume, pause and destroy to LUPlugin, each after the superclass step has
 * run.
 */
package com.lu.plugin.activity;

import android.app.Activity;
import android.content.Intent;

import com.lu.plugin.LUPlugin;

/**
 * The game's activity. The game itself calls LUPlugin.onCreate on it; the lifecycle is forwarded
 * here.
 */
public class GameActivity extends Activity {
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LUPlugin.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LUPlugin.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LUPlugin.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LUPlugin.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish the activity by itself;
        // LUPlugin alone decides what back does.
        LUPlugin.OnBackPressed();
    }
}
