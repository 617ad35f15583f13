/*
 * Checks the notification side of the home screen: the menu toggles and the questions they ask,
 * the notification posted for the current kaal, and the alert raised for a muted channel. Each
 * test first stubs the running-process list that ActivityManager reports, because the tests show
 * that starting in front posts nothing and starting out of front posts one notification.
 * Preferences are seeded or read through the same default SharedPreferences that the app uses.
 * Notifications are read from the NotificationManager shadow under id 0, and the @After method
 * ends the clock threads.
 */
package com.nm.astroclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.nm.astroclock.activities.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The notification jobs: the menu toggles and their questions, the current-kaal notification, and
 * the check of its channel.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * JUnit makes a new instance for each test, so these handles are fetched afresh every time.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void stopClocks() throws Exception {
        HomeScreen.stopAll();
    }

    @Test
    public void turningNotificationsOffCancelsThemAndHoldsAtTheNextStart() {
        // Out of front, so the start posts one notification. The prev_kaal keys are seeded so that
        // clearing them can be seen later.
        setAppInFront(false);
        preferences.edit().putString(app.getString(R.string.prev_kaal), "Rahu Kaal")
                .putString(app.getString(R.string.prev_kaal_updated_at_night), "false").apply();
        HomeActivity home = HomeScreen.start();
        // With the show key unset, notifications start out checked.
        assertTrue(menuItemChecked(home, R.id.action_show_notifications));
        assertEquals(1, shadowOf(notificationManager).size());

        // Picking the checked item turns notifications off.
        HomeScreen.pick(home, R.id.action_show_notifications);
        assertEquals(0, shadowOf(notificationManager).size());
        assertFalse(preferences.getBoolean(app.getString(R.string.label_show_notifications), true));
        // Both prev keys are left as empty strings, not removed: a removed key would return the
        // null default.
        assertEquals("", preferences.getString(app.getString(R.string.prev_kaal), null));
        assertEquals("", preferences.getString(app.getString(R.string.prev_kaal_updated_at_night), null));

        // A second start in the same test reads the stored false, so the item is unchecked and
        // nothing is posted.
        HomeActivity again = HomeScreen.start();
        assertFalse(menuItemChecked(again, R.id.action_show_notifications));
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void turningNotificationsOnAsksBothQuestions() {
        // In front, so nothing is posted at the start. The stored false leaves the item unchecked,
        // so the pick below turns it on.
        setAppInFront(true);
        preferences.edit().putBoolean(app.getString(R.string.label_show_notifications), false).apply();
        HomeActivity home = HomeScreen.start();

        HomeScreen.pick(home, R.id.action_show_notifications);
        assertTrue(preferences.getBoolean(app.getString(R.string.label_show_notifications), false));
        // Turning notifications on first asks whether they should be permanent; answering no
        // stores false.
        AlertDialog permanent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.label_notification_message), shadowOf(permanent).getMessage().toString());
        click(permanent, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(preferences.getBoolean(app.getString(R.string.label_show_notification_permanently), true));

        // Once the first question is answered, the lock-screen question becomes the latest dialog.
        AlertDialog lockscreen = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.label_notification_on_lockscreen_message), shadowOf(lockscreen).getMessage().toString());
        click(lockscreen, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(preferences.getBoolean(app.getString(R.string.action_label_show_notification_on_lockscreen), true));
        assertFalse(menuItemChecked(home, R.id.action_show_notification_on_lockscreen));
        // Declining the lock-screen question gives the posted notification secret visibility.
        assertEquals(Notification.VISIBILITY_SECRET, shadowOf(notificationManager).getNotification(0).visibility);
    }

    @Test
    public void lockScreenItemSavesTheChoiceAndPostsAgain() {
        setAppInFront(true);
        HomeActivity home = HomeScreen.start();

        // Each pick flips the stored choice and posts the notification again with the matching
        // visibility.
        HomeScreen.pick(home, R.id.action_show_notification_on_lockscreen);
        assertFalse(preferences.getBoolean(app.getString(R.string.action_label_show_notification_on_lockscreen), true));
        assertEquals(Notification.VISIBILITY_SECRET, shadowOf(notificationManager).getNotification(0).visibility);

        HomeScreen.pick(home, R.id.action_show_notification_on_lockscreen);
        assertTrue(preferences.getBoolean(app.getString(R.string.action_label_show_notification_on_lockscreen), false));
        assertEquals(Notification.VISIBILITY_PUBLIC, shadowOf(notificationManager).getNotification(0).visibility);
    }

    @Test
    public void startOutOfFrontPostsTheCurrentKaal() {
        // Today's Rahu Kaal is running in this zone, and the app is out of front, so starting it
        // posts the current kaal.
        TimeZone.setDefault(Kaals.zoneIn(Kaals.RAHU));
        setAppInFront(false);
        HomeScreen.start();

        Notification notification = shadowOf(notificationManager).getNotification(0);
        // The notification goes to the app's own channel id, the one that mutedChannelOffersTheFix
        // also uses.
        assertEquals("com.nm.astroclock_channel_id", notification.getChannelId());
        assertEquals("It's now Rahu Kaal", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.layout.notification_day_rahu_layout, notification.contentView.getLayoutId());
        // apply() inflates the RemoteViews so that their text views can be read.
        View content = notification.contentView.apply(app, null);
        assertEquals("It's now Rahu Kaal", ((TextView) content.findViewById(R.id.notification_current_kaal)).getText().toString());
        Calendar today = Calendar.getInstance();
        String rahu = Kaals.from(Kaals.RAHU, today) + " - " + Kaals.to(Kaals.RAHU, today);
        assertEquals(rahu, ((TextView) content.findViewById(R.id.notification_current_kaal_timing_text)).getText().toString());
        // contains, not equals: text before and after the three ranges is not checked.
        String bigText = notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        assertTrue(bigText, bigText.contains("Rahu Kaal: " + rahu + "\n"
                + "Gulika Kaal: " + Kaals.from(Kaals.GULIKA, today) + " - " + Kaals.to(Kaals.GULIKA, today) + "\n"
                + "Yamaganda Kaal: " + Kaals.from(Kaals.YAMAGANDA, today) + " - " + Kaals.to(Kaals.YAMAGANDA, today)));
        // Rahu Kaal with the permanent choice (unset counts as on) stays and cannot be swiped away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // No auto-cancel bit: a tap on the notification does not remove it.
        assertEquals(0, notification.flags & Notification.FLAG_AUTO_CANCEL);
    }

    @Test
    public void nightNotificationWithoutThePermanentChoiceCanBeDismissed() {
        TimeZone.setDefault(Kaals.zoneAtNight());
        setAppInFront(false);
        // With the permanent choice off at night, the notification uses the night layout and can
        // be dismissed.
        preferences.edit().putBoolean(app.getString(R.string.label_show_notification_permanently), false).apply();
        HomeScreen.start();

        Notification notification = shadowOf(notificationManager).getNotification(0);
        assertEquals("It's now Good Time", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.layout.notification_night_default_layout, notification.contentView.getLayoutId());
        assertEquals(0, notification.flags & Notification.FLAG_ONGOING_EVENT);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void startInFrontPostsNothing() {
        setAppInFront(true);
        HomeScreen.start();

        // In front, no notification is posted, so id 0 is empty.
        assertNull(shadowOf(notificationManager).getNotification(0));
    }

    @Test
    public void mutedChannelOffersTheFix() {
        setAppInFront(true);
        // The channel exists with low importance before the activity starts, so the start finds it
        // muted and raises the alert.
        notificationManager.createNotificationChannel(new NotificationChannel("com.nm.astroclock_channel_id", "muted", NotificationManager.IMPORTANCE_LOW));
        HomeActivity home = HomeScreen.start();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.notification_error), shadowOf(alert).getMessage().toString());
        assertEquals(app.getString(R.string.cancel), alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(app.getString(R.string.fix), alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Fix opens the system notification settings for this app and channel, and closes the
        // alert.
        click(alert, DialogInterface.BUTTON_POSITIVE);

        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.nm.astroclock", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals("com.nm.astroclock_channel_id", settings.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        assertFalse(alert.isShowing());
    }

    /**
     * What ActivityManager reports: the app's process at foreground importance, or no process.
     */
    private void setAppInFront(boolean inFront) {
        // An empty list means no process at all, so the app is not in front.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        if (inFront) {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
            info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            processes.add(info);
        }
        // The stubbed list is what the activity sees when it asks ActivityManager for running
        // processes.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(processes);
    }

    private static boolean menuItemChecked(HomeActivity home, int itemId) {
        // HomeScreen.menu idles first, so the toolbar has filled its menu before the item is
        // looked up.
        return HomeScreen.menu(home).findItem(itemId).isChecked();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The idle runs the work the button posted, such as the next dialog, before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
