/*
 * Builds and posts a single status-bar notification describing the current kaal, its timing, the
 * next kaal of the day and the day's Rahu, Gulika and Yamaganda timings. triggerNotification
 * collects the text, the date and the alert flags, then hands them to one of two builders chosen
 * by platform level. Before Android O the builder sets a legacy priority directly; from O on it
 * registers and updates the app's single notification channel. Both builders use a custom
 * RemoteViews layout picked by day or night and by whether the kaal is Rahu Kaal, and both post
 * with notification id 0, so each call replaces the previous notification.
 */
package com.nm.astroclock.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.nm.astroclock.R;
import com.nm.astroclock.activities.SplashActivity;
import com.nm.astroclock.models.CalendarModel;
import com.nm.astroclock.utils.kaal.AstroCalendarUtil;

import java.util.Calendar;

public class NotificationUtil {

    private static final String TAG = NotificationUtil.class.getSimpleName();

    /**
     * Trigger the notification with vibration and sound
     */
    public void triggerNotification(Context context,
                                    String contentInfo, String kaal) {
        // Delegates with both vibrate and sound set to true.
        triggerNotification(context, contentInfo,  kaal, true, true);
    }

    /**
     * Trigger the notification with custom option (vibration, sound)
     */
    public void triggerNotification(Context context, String contentInfo, String kaal, boolean vibrate, boolean sound) {

        // Starting flags are auto-cancel, not ongoing and alert once; every kaal keeps them except
        // a sticky Rahu Kaal or Good Time.
        boolean autoCancel = true;
        boolean onGoing = false;
        boolean onlyAlertOnce = true;

        CalendarModel calendarModel = new CalendarModel();

        String contentTitle = AstroCalendarUtil.NOTIFICATION_PREFIX + kaal;
        // May be null; the big-text builders below check for this and leave out the "next kaal"
        // block.
        String subTextNext = AstroCalendarUtil.getNextKaalOfToday(calendarModel.getToday());

        String subText = AstroCalendarUtil.NOTIFICATION_LAST_UPDATED_TIME_PREFIX + getLastUpdatedTime(calendarModel.getToday());
        // The timings array is indexed 0 for Rahu, 1 for Gulika and 2 for Yamaganda, matching the
        // labels in getKaalTimingsText.
        String[] timings = getKaalTiming();

        String contentText = "";

        String time = null;
        // Only these three names get a timing; for example "Gulika Kaal" takes timings[1]. Any
        // other kaal, such as "Good Time", leaves time null and contentText empty, which makes the
        // layout show the short next-kaal text instead.
        if ((kaal.equals("Gulika Kaal")) || (kaal.equals("Rahu Kaal")) || (kaal.equals("Yamaganda Kaal"))) {

            if (kaal.equals("Gulika Kaal")) {
                time = timings[1];
                contentText = timings[1];
            } else if (kaal.equals("Rahu Kaal")) {
                time = timings[0];
                contentText = timings[0];
            } else if (kaal.equals("Yamaganda Kaal")) {
                time = timings[2];
                contentText = timings[2];
            }
        }

        String dateDay = CalendarUtil.getDay(CalendarUtil.getDayValue(calendarModel.getToday())).substring(0,3) + ", " + CalendarUtil.getDateStringMMMDD(calendarModel.getToday());

        // Holds a legacy priority before O and a channel importance from O on; each builder uses
        // it in the matching way.
        int notificationPriority = getDefaultNotificationPriority();

        if (kaal.equals("Rahu Kaal") || kaal.equals("Good Time")) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The sticky preference defaults to true when it was never set.
            boolean notificationSticky = sharedPreferences.getBoolean(context.getString(R.string.label_show_notification_permanently), true);
            if (notificationSticky) {
                if (kaal.equals("Rahu Kaal")) {
                    // A sticky Rahu Kaal gets the highest level, stays ongoing and re-alerts on
                    // every update, because onlyAlertOnce is false.
                    notificationPriority = NotificationCompat.PRIORITY_MAX;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationPriority = NotificationManager.IMPORTANCE_MAX;
                    }
                    onlyAlertOnce = false;
                    onGoing = true;
                    autoCancel = false;
                }
                else if (kaal.equals("Good Time")) {

                    // A sticky Good Time is also ongoing but one level lower, and it alerts only
                    // once.
                    notificationPriority = Notification.PRIORITY_HIGH;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationPriority = NotificationManager.IMPORTANCE_HIGH;
                    }
                    onlyAlertOnce = true;
                    onGoing = true;
                    autoCancel = false;
                }
            } else {
                // With the sticky preference off, both kaals fall back to the starting dismissible
                // flags.
                autoCancel = true;
                onGoing = false;
                onlyAlertOnce = true;
            }
        }

        // The O+ path shows this text as is. The legacy path builds its own text from the same
        // parts.
        String bigTextContent = contentText;
        // Example: with a next-kaal text the result is contentText, a blank line, the next-kaal
        // text, a newline, subText, a blank line, then the timings block. Without one, subText
        // follows contentText directly.
        if (subTextNext != null) {
            bigTextContent += "\n\n";
            bigTextContent += subTextNext;
            bigTextContent += "\n";
        }
        bigTextContent += subText;
        bigTextContent += "\n\n";
        bigTextContent += getKaalTimingsText(context, calendarModel.getToday(), timings);

        // The builder is chosen by platform level because notification channels only exist from
        // Android O on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            createLegacyNotificationUntilNougat(context, contentInfo, kaal,
                    vibrate, sound, autoCancel, onGoing, onlyAlertOnce,
                    notificationPriority, time, calendarModel, subTextNext, subText,
                    contentTitle, bigTextContent, dateDay);

        } else {
            createNotification(context, contentInfo, kaal, vibrate, sound, autoCancel, onGoing, onlyAlertOnce, notificationPriority, time, calendarModel, subTextNext, subText, contentTitle, bigTextContent, dateDay);
        }

    }

    /**
     * Picks the default level in whichever constant scheme the running platform uses.
     */
    private int getDefaultNotificationPriority() {

        int notificationPriority;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationPriority = getLegacyDefaultNotificationPriority();
        } else {
            notificationPriority = NotificationManager.IMPORTANCE_DEFAULT;
        }

        return notificationPriority;
    }

    private void createLegacyNotificationUntilNougat(Context context, String contentInfo, String kaal,
                                                     boolean vibrate, boolean sound,
                                                     boolean autoCancel, boolean onGoing, boolean onlyAlertOnce,
                                                     int notificationPriority, String time, CalendarModel calendarModel, String subTextNext, String subText,
                                                     String contentTitle, String bigTextContent, String dateDay) {
        try {
            Intent intent = new Intent(context, SplashActivity.class);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(contentTitle);
            builder.setContentInfo(contentInfo);
            builder.setContentText(time);

            // Unlike the O+ text, this version leaves out subText, since the BigTextStyle summary
            // below shows it. The timings are fetched again from the current time.
            String bigTextContentOuter = (time != null) ? time : "";
            String[] timings = getKaalTiming();

            if (subTextNext != null) {
                bigTextContentOuter += "\n\n";
                bigTextContentOuter += subTextNext;
                bigTextContentOuter += "\n\n";
            }
            bigTextContentOuter += "\n";
            bigTextContentOuter += getKaalTimingsText(context, calendarModel.getToday(), timings);

            // One of four layouts is chosen by the night flag from the 24-hour value and by
            // whether the kaal is Rahu Kaal.
            RemoteViews contentView = new RemoteViews(context.getPackageName(), getNotificationLayout(CalendarUtil.isNight(calendarModel.get24Hour()), AstroCalendarUtil.isRahuKaal(kaal)));
            contentView.setTextViewText(R.id.notification_current_kaal, contentTitle);
            // A blank or missing timing shows the short next-kaal text in the timing slot instead.
            if ((time != null) && (time.trim().length()>0)) {
                contentView.setTextViewText(R.id.notification_current_kaal_timing_text, time);
            } else {
                contentView.setTextViewText(R.id.notification_current_kaal_timing_text, AstroCalendarUtil.getNextKaalOfTodayShort(calendarModel.getToday()));
            }
            contentView.setTextViewText(R.id.notification_date_text, dateDay);

            builder.setSubText(subTextNext);
            builder.setTicker(kaal);

            builder.setSmallIcon(R.drawable.ic_baseline_access_time_24);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ac_bg_large));

            builder.setContentIntent(pendingIntent);
            builder.setContent(contentView);

            builder.setAutoCancel(autoCancel);
            // On this path the priority is set on the notification itself, since there is no
            // channel before O.
            builder.setOnlyAlertOnce(onlyAlertOnce).setPriority(notificationPriority);
            builder.setOngoing(onGoing);

            if (vibrate) {
                // Starts with no delay, vibrates 500 ms, pauses 250 ms, then vibrates 500 ms
                // again.
                long[] pattern = {0, 500, 250, 500};
                builder.setVibrate(pattern);
            }

            if (sound) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(contentTitle);
            bigTextStyle.setSummaryText(subText);
            bigTextStyle.bigText(bigTextContentOuter);
            builder.setStyle(bigTextStyle);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The lock-screen preference defaults to true, which gives public visibility; false
            // hides the notification from the lock screen entirely.
            if (sharedPreferences.getBoolean(context.getString(R.string.action_label_show_notification_on_lockscreen), true)) {
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            } else {
                builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
            }

            Notification notification = builder.build();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll(); // Keep only one notification at a time
                manager.notify(0, notification);
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    private CharSequence getChannelName(Context context) {
        return context.getString(R.string.channel_name);

    }

    private String getChannelDescription(Context context) {
        return context.getString(R.string.channel_description);
    }

    /**
     * Registers the channel with default importance; createNotification then reads it back and
     * applies the requested importance, vibration and sound.
     */
    private void createNotificationChannel(Context context, String id) {
        CharSequence name = getChannelName(context);
        String description = getChannelDescription(context);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(description);

        // Register the channel with the system.
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        } else {
            Log.e(TAG, "Notification Manager is null for creating the channel!!!");
        }
    }

    private void createNotification(Context context, String contentInfo, String kaal, boolean vibrate, boolean sound, boolean autoCancel, boolean onGoing, boolean onlyAlertOnce, int notificationPriority, String time, CalendarModel calendarModel, String subTextNext, String subText, String contentTitle, String bigTextContent, String dayDate) {

        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {

                // Create or update the notification channel (API 26+)

                long[] vibrateDefaultPattern = {0, 500, 250, 500};
                Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                String id = getChannelId(context);
                // The channel must exist before getNotificationChannel can return it for the
                // update below.
                createNotificationChannel(context, id);

                NotificationChannel channel = notificationManager.getNotificationChannel(id);
                if (channel != null) {
                    channel.setName(getChannelName(context));
                    channel.setDescription(getChannelDescription(context));
                    // From O on, notificationPriority already holds an IMPORTANCE_* value, so it
                    // can be set directly as the channel importance.
                    channel.setImportance(notificationPriority);

                    if (vibrate) {
                        channel.enableVibration(true);
                        channel.setVibrationPattern(vibrateDefaultPattern);
                    }

                    if (sound) {
                        channel.setSound(defaultSound, new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build());
                    }

                    // Registers the channel again so the changed settings are submitted to the
                    // system.
                    notificationManager.createNotificationChannel(channel);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);

                Intent intent = new Intent(context, SplashActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings back an existing SplashActivity in the
                // task, which receives the new intent instead of being created again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

                builder.setContentTitle(contentTitle);
                builder.setContentInfo(contentInfo);
                builder.setContentText(time);

                RemoteViews contentView = new RemoteViews(context.getPackageName(), getNotificationLayout(CalendarUtil.isNight(calendarModel.get24Hour()), AstroCalendarUtil.isRahuKaal(kaal)));
                contentView.setTextViewText(R.id.notification_current_kaal, contentTitle);
                if ((time != null) && (time.trim().length()>0)) {
                    contentView.setTextViewText(R.id.notification_current_kaal_timing_text, time);
                } else {
                    contentView.setTextViewText(R.id.notification_current_kaal_timing_text, AstroCalendarUtil.getNextKaalOfTodayShort(calendarModel.getToday()));
                }
                contentView.setTextViewText(R.id.notification_date_text, dayDate);

                builder.setSubText(subTextNext);
                builder.setTicker(kaal);

                builder.setSmallIcon(R.drawable.ic_baseline_access_time_24);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ac_bg_large));

                builder.setContentIntent(pendingIntent);
                builder.setContent(contentView);
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setAutoCancel(autoCancel);
                builder.setOnlyAlertOnce(onlyAlertOnce);
                builder.setOngoing(onGoing);

                // From O on, the channel's vibration and sound settings decide the actual alert;
                // the builder values are kept for consistency.
                if (vibrate) {
                    builder.setVibrate(vibrateDefaultPattern);
                }

                if (sound) {
                    builder.setSound(defaultSound);
                }

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(contentTitle);
                bigTextStyle.setSummaryText(subText);
                bigTextStyle.bigText(bigTextContent);
                builder.setStyle(bigTextStyle);


                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                if (sharedPreferences.getBoolean(context.getString(R.string.action_label_show_notification_on_lockscreen), true)) {
                    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                } else {
                    builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
                }


                notificationManager.notify(0, builder.build()); // 0 is the notification id
            }

        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Every notification uses this single channel id, made from the package name.
     */
    public static String getChannelId(Context context) {
        return context.getPackageName() + "_channel_id";
    }

    private String[] getKaalTiming() {
        // Timings are worked out from the current time at the moment of the call, then passed
        // through replaceHyphen.
        return AstroCalendarUtil.replaceHyphen(AstroCalendarUtil.getKaalsOfToday(Calendar.getInstance()));
    }

    /**
     * Get last notification update time
     */
    private String getLastUpdatedTime(Calendar calendar) {
        // Joins the formatted time and the day-month date with ", ", for the "last updated" line.
        return CalendarUtil.getTimeStringhhmma(calendar) + ", " + CalendarUtil.getDateStringDDMMM(calendar);
    }

    /**
     * The date and the three labelled timings that end the big text on both paths.
     */
    private String getKaalTimingsText(Context context, Calendar calendar, String[] timings) {
        // Needs at least three timings; for example it yields the date, the timings label, a blank
        // line, then one labelled line each for Rahu, Gulika and Yamaganda.
        return getCurrentDate(calendar) + " " + context.getString(R.string.label_kaal_timings) + "\n\n"
                + context.getString(R.string.label_rahu_kaal) + timings[0] + "\n"
                + context.getString(R.string.label_gulika_kaal) + timings[1] + "\n"
                + context.getString(R.string.label_yamakanda_kaal) + timings[2];
    }

    private String getCurrentDate(Calendar calendar) {
        // Full day name, ", ", and the long month-day-year date, used as the heading of the
        // timings block.
        return CalendarUtil.getDay(CalendarUtil.getDayValue(calendar)) + ", " + CalendarUtil.getDateStringMMMMDDYYYY(calendar);
    }

    private int getLegacyDefaultNotificationPriority() {
        return NotificationCompat.PRIORITY_DEFAULT;
    }

    /**
     * Night and Rahu Kaal each select their own layout, which gives four combinations.
     */
    private int getNotificationLayout(boolean isNight, boolean isRahuKaal) {
        if (isNight) {
            if (isRahuKaal) {
                return R.layout.notification_night_rahu_layout;
            } else {
                return R.layout.notification_night_default_layout;
            }
        } else {
            if (isRahuKaal) {
                return R.layout.notification_day_rahu_layout;
            } else {
                return R.layout.notification_day_default_layout;
            }
        }
    }
}
