/*
 * Robolectric tests of the prompt that a power-connected broadcast raises while the home activity
 * runs, and of the prompt's answers. connectPower sends the broadcast, drains the main looper so
 * receivers run, and returns the next activity the application started, or null if none. The first
 * test depends on its order of steps: the prompt must open twice before "never show again" is
 * chosen, and only then is a third connection expected to open nothing. stopClocks calls
 * HomeScreen.stopAll after each test so a home screen started with HomeScreen.start in one test
 * does not carry into the next.
 */
package com.nm.astroclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.nm.astroclock.activities.HomeActivity;
import com.nm.astroclock.activities.PowerUpDialogActivity;
import com.nm.astroclock.activities.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Power connected while the home screen is up: the prompt opens, and its answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerPromptTest {

    /**
     * The one Application used to send broadcasts, read the default preferences and collect the
     * activities started from outside any activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopClocks() throws Exception {
        HomeScreen.stopAll();
    }

    @Test
    public void powerConnectedOpensThePromptUntilNeverShowAgain() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeScreen.start(home);

        Intent prompt = connectPower();
        assertEquals(PowerUpDialogActivity.class.getName(), prompt.getComponent().getClassName());
        // A start from a broadcast receiver has no activity task to join, so it needs the new-task
        // flag.
        assertTrue((prompt.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A pause and resume round trip of the home screen must not stop the next connection from
        // opening the prompt again.
        home.pause().resume();
        assertEquals(PowerUpDialogActivity.class.getName(), connectPower().getComponent().getClassName());

        // Built from the intent the receiver sent, so the dialog runs with exactly what a real
        // connection delivers.
        PowerUpDialogActivity dialog = Robolectric.buildActivity(PowerUpDialogActivity.class, prompt).setup().get();
        shadowOf(dialog).clickMenuItem(R.id.action_never_show_again);
        assertTrue(dialog.isFinishing());
        // The read defaults to true, so false can only come from the menu item having stored it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(app.getString(R.string.action_label_launch_on_power_connection), true));

        // Null means the receiver started no activity, now that the preference is off.
        assertNull(connectPower());
    }

    @Test
    public void openStartsTheAppAndNotNowCloses() {
        PowerUpDialogActivity dialog = Robolectric.buildActivity(PowerUpDialogActivity.class).setup().get();
        dialog.findViewById(R.id.open_button).performClick();
        Intent splash = shadowOf(dialog).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(dialog.isFinishing());

        PowerUpDialogActivity other = Robolectric.buildActivity(PowerUpDialogActivity.class).setup().get();
        // Back alone does not dismiss the prompt; only its buttons finish it.
        other.onBackPressed();
        assertFalse(other.isFinishing());
        other.findViewById(R.id.not_now_button).performClick();
        assertTrue(other.isFinishing());
        // Not now closes the prompt and starts nothing.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    private Intent connectPower() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The broadcast reaches receivers only through the main looper, so without this idle
        // nothing would have started yet.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
