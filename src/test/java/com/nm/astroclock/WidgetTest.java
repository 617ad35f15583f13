/*
 * Robolectric tests that put WidgetProvider on a shadow widget host and follow a widget through
 * its life. Creating a widget schedules a repeating alarm whose saved intent starts
 * UpdateWidgetService. That service draws the views, posts a notification when the current kaal
 * differs from the one stored in default preferences, and stores the new one. Tests set the
 * default time zone with Kaals helpers to choose which period is current, and restoreZone restores
 * the zone captured at class load after each test. runService starts the service with a given
 * intent and drains the main looper.
 */
package com.nm.astroclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nm.astroclock.activities.SplashActivity;
import com.nm.astroclock.widget.receivers.UpdateWidgetService;
import com.nm.astroclock.widget.receivers.WidgetProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The widget as a widget host runs it: added, updated by its alarm's service, tapped, deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Read once at class load, before any test moves the default zone.
     */
    private static final TimeZone originalZone = TimeZone.getDefault();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);
    private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
    /**
     * Where the service keeps the last kaal and whether it was drawn at night; tests read these
     * values and also seed them.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void restoreZone() {
        TimeZone.setDefault(originalZone);
    }

    @Test
    public void addedWidgetIsDrawnByItsMinuteAlarm() {
        // Sets the zone so that Rahu Kaal is the current period. Calendar.getInstance below then
        // uses the same zone as the service, so the expected texts match.
        TimeZone.setDefault(Kaals.zoneIn(Kaals.RAHU));
        int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget_layout);

        // Creating the widget runs its update path, which schedules this alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A one-minute repeat: 60 * 1000 = 60000 ms.
        assertEquals(60 * 1000L, alarm.getIntervalMs());
        // The alarm must start the service in the foreground.
        assertTrue(shadowOf(alarm.operation).isForegroundService());
        Intent start = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(UpdateWidgetService.class.getName(), start.getComponent().getClassName());
        // The ids extra carries only the one widget created.
        assertArrayEquals(new int[]{id}, start.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));

        UpdateWidgetService service = runService(start);
        // The foreground notification's id is the string resource id itself.
        assertEquals(R.string.updating_widget, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.updating_widget), shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        // The service stops itself once it has drawn the widget.
        assertTrue(shadowOf(service).isStoppedBySelf());

        View widget = shadowOf(widgets).getViewFor(id);
        Calendar today = Calendar.getInstance();
        assertEquals(View.GONE, widget.findViewById(R.id.widget_layout_loading_bg).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_layout_bg).getVisibility());
        // The date line is the weekday, month and day in US English.
        assertEquals(new SimpleDateFormat("EEE, MMM d", Locale.US).format(today.getTime()), text(widget, R.id.widget_day_date_text));
        assertEquals("Rahu Kaal", text(widget, R.id.widget_kaal_text));
        assertEquals(compact(Kaals.RAHU, today), text(widget, R.id.widget_rahukaal_timing));
        assertEquals(compact(Kaals.GULIKA, today), text(widget, R.id.widget_gulikakaal_timing));
        assertEquals(compact(Kaals.YAMAGANDA, today), text(widget, R.id.widget_yamakandakaal_timing));
        // The TextClock is the first child of the clock container.
        TextClock clock = (TextClock) ((ViewGroup) widget.findViewById(R.id.widget_layout_clock)).getChildAt(0);
        // The day-fade colour used by a home-screen widget in daytime.
        assertEquals(ContextCompat.getColor(app, R.color.color_widget_clock_day_fade), clock.getCurrentTextColor());

        // The kaal changed since the stored one: notified, and the new values stored.
        assertEquals("It's now Rahu Kaal", shadowOf(notificationManager).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        // Both values are stored as strings, including the night flag "false".
        assertEquals("Rahu Kaal", preferences.getString(app.getString(R.string.prev_kaal), null));
        assertEquals("false", preferences.getString(app.getString(R.string.prev_kaal_updated_at_night), null));

        // Taps: the kaal refreshes the widgets, the rest opens the app.
        widget.findViewById(R.id.widget_kaal_text).performClick();
        // The click fires a broadcast PendingIntent, which is delivered only after the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The newest broadcast is the refresh this click caused.
        Intent refresh = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, refresh.getAction());
        assertEquals(WidgetProvider.class.getName(), refresh.getComponent().getClassName());
        // A click on the root, outside the kaal text, opens the splash screen.
        widget.performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keyguardWidgetAtNightUsesItsNightClock() {
        // A zone where it is currently night, whose period the widget shows as Good Time.
        TimeZone.setDefault(Kaals.zoneAtNight());
        int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget_layout);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD);
        // Marking the widget as a keyguard widget before the service runs makes it draw the
        // keyguard variant.
        widgets.updateAppWidgetOptions(id, options);

        runService(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());

        View widget = shadowOf(widgets).getViewFor(id);
        TextClock clock = (TextClock) ((ViewGroup) widget.findViewById(R.id.widget_layout_clock)).getChildAt(0);
        assertEquals(ContextCompat.getColor(app, R.color.color_widget_keyguard_clock_night), clock.getCurrentTextColor());
        assertEquals("Good Time", text(widget, R.id.widget_kaal_text));
        // On the keyguard at night the kaal text is drawn in white.
        assertEquals(ContextCompat.getColor(app, android.R.color.white), ((TextView) widget.findViewById(R.id.widget_kaal_text)).getCurrentTextColor());
        assertEquals("true", preferences.getString(app.getString(R.string.prev_kaal_updated_at_night), null));
        // The period changed, so it notified without vibration; Good Time stays pinned all the same.
        assertTrue((shadowOf(notificationManager).getNotification(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void noNotificationWithoutAChangeOrWhenTurnedOff() {
        TimeZone.setDefault(Kaals.zoneAtNight());
        shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget_layout);
        // The same start intent drives all three runs below.
        Intent start = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        runService(start);
        // Clears the first run's notification so the checks below see only new posts.
        notificationManager.cancelAll();

        runService(start);
        // The stored kaal equals the current one, so nothing is posted.
        assertNull(shadowOf(notificationManager).getNotification(0));

        // An empty stored kaal forces a change, while the notifications setting is off.
        preferences.edit().putString(app.getString(R.string.prev_kaal), "").putBoolean(app.getString(R.string.label_show_notifications), false).apply();
        runService(start);
        assertNull(shadowOf(notificationManager).getNotification(0));
        // The kaal is still stored even though no notification was posted.
        assertEquals("Good Time", preferences.getString(app.getString(R.string.prev_kaal), null));
    }

    @Test
    public void deletingTheWidgetCancelsItsAlarm() {
        int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget_layout);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();

        // Delivers the delete broadcast for the only widget straight to a new provider.
        new WidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

        assertTrue(shadowOf(alarm.operation).isCanceled());
        // With no widget left, the service is stopped as well as the alarm being cancelled.
        assertEquals(UpdateWidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void deletingOneOfTwoWidgetsKeepsTheirAlarm() {
        // The two widgets share the one alarm checked below.
        int[] ids = shadowOf(widgets).createWidgets(WidgetProvider.class, R.layout.widget_layout, 2);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();

        new WidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[1]));

        assertFalse(shadowOf(alarm.operation).isCanceled());
        // Null means no service stop was requested while a widget remains.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void stickyRestartWithoutAnIntentStopsQuietly() {
        UpdateWidgetService service = Robolectric.buildService(UpdateWidgetService.class).create().get();

        // A null intent is what a restarted sticky service receives; start id 1.
        service.onStartCommand(null, 0, 1);

        assertTrue(shadowOf(service).isStoppedBySelf());
        // The stop comes without a toast.
        assertNull(ShadowToast.getLatestToast());
    }

    private static UpdateWidgetService runService(Intent start) {
        // Flags 0 and start id 1; the idle then runs any work the service posted to the main
        // looper.
        UpdateWidgetService service = Robolectric.buildService(UpdateWidgetService.class, start).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /**
     * The widget's form of a range: no spaces in the times, spaces around the dash.
     */
    private static String compact(int kaal, Calendar day) {
        // For example, a from of "9:00 AM" and a to of "10:30 AM" become "9:00AM - 10:30AM".
        return Kaals.from(kaal, day).replace(" ", "") + " - " + Kaals.to(kaal, day).replace(" ", "");
    }

    private static String text(View widget, int viewId) {
        // Reads the text that the host has drawn into the widget's TextView.
        return ((TextView) widget.findViewById(viewId)).getText().toString();
    }
}
