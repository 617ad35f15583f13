/*
 * Keeps every placed instance of the home-screen widget refreshed through UpdateWidgetService. An
 * update broadcast schedules a wake-up alarm that starts the service about once a minute with all
 * current instance ids. Removing instances cancels that schedule once none remain. Both paths
 * build the service intent with request code 0 and the same target component, so the pending
 * intent made on delete matches the one made on update.
 */
package com.nm.astroclock.widget.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class WidgetProvider extends AppWidgetProvider {
    private static final String TAG = WidgetProvider.class.getSimpleName();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The passed ids are ignored; the helper reads the full id list itself, so the service
        // always gets every instance.
        updateAppWidget(context, appWidgetManager);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        try {
            // The alarm serves every instance, so it stays while one that is not deleted is left.
            for (int id : AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider.class))) {
                boolean isDeleted = false;
                for (int deletedId : appWidgetIds) {
                    isDeleted |= deletedId == id;
                }
                // For example, with current ids 4 and 7 and only 7 removed, id 4 stays unmarked
                // and the method returns early.
                if (!isDeleted) {
                    return;
                }
            }
            Intent updateIntent = new Intent(context, UpdateWidgetService.class);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    appWidgetIds);
            PendingIntent updatePendingIntent = null;
            // Before Android O a plain service pending intent is used; from O on a
            // foreground-service one is built, mirroring the update path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                updatePendingIntent = PendingIntent.getService(context, 0,
                        updateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            } else {
                updatePendingIntent = PendingIntent.getForegroundService(context, 0,
                        updateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            // Cancels the pending intent, then stops any running service instance.
            updatePendingIntent.cancel();
            context.stopService(updateIntent);
            Log.d(TAG, "Widget update service stopped !!!");
        } catch (Exception ex) {
            // Any failure is only logged, so a deletion broadcast does not crash the app.
            Log.e(TAG, "Exception: " + ex.getMessage());
        }
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onEnabled(Context context) {
    }


    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager) {
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        Intent updateIntent = new Intent(context.getApplicationContext(), UpdateWidgetService.class);
        // Passing the full id array lets one service run redraw every instance.
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 30);
        calendar.set(Calendar.MILLISECOND, 0);

        PendingIntent pi;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // FLAG_CANCEL_CURRENT drops any earlier pending intent, so the schedule carries the
            // latest id list.
            pi = PendingIntent.getService(context, 0, updateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            pi = PendingIntent.getForegroundService(context, 0, updateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // If the alarm service is unavailable, nothing is scheduled.
        if (alarmManager != null) {
            // Repeats roughly once a minute, starting now
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60 * 1000L, pi);
        }
    }
}
