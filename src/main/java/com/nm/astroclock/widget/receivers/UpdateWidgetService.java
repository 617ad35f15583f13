/*
 * Redraws the app's clock widgets and raises a notice when the kaal or the day/night state
 * changes. onCreate puts the service in the foreground with a notification, and each
 * onStartCommand runs one updateWidgets pass that ends by stopping the service. That pass reads
 * one CalendarModel and fills a fresh RemoteViews per widget id through the set helpers. It then
 * compares the kaal label and night flag with the copies kept in default SharedPreferences,
 * notifies through NotificationUtil and stores the new values. Clock text size comes from density
 * and orientation tables, and onDestroy cancels the notification.
 */
package com.nm.astroclock.widget.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.nm.astroclock.R;
import com.nm.astroclock.models.CalendarModel;
import com.nm.astroclock.utils.CalendarUtil;
import com.nm.astroclock.utils.NotificationUtil;
import com.nm.astroclock.utils.kaal.AstroCalendarUtil;

import java.util.Calendar;

public class UpdateWidgetService extends Service {


    /**
     * A string resource id reused as the notification id. The O-and-above path posts the
     * notification and calls startForeground under it, and onDestroy cancels it.
     */
    private final int NOTIFICATION = R.string.updating_widget;
    private NotificationManager mNotificationManager;

    /**
     * Clock text sizes in sp per density bucket. In every bucket the keyguard size is 5 sp above
     * the home-screen size, and landscape is 20 sp above portrait. For example, HDPI gives 25,
     * keyguard 30, landscape 45 and keyguard landscape 50.
     */
    private static final float SIZE_LDPI_WIDGET = 20f;
    private static final float SIZE_LDPI_WIDGET_KEYGUARD = 25f;
    private static final float SIZE_LDPI_WIDGET_LAND = 40f;
    private static final float SIZE_LDPI_WIDGET_KEYGUARD_LAND = 45f;

    private static final float SIZE_MDPI_WIDGET = 20f;
    private static final float SIZE_MDPI_WIDGET_KEYGUARD = 25f;
    private static final float SIZE_MDPI_WIDGET_LAND = 40f;
    private static final float SIZE_MDPI_WIDGET_KEYGUARD_LAND = 45f;

    private static final float SIZE_HDPI_WIDGET = 25f;
    private static final float SIZE_HDPI_WIDGET_KEYGUARD = 30f;
    private static final float SIZE_HDPI_WIDGET_LAND = 45f;
    private static final float SIZE_HDPI_WIDGET_KEYGUARD_LAND = 50f;

    private static final float SIZE_XHDPI_WIDGET = 30f;
    private static final float SIZE_XHDPI_WIDGET_KEYGUARD = 35f;
    private static final float SIZE_XHDPI_WIDGET_LAND = 50f;
    private static final float SIZE_XHDPI_WIDGET_KEYGUARD_LAND = 55f;

    private static final float SIZE_XXHDPI_WIDGET = 35f;
    private static final float SIZE_XXHDPI_WIDGET_KEYGUARD = 40f;
    private static final float SIZE_XXHDPI_WIDGET_LAND = 55f;
    private static final float SIZE_XXHDPI_WIDGET_KEYGUARD_LAND = 60f;

    private static final float SIZE_XXXHDPI_WIDGET = 40f;
    private static final float SIZE_XXXHDPI_WIDGET_KEYGUARD = 45f;
    private static final float SIZE_XXXHDPI_WIDGET_LAND = 60f;
    private static final float SIZE_XXXHDPI_WIDGET_KEYGUARD_LAND = 65f;

    /**
     * Fallback sizes for a density that matches no bucket, equal to the LDPI values. A density of
     * 2.625 on a home screen in portrait gets 20 sp.
     */
    private static final float SIZE_NORMAL_WIDGET = SIZE_LDPI_WIDGET;
    private static final float SIZE_NORMAL_WIDGET_KEYGUARD = SIZE_LDPI_WIDGET_KEYGUARD;
    private static final float SIZE_NORMAL_WIDGET_LAND = SIZE_LDPI_WIDGET_LAND;
    private static final float SIZE_NORMAL_WIDGET_KEYGUARD_LAND = SIZE_LDPI_WIDGET_KEYGUARD_LAND;


    /**
     * Density factors compared with == against DisplayMetrics.density, after the float is widened
     * to double. These six values are exact in binary, so each bucket matches only its exact
     * factor, and any in-between density falls to the NORMAL sizes.
     */
    private static final double SCALE_LDPI = 0.75;
    private static final double SCALE_MDPI = 1.0;
    private static final double SCALE_HDPI = 1.5;
    private static final double SCALE_XHDPI = 2.0;
    private static final double SCALE_XXHDPI = 3.0;
    private static final double SCALE_XXXHDPI = 4.0;

    /**
     * The manager is fetched first because startForegroundService reads it. Going foreground
     * happens here, before any onStartCommand work.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        startForegroundService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        updateWidgets(intent);
        // updateWidgets calls stopSelf after one pass, so the sticky flag only comes into play if
        // the process is killed before that; the restart then passes a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Removes the notification posted under NOTIFICATION when the service ends, which happens
     * after each updateWidgets pass calls stopSelf.
     */
    @Override
    public void onDestroy() {
        mNotificationManager.cancel(NOTIFICATION);
        stopSelf();
        super.onDestroy();
    }

    /**
     * On O and above this creates a low-importance channel with no sound or badge, posts the
     * notification, and calls startForeground with the same id. Tapping that notification starts
     * this service again. Below O the notification is built without going through a channel and
     * promoted under id 1.
     */
    private void startForegroundService() {
        String text = getString(R.string.widget_is_updating_in_background, getString(R.string.app_name));
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ac_bg_large);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager != null) {
                //Create the notification channel object
                NotificationChannel channel = new NotificationChannel("astroclock_widget_notification_channel", getString(R.string.widget), NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                channel.setShowBadge(false);
                //Create the notification channel
                mNotificationManager.createNotificationChannel(channel);
                Intent notificationIntent = new Intent(this, UpdateWidgetService.class);
                PendingIntent pendingIntent = PendingIntent.getService(this, 0, notificationIntent, 0);

                Notification notification = new NotificationCompat.Builder(this, "astroclock_widget_notification_channel")
                        .setTicker(text)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(getString(R.string.updating_widget))
                        .setContentText(text)
                        .setContentIntent(pendingIntent)
                        .setLargeIcon(bm)
                        .setSmallIcon(R.drawable.ic_twotone_access_time_24)
                        .build();
                // Posting and promoting under one id keeps a single visible notification for the
                // service.
                mNotificationManager.notify(NOTIFICATION, notification);
                startForeground(NOTIFICATION, notification);
            } else {
                Intent notificationIntent = new Intent(this, UpdateWidgetService.class);
                startForegroundService(notificationIntent);
            }
        } else {
            startForeground(1, new NotificationCompat.Builder(UpdateWidgetService.this, "astroclock_widget_notification_channel")
                    .setContentTitle(getString(R.string.updating_widget))
                    .setContentText(text)
                    .setLargeIcon(bm)
                    .setSmallIcon(R.drawable.ic_twotone_access_time_24)
                    .build());
        }
    }

    /**
     * The kaal label and night flag are computed once from a single CalendarModel, so every widget
     * in the pass and the stored values agree. Widgets are drawn first and the change check runs
     * after. stopSelf ends the service on both the normal path and the failure path.
     */
    private void updateWidgets(Intent intent) {
        Context context = getApplicationContext();
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // A null or empty id array skips the redraw, but the kaal-change check below still
            // runs. A sticky restart passes a null intent, which has no ids.
            int[] appWidgetIds = intent == null ? null : intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            CalendarModel calendarModel = new CalendarModel();
            String currentKaal = AstroCalendarUtil.getCurrentKaal(calendarModel.getToday());
            boolean isNight = CalendarUtil.isNight(calendarModel.get24Hour());
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                for (int appWidgetId : appWidgetIds) {
                    // Each widget gets its own RemoteViews from widget_layout and is refilled in
                    // full, so nothing carries over from an earlier pass.
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                    // isRahuKaal tests the label string, and its result drives both the red sun
                    // icon and the Rahu background shape.
                    boolean isRahuKaal = AstroCalendarUtil.isRahuKaal(currentKaal);
                    setClock(context, remoteViews, appWidgetManager, appWidgetId, isNight, isRahuKaal);
                    setClockDayNightColorScheme(context, remoteViews, CalendarUtil.isNight(calendarModel.get24Hour()));
                    setClockBgColorKaalScheme(remoteViews, isRahuKaal);
                    setClockDayDate(context, remoteViews, isNight, calendarModel.getToday());
                    setClockKaal(context, remoteViews, isNight, currentKaal);
                    setClockKaalTimings(remoteViews, calendarModel.getToday());
                    showKaalView(remoteViews);
                    // The whole id array goes to the click handler, so a tap refreshes every
                    // widget drawn in this pass, not only the one tapped.
                    setWidgetClick(context, remoteViews, appWidgetIds);
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                }
            }
            // The key names come from string resources, and the night flag is stored as the text
            // true or false. The empty defaults mean the first pass always counts as a change, so
            // it notifies once and seeds both values.
            String PREFS_KEY_PREVIOUS_KAAL = context.getString(R.string.prev_kaal);
            String PREFS_KEY_PREVIOUS_KAAL_UPDATED_AT_NIGHT = context.getString(R.string.prev_kaal_updated_at_night);
            String previousKaal = PreferenceManager.getDefaultSharedPreferences(context).getString(PREFS_KEY_PREVIOUS_KAAL, "");

            boolean hasKaalChanged = !currentKaal.equals(previousKaal);
            // Example: the stored values are Gulika Kaal and false, and it is now Rahu Kaal by
            // day. hasKaalChanged is true and hasNightChanged is false, so both flags passed on
            // are true. If the stored flag were true instead, hasNightChanged would be true and
            // both flags would be false.
            boolean hasNightChanged = !String.valueOf(isNight).equals(PreferenceManager.getDefaultSharedPreferences(context).getString(PREFS_KEY_PREVIOUS_KAAL_UPDATED_AT_NIGHT, ""));

            if (hasKaalChanged || hasNightChanged) {
                // True for any label other than the two minor ones, for example Rahu Kaal.
                boolean isNotMinorKaal = !currentKaal.equals("Gulika Kaal") && !currentKaal.equals("Yamaganda Kaal");
                boolean isSameDayPeriod = !hasNightChanged;
                // A day/night switch clears both notification flags
                if (hasNightChanged) {
                    isNotMinorKaal = false;
                }
                // Notifications are on when this preference has never been set.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.label_show_notifications), true)) {
                    new NotificationUtil().triggerNotification(this, getString(R.string.app_name), currentKaal, isSameDayPeriod, isNotMinorKaal);
                }

                // Values are written only when something changed, so a pass with the same kaal and
                // period writes nothing. apply saves without blocking.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString(PREFS_KEY_PREVIOUS_KAAL, currentKaal);
                editor.putString(PREFS_KEY_PREVIOUS_KAAL_UPDATED_AT_NIGHT, String.valueOf(isNight));
                editor.apply();
            }

            stopSelf();
        } catch (Exception e) {
            // Errors reach the user as a toast carrying the exception message, and the service
            // stops all the same.
            Toast.makeText(context, "Widget Exception: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * Picks one of four clock layouts from night and keyguard, then sets its text size and color.
     * The host category is read from the widget's options and defaults to -1, which counts as home
     * screen. removeAllViews before addView leaves the container holding just the one new clock.
     */
    private void setClock(Context context, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int appWidgetId, boolean isNight, boolean isRahuKaal) {
        remoteViews.removeAllViews(R.id.widget_layout_clock);
        Bundle widgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
        int category = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, -1);
        boolean isKeyguard = category == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD;
        float density = getResources().getDisplayMetrics().density;
        int orientation = getResources().getConfiguration().orientation;
        RemoteViews clockView = null;
        if (!isNight) {
            if (isKeyguard) {
                clockView = new RemoteViews(context.getPackageName(), R.layout.widget_keyguard_textclock_day_layout);
            } else {
                clockView = new RemoteViews(context.getPackageName(), R.layout.widget_textclock_day_layout);
            }
        } else {
            if (isKeyguard) {
                clockView = new RemoteViews(context.getPackageName(), R.layout.widget_keyguard_textclock_night_layout);
            } else {
                clockView = new RemoteViews(context.getPackageName(), R.layout.widget_textclock_night_layout);
            }
        }


        if (isKeyguard) {
            clockView.setTextViewTextSize(R.id.widget_text_clock, TypedValue.COMPLEX_UNIT_SP, getSizeKeyguard(density, orientation));
        } else {
            clockView.setTextViewTextSize(R.id.widget_text_clock, TypedValue.COMPLEX_UNIT_SP, getSizeWidget(density, orientation));
        }
        if (!isNight) {
            if (isKeyguard) {
                clockView.setTextColor(R.id.widget_text_clock, getResources().getColor(R.color.color_widget_keyguard_clock_day));
            } else {
                clockView.setTextColor(R.id.widget_text_clock, getResources().getColor(R.color.color_widget_clock_day_fade));
            }

        } else {
            if (isKeyguard) {
                clockView.setTextColor(R.id.widget_text_clock, getResources().getColor(R.color.color_widget_keyguard_clock_night));
            } else {
                clockView.setTextColor(R.id.widget_text_clock, getResources().getColor(R.color.color_widget_clock_night_fade));
            }

        }


        remoteViews.addView(R.id.widget_layout_clock, clockView);
        // By day the sun icon turns red during Rahu kaal; at night the night icon shows whatever
        // the kaal.
        if (!isNight)
            remoteViews.setImageViewResource(R.id.day_night_imageview, !isRahuKaal ? R.drawable.ic_baseline_wb_sunny_16 : R.drawable.ic_baseline_wb_sunny_red_16);
        else
            remoteViews.setImageViewResource(R.id.day_night_imageview, R.drawable.night);
        remoteViews.setViewVisibility(R.id.day_night_imageview, View.VISIBLE);
    }


    /**
     * Colors the outer layout, the inner background and the day/date text. setClockDayDate sets
     * that text to the same black or white again, so the two must stay in step.
     */
    private void setClockDayNightColorScheme(Context context, RemoteViews remoteViews, boolean isNight) {
        if (!isNight) {
            remoteViews.setInt(R.id.widget_layout, "setBackgroundResource", R.color.color_widget_clock_day_bg);
            remoteViews.setInt(R.id.widget_layout_bg, "setBackgroundResource", R.color.color_widget_clock_day_bg);
            remoteViews.setTextColor(R.id.widget_day_date_text, context.getResources().getColor(android.R.color.black));
        } else {
            remoteViews.setInt(R.id.widget_layout, "setBackgroundResource", R.color.color_widget_clock_night_bg);
            remoteViews.setInt(R.id.widget_layout_bg, "setBackgroundResource", R.color.color_widget_clock_night_bg);
            remoteViews.setTextColor(R.id.widget_day_date_text, context.getResources().getColor(android.R.color.white));
        }
    }

    private void setClockBgColorKaalScheme(RemoteViews remoteViews, boolean isRahuKaal) {
        if (!isRahuKaal) {
            remoteViews.setInt(R.id.widget_kaal_bg, "setBackgroundResource", R.drawable.widget_clock_kaal_default_bg_shape);
        } else {
            remoteViews.setInt(R.id.widget_kaal_bg, "setBackgroundResource", R.drawable.widget_clock_kaal_rahu_bg_shape);
        }
    }

    /**
     * Shows the first three letters of the day name, then a comma and a space, then the
     * getDateStringMMMDD text, for example Wed followed by the date. getDay must return a name of
     * at least three characters, or substring throws.
     */
    private void setClockDayDate(Context context, RemoteViews remoteViews, boolean isNight, Calendar calendar) {
        int day = CalendarUtil.getDayValue(calendar);
        String dayString = CalendarUtil.getDay(day).substring(0, 3) + ", " + CalendarUtil.getDateStringMMMDD(calendar);
        remoteViews.setTextViewText(R.id.widget_day_date_text, dayString);
        if (!isNight) {
            remoteViews.setTextColor(R.id.widget_day_date_text, context.getResources().getColor(android.R.color.black));
        } else {
            remoteViews.setTextColor(R.id.widget_day_date_text, context.getResources().getColor(android.R.color.white));
        }
    }

    /**
     * The kaal label follows the same rule as the date: black by day, white by night.
     */
    private void setClockKaal(Context context, RemoteViews remoteViews, boolean isNight, String currentKaal) {
        remoteViews.setTextViewText(R.id.widget_kaal_text, "" + currentKaal);
        if (!isNight) {
            remoteViews.setTextColor(R.id.widget_kaal_text, context.getResources().getColor(android.R.color.black));
        } else {
            remoteViews.setTextColor(R.id.widget_kaal_text, context.getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Reads three timing strings in the order Rahu, Gulika, Yamakanda, so the array needs at least
     * three entries. On Lollipop and above a string such as 12:00 PM-01:30 PM becomes 12:00PM -
     * 01:30PM. On older versions the strings are shown unchanged.
     */
    private void setClockKaalTimings(RemoteViews remoteViews, Calendar calendar) {
        String[] kaals = AstroCalendarUtil.getKaalsOfToday(calendar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (int i = 0; i < kaals.length; i++) {
                String kaal = kaals[i];
                // Drop every space that is not at the very start, then pad the dashes
                while (kaal.indexOf(" ") > 0) {
                    kaal = kaal.substring(0, kaal.indexOf(" ")) + kaal.substring(kaal.indexOf(" ") + 1);
                }
                kaals[i] = kaal.replaceAll("-", " - ");
            }
        }
        remoteViews.setTextViewText(R.id.widget_rahukaal_timing, "" + kaals[0]);
        remoteViews.setTextViewText(R.id.widget_gulikakaal_timing, "" + kaals[1]);
        remoteViews.setTextViewText(R.id.widget_yamakandakaal_timing, "" + kaals[2]);
    }

    /**
     * Runs after all content is set, swapping the loading background for the filled layout.
     */
    private void showKaalView(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.widget_layout_bg, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_layout_loading_bg, View.GONE);
    }

    /**
     * A tap on the kaal text broadcasts ACTION_APPWIDGET_UPDATE to WidgetProvider with the ids.
     * FLAG_UPDATE_CURRENT puts the new extras into any existing PendingIntent with request code 0,
     * so the newest id array is used. A tap anywhere else on the layout opens SplashActivity in
     * this package.
     */
    private void setWidgetClick(Context context, RemoteViews remoteViews, int[] appWidgetIds) {
        try {
            Intent intent = new Intent(getApplicationContext(), WidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget_kaal_text, pi);

            Intent myIntent = new Intent(Intent.ACTION_MAIN);
            myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            myIntent.setComponent(new ComponentName("com.nm.astroclock", "com.nm.astroclock.activities.SplashActivity"));
            // This component replaces the one set just above, so the activity is looked up under
            // the running package name.
            myIntent.setComponent(
                    new ComponentName
                            (getApplicationContext().getPackageName(),
                                    getApplicationContext().getPackageName()
                                            + ".activities.SplashActivity"));
            remoteViews.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(getApplicationContext(), 0, myIntent, 0));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There was a problem loading the application: ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: density 3.0 in landscape returns 60 sp, density 2.0 in portrait returns 35 sp, and
     * density 2.625 in portrait falls back to 25 sp.
     */
    private float getSizeKeyguard(float density, int orientation) {
        // Any orientation but landscape, undefined included, gets the portrait sizes.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (density == SCALE_LDPI) {
                return SIZE_LDPI_WIDGET_KEYGUARD_LAND;
            } else if (density == SCALE_MDPI) {
                return SIZE_MDPI_WIDGET_KEYGUARD_LAND;
            } else if (density == SCALE_HDPI) {
                return SIZE_HDPI_WIDGET_KEYGUARD_LAND;
            } else if (density == SCALE_XHDPI) {
                return SIZE_XHDPI_WIDGET_KEYGUARD_LAND;
            } else if (density == SCALE_XXHDPI) {
                return SIZE_XXHDPI_WIDGET_KEYGUARD_LAND;
            } else if (density == SCALE_XXXHDPI) {
                return SIZE_XXXHDPI_WIDGET_KEYGUARD_LAND;
            } else {
                return SIZE_NORMAL_WIDGET_KEYGUARD_LAND;
            }
        } else {/*Portrait*/
            if (density == SCALE_LDPI) {
                return SIZE_LDPI_WIDGET_KEYGUARD;
            } else if (density == SCALE_MDPI) {
                return SIZE_MDPI_WIDGET_KEYGUARD;
            } else if (density == SCALE_HDPI) {
                return SIZE_HDPI_WIDGET_KEYGUARD;
            } else if (density == SCALE_XHDPI) {
                return SIZE_XHDPI_WIDGET_KEYGUARD;
            } else if (density == SCALE_XXHDPI) {
                return SIZE_XXHDPI_WIDGET_KEYGUARD;
            } else if (density == SCALE_XXXHDPI) {
                return SIZE_XXXHDPI_WIDGET_KEYGUARD;
            } else {
                return SIZE_NORMAL_WIDGET_KEYGUARD;
            }
        }
    }


    /**
     * Same lookup as getSizeKeyguard but with the home-screen table. Density 2.0 gives 30 sp in
     * portrait and 50 sp in landscape, and an unmatched density gives 20 or 40 sp.
     */
    private float getSizeWidget(float density, int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (density == SCALE_LDPI) {
                return SIZE_LDPI_WIDGET_LAND;
            } else if (density == SCALE_MDPI) {
                return SIZE_MDPI_WIDGET_LAND;
            } else if (density == SCALE_HDPI) {
                return SIZE_HDPI_WIDGET_LAND;
            } else if (density == SCALE_XHDPI) {
                return SIZE_XHDPI_WIDGET_LAND;
            } else if (density == SCALE_XXHDPI) {
                return SIZE_XXHDPI_WIDGET_LAND;
            } else if (density == SCALE_XXXHDPI) {
                return SIZE_XXXHDPI_WIDGET_LAND;
            } else {
                return SIZE_NORMAL_WIDGET_LAND;
            }
        } else {/*Portrait*/
            if (density == SCALE_LDPI) {
                return SIZE_LDPI_WIDGET;
            } else if (density == SCALE_MDPI) {
                return SIZE_MDPI_WIDGET;
            } else if (density == SCALE_HDPI) {
                return SIZE_HDPI_WIDGET;
            } else if (density == SCALE_XHDPI) {
                return SIZE_XHDPI_WIDGET;
            } else if (density == SCALE_XXHDPI) {
                return SIZE_XXHDPI_WIDGET;
            } else if (density == SCALE_XXXHDPI) {
                return SIZE_XXXHDPI_WIDGET;
            } else {
                return SIZE_NORMAL_WIDGET;
            }
        }
    }

}
