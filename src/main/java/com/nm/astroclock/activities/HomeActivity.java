/*
 * Runs the home screen of a kaal clock: once a second it works out the current kaal and repaints
 * the toolbar, the clock card, the date, the day and the three kaal time ranges for the chosen
 * day. A single background thread, started from initViews through setClockColorScheme, does the
 * work and hands each view change to the UI thread with runOnUiThread. The flag pairs
 * isDaySet/isNightSet and isNormalKaalSet/isRahuKaalSet stop colours from being reapplied on every
 * tick. calendarKaals is shared by the ticker and the date buttons, and
 * changeKaalSummaryAutomatically decides whether the ticker resets it to today. Menu toggles for
 * sleep mode, keep-screen-on and notifications live in static fields, and the notification toggles
 * are also written to the default shared preferences.
 */
package com.nm.astroclock.activities;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.nm.astroclock.R;
import com.nm.astroclock.googleads.ToastAdListener;
import com.nm.astroclock.models.CalendarModel;
import com.nm.astroclock.utils.CalendarUtil;
import com.nm.astroclock.utils.Constants;
import com.nm.astroclock.utils.NotificationUtil;
import com.nm.astroclock.utils.ViewUtils;
import com.nm.astroclock.utils.kaal.AstroCalendarUtil;
import com.nm.astroclock.utils.kaal.friday.FridayKaalUtil;
import com.nm.astroclock.utils.kaal.monday.MondayKaalUtil;
import com.nm.astroclock.utils.kaal.saturday.SaturdayKaalUtil;
import com.nm.astroclock.utils.kaal.sunday.SundayKaalUtil;
import com.nm.astroclock.utils.kaal.thursday.ThursdayKaalUtil;
import com.nm.astroclock.utils.kaal.tuesday.TuesdayKaalUtil;
import com.nm.astroclock.utils.kaal.wednesday.WednesdayKaalUtil;
import com.nm.astroclock.widget.receivers.PowerReceiverConnected;

import java.util.Calendar;
import java.util.List;

/**
 * One activity owns all clock state; every UI write from the ticker thread goes through
 * runOnUiThread, so the view helpers below can be called from either thread.
 */
public class HomeActivity extends AppCompatActivity {
    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Milliseconds the ticker sleeps between passes, so 1000 gives one refresh per second; the
     * blink in animateAppName counts on seeing each second value.
     */
    private static final int REFRESH_INTERVAL = 1000;
    private AdView mSmartBannerAdView;
    /**
     * Set to true in onCreate just before initViews, and no shown menu handler changes it; it
     * picks the clock in initViews and the menu in onCreateOptionsMenu.
     */
    private boolean isClockDigital = true;
    /**
     * Remember which day/night scheme was last painted, so setClockDayNightColorScheme touches
     * views only when the hour crosses between day and night; showDigitalClock and
     * hideDigitalClock clear both to force a repaint of the rebuilt clock.
     */
    private boolean isDaySet = false;
    private boolean isNightSet = false;
    /**
     * Same idea for the toolbar and card colours; both start false, so the first tick always
     * paints one scheme.
     */
    private boolean isNormalKaalSet = false;
    private boolean isRahuKaalSet = false;
    /**
     * Day shown in the kaal summary; it stays null until the ticker thread starts, and the
     * date-button handlers check for null, so taps before the first tick do nothing. It is written
     * both by the ticker and by click handlers on the UI thread.
     */
    private Calendar calendarKaals = null;
    /**
     * Only read for its own change check in the ticker.
     */
    private String previousKaal = "";
    /**
     * True while the summary follows today; the previous and next buttons set it false so the
     * ticker stops overwriting calendarKaals, and resetKaalText sets it true again.
     */
    private boolean changeKaalSummaryAutomatically = true;
    /**
     * Static flags outlive a single activity instance within the process; the two notification
     * flags are reloaded from preferences in onCreate, while isSleepMode and keepScreenOn carry
     * over to a recreated screen and start from these initial values only in a new process.
     */
    private static boolean showNotifications = true;
    private static boolean showNotificationOnLockscreen = true;
    private static boolean isSleepMode = false;
    private static boolean keepScreenOn = true;
    private static boolean runClock = true;

    /**
     * Card behind the clock, coloured by setClockBackground; initViews looks it up before starting
     * the ticker, which paints it.
     */
    private CardView mClockCardView;

    /**
     * Null until onCreate sets it; onResume and updateNotificationBarColor look it up again if it
     * is still null.
     */
    private Toolbar mToolbar = null;

    /**
     * Order matters: preferences are read and the notification raised before super.onCreate, then
     * the layout is set, ad failures are only logged, and initViews starts the ticker before
     * setClickListeners wires the buttons that use calendarKaals.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When notifications are enabled and the app is not in the foreground, show the current kaal notification.
        showNotifications = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.label_show_notifications), true);
        showNotificationOnLockscreen = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.action_label_show_notification_on_lockscreen), true);
        // Before triggering, the show flag is written back and the permanent flag is re-saved with
        // its stored value, which defaults to true when absent.
        if (showNotifications && !isAppOnForeground(getApplicationContext())) {
            saveNotificationStatus(showNotifications);
            savePermanentNotificationStatus(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.label_show_notification_permanently), true));
            boolean savedShowNotifications = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.label_show_notifications), true);
            if (savedShowNotifications)
                new NotificationUtil().triggerNotification(this, getString(R.string.app_name), AstroCalendarUtil.getCurrentKaal(new CalendarModel().getToday()));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mToolbar = findViewById(R.id.home_toolbar);
        setSupportActionBar(mToolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            checkNotificationChannel();
        }
        try {
            initializeAdmob();
            initializeAd();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // Every new instance starts with the digital clock, whatever the previous instance showed.
        isClockDigital = true;
        initViews();
        setClickListeners();
        // registerPowerConnectionListener returns early while a receiver is held, so the second
        // call from onResume does not register twice.
        registerPowerConnectionListener();
    }

    @Override
    protected void onResume() {
        // The toolbar is looked up again only if onCreate left it null.
        if (mToolbar == null) {
            mToolbar = findViewById(R.id.home_toolbar);
            setSupportActionBar(mToolbar);
        }
        // Reapplies the static keepScreenOn to this window, since the flag belongs to the window
        // and not the process.
        setScreenOffTimeout();
        // onPause unregisters the power receiver, so it is registered again here.
        registerPowerConnectionListener();
        // A fresh layout starts from its XML defaults, so the static sleep state is pushed back
        // onto the views here; setSleepMode also returns the summary to today through
        // resetKaalText.
        if (isSleepMode)
            setSleepMode(false);
        else
            resetSleepMode(false);
        super.onResume();
        // Ads are set up and a new request loaded on each resume, then the banner is resumed;
        // errors are only logged so ads never keep the screen from showing.
        try {
            initializeAdmob();
            initializeAd();
            if (mSmartBannerAdView != null) {
                mSmartBannerAdView.resume();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause, and the receiver dropped afterwards, pairing
        // with the register call in onResume.
        try {
            if (mSmartBannerAdView != null) {
                mSmartBannerAdView.pause();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        super.onPause();
        unregisterPowerConnectionListener();
    }

    /**
     * Because isSleepMode is static, leaving sleep mode before finishing keeps a later instance in
     * the same process from starting in it.
     */
    @Override
    public void finish() {
        if (isSleepMode) {
            resetSleepMode(false);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        try {
            if (mSmartBannerAdView != null) {
                mSmartBannerAdView.destroy();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        super.onDestroy();
    }

    /**
     * Sequence: leave sleep mode, let the framework handle back, stop the ticker loop by clearing
     * runClock and cutting its sleep short, finish, then end the whole process.
     */
    @Override
    public void onBackPressed() {
        if (isSleepMode) {
            resetSleepMode(false);
        }
        super.onBackPressed();
        runClock = false;
        clockUpdateThread.interrupt();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Called only on Android O and later. A channel whose importance is default, high or max is
     * accepted; any lower importance shows a dialog that can open the channel's settings page, and
     * a channel that does not exist yet shows nothing.
     */
    private void checkNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            String channelId = NotificationUtil.getChannelId(this);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            if (notificationChannel != null) {
                if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_DEFAULT
                        || notificationChannel.getImportance() == NotificationManager.IMPORTANCE_HIGH
                        || notificationChannel.getImportance() == NotificationManager.IMPORTANCE_MAX) {
                    // ok!
                } else {
                    ViewUtils.showAlertDialog(this, null,
                            getString(R.string.notification_error),
                            getString(R.string.fix),
                            (dialog, which) -> {
                                // If the settings page cannot be opened the error is printed and
                                // the dialog is still dismissed.
                                try {
                                    // Opens the notification channel page:
                                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())
                                            .putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            },
                            getString(R.string.cancel),
                            (dialog, which) -> dialog.dismiss()
                    );
                }
            }
        }
    }

    /**
     * Starts the ads SDK with an empty completion callback; any exception is logged rather than
     * thrown.
     */
    private void initializeAdmob() {
        try {
            MobileAds.initialize(this, initializationStatus -> {
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * The banner view may be absent from the layout, in which case nothing is loaded; otherwise
     * each call attaches a listener and loads a fresh request.
     */
    private void initializeAd() {
        try {
            mSmartBannerAdView = findViewById(R.id.smart_banner_ad_view);
            if (mSmartBannerAdView != null) {
                mSmartBannerAdView.setAdListener(new ToastAdListener(mSmartBannerAdView, false));
                AdRequest adRequest = new AdRequest.Builder().build();
                mSmartBannerAdView.loadAd(adRequest);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Called from onResume and from the keep-screen-on menu toggle; clearing the flag hands the
     * timeout back to the system setting.
     */
    private void setScreenOffTimeout() {
        if (keepScreenOn) {
            // keep the screen on while this activity is visible
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The clockUpdateThread field can be started only once, so initViews must run exactly once per
     * activity instance, as it does from onCreate.
     */
    private void initViews() {
        mClockCardView = findViewById(R.id.home_app_name_clock_bg);
        if (isClockDigital) {
            showDigitalClock();
        } else {
            hideDigitalClock();
        }
        setClockColorScheme();
    }

    /**
     * Acts only when the summary has been moved off today; before the first tick (null) or when it
     * already follows today it does nothing. Example: after two taps on previous, calendarKaals is
     * two days back; a tap here sets it to now, restores automatic mode and repaints the header
     * without an underline.
     */
    private void resetKaalText() {
        if (calendarKaals != null) {
            if (!changeKaalSummaryAutomatically) {
                calendarKaals = Calendar.getInstance();
                changeKaalSummaryAutomatically = true;
                setKaals(calendarKaals);
            }
        }
    }

    /**
     * The analog clock gets a tap handler only below API 23; the date header and the today button
     * both return the summary to today.
     */
    private void setClickListeners() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            findViewById(R.id.home_app_name_analog_clock).setOnClickListener(view ->
                    resetKaalText()
            );
        }
        findViewById(R.id.home_kaals_bg_date_text).setOnClickListener(view ->
                resetKaalText()
        );

        findViewById(R.id.home_kaals_today_date_btn).setOnClickListener(view -> resetKaalText());

        findViewById(R.id.home_kaals_previous_date_btn).setOnClickListener(view -> {
            if (calendarKaals != null) {
                // Calendar.add rolls across month and year, so one step back from March 1 gives
                // the last day of February. The flag is cleared before setKaals so the header is
                // drawn underlined and the ticker no longer replaces the date.
                calendarKaals.add(Calendar.DATE, -1);
                changeKaalSummaryAutomatically = false;
                setKaals(calendarKaals);
            }
        });

        findViewById(R.id.home_kaals_next_date_btn).setOnClickListener(view -> {
            if (calendarKaals != null) {
                calendarKaals.add(Calendar.DATE, 1);
                changeKaalSummaryAutomatically = false;
                setKaals(calendarKaals);
            }
        });

        // Each kaal has two table rows, and both open the same detail screen.
        findViewById(R.id.tableRow1).setOnClickListener(rahuKaalClickListener);
        findViewById(R.id.tableRow2).setOnClickListener(rahuKaalClickListener);
        findViewById(R.id.tableRow3).setOnClickListener(gulikaKaalClickListener);
        findViewById(R.id.tableRow4).setOnClickListener(gulikaKaalClickListener);
        findViewById(R.id.tableRow5).setOnClickListener(yamakandaKaalClickListener);
        findViewById(R.id.tableRow6).setOnClickListener(yamakandaKaalClickListener);
    }

    /**
     * These listeners are fields, built when the instance is constructed, so they already exist
     * when setClickListeners attaches them in onCreate.
     */
    private final View.OnClickListener rahuKaalClickListener = view -> launchKaalDetailActivity(view, "Rahu Kaal");
    private final View.OnClickListener gulikaKaalClickListener = view -> launchKaalDetailActivity(view, "Gulika Kaal");
    private final View.OnClickListener yamakandaKaalClickListener = view -> launchKaalDetailActivity(view, "Yamaganda Kaal");

    private void launchKaalDetailActivity(View view, String kaal) {
        Intent intent = new Intent(HomeActivity.this, KaalDetailActivity.class);
        intent.putExtra(Constants.INTENT_EXTRA_KAAL, kaal);
        // The detail screen scales up from the full bounds of the tapped row, from its top-left
        // corner to its width and height. The kaal name goes under INTENT_EXTRA_KAAL as one of
        // the three fixed labels above.
        ActivityCompat.startActivity(HomeActivity.this, intent,
                ActivityOptionsCompat.makeScaleUpAnimation(
                        view,
                        0,
                        0,
                        view.getWidth(),
                        view.getHeight()
                ).toBundle()
        );
    }

    /**
     * In sleep mode the name is light only when seconds is a multiple of 5 (12 of 60 ticks),
     * otherwise it alternates each second, light on even and dark on odd. Example: second 10 is
     * light in both modes; second 7 is dark in both; second 4 is light normally but dark in sleep
     * mode.
     */
    private void animateAppName(int seconds) {
        runOnUiThread(() -> {
            if (isSleepMode) {
                if (seconds % 5 == 0)
                    ((TextView) mToolbar.findViewById(R.id.home_app_name_text)).setTextColor(ContextCompat.getColor(this, R.color.color_app_name_header_light));
                else
                    ((TextView) mToolbar.findViewById(R.id.home_app_name_text)).setTextColor(ContextCompat.getColor(this, R.color.color_app_name_header_dark));
            } else {
                if (seconds % 2 == 0)
                    ((TextView) mToolbar.findViewById(R.id.home_app_name_text)).setTextColor(ContextCompat.getColor(this, R.color.color_app_name_header_light));
                else
                    ((TextView) mToolbar.findViewById(R.id.home_app_name_text)).setTextColor(ContextCompat.getColor(this, R.color.color_app_name_header_dark));
            }
        });
    }

    /**
     * Only starts the ticker; initViews calls it after the clock views are in place.
     */
    private void setClockColorScheme() {
        clockUpdateThread.start();
    }

    /**
     * Built with the instance but run only after start(). Each pass makes a new CalendarModel and
     * derives the blink, kaal colours, day/night scheme, date, day and kaal text from it, then
     * refreshes the summary.
     */
    private final Thread clockUpdateThread = new Thread(() -> {
        calendarKaals = Calendar.getInstance();
        // runClock is static and only ever set to false, in onBackPressed, which then kills the
        // process. Any later launch starts with it true again. A destroyed activity's ticker ends
        // on its own, so a recreated screen leaves no thread behind.
        while (runClock && !isDestroyed()) {
            final CalendarModel cal = new CalendarModel();
            animateAppName(cal.getToday().get(Calendar.SECOND));

            final String currentKaal = AstroCalendarUtil.getCurrentKaal(cal.getToday());
            if (!currentKaal.equals(previousKaal)) {
                previousKaal = currentKaal;
            }
            // Because of the set flags, these two calls change views only when the kaal or the
            // day/night state changes.
            setClockBgColorKaalScheme(AstroCalendarUtil.isRahuKaal(currentKaal));
            setClockDayNightColorScheme(CalendarUtil.isNight(cal.get24Hour()));

            setClockDate(CalendarUtil.getDateStringMMMMDDYYYY(cal.getToday()));

            setClockDay(CalendarUtil.getDay(CalendarUtil.getDayValue(cal.getToday())));

            setClockKaal(currentKaal);

            // While the summary follows today, calendarKaals is replaced with the current time
            // each pass, so the summary moves to the next day after midnight; in manual mode this
            // is skipped and the user's date stays.
            if (changeKaalSummaryAutomatically) {
                calendarKaals = Calendar.getInstance();
                setKaals(calendarKaals);
            }

            // One tick per REFRESH_INTERVAL. An interrupt only cuts the sleep short; the loop
            // stops on the next check of runClock and isDestroyed.
            try {
                Thread.sleep(REFRESH_INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    });


    /**
     * Example: on the first tick outside rahu kaal isNormalKaalSet is false, so the bars turn
     * primary, the card blue and the flags flip; later ticks do nothing until rahu kaal starts,
     * which paints red once.
     */
    private void setClockBgColorKaalScheme(boolean isRahu) {
        if (!isRahu) {
            if (!isNormalKaalSet) {
                updateNotificationBarColor(R.color.theme_default_primary, R.color.theme_default_primary_dark);
                setClockBackgroundBlue();
                isNormalKaalSet = true;
                isRahuKaalSet = false;
            }
        } else {
            if (!isRahuKaalSet) {
                updateNotificationBarColor(R.color.theme_default_primary_rahu, R.color.theme_default_primary_rahu_dark);
                setClockBackgroundRed();
                isNormalKaalSet = false;
                isRahuKaalSet = true;
            }
        }
    }

    private void setClockBackgroundBlue() {
        setClockBackground(R.color.color_clock_normal_bg);
    }

    private void setClockBackgroundRed() {
        setClockBackground(R.color.color_clock_rahukaal_bg);
    }

    private void setClockBackground(int colorId) {
        // Posted to the UI thread because the ticker calls it.
        runOnUiThread(() -> mClockCardView.setCardBackgroundColor(ContextCompat.getColor(this, colorId)));
    }

    /**
     * The toolbar and navigation bar get the primary colour and the status bar its dark variant;
     * window colours need API 21, and any error is logged.
     */
    private void updateNotificationBarColor(int colorId, int darkColorId) {
        runOnUiThread(() -> {
            try {
                if (mToolbar == null) {
                    mToolbar = findViewById(R.id.home_toolbar);
                }
                mToolbar.setBackgroundColor(ContextCompat.getColor(this, colorId));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.setStatusBarColor(ContextCompat.getColor(this, darkColorId));
                    window.setNavigationBarColor(ContextCompat.getColor(this, colorId));
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        });
    }

    /**
     * Called by the ticker and by showDigitalClock/hideDigitalClock; the flags flip at once on the
     * calling thread while the view work is posted to the UI thread.
     */
    private void setClockDayNightColorScheme(boolean isNight) {
        if (!isNight) {
            if (!isDaySet) {
                runOnUiThread(() -> {
                    try {
                        // The analog clock's background is set only below API 23, like its click
                        // listener; its visibility is set on every level.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            findViewById(R.id.home_app_name_analog_clock)
                                    .setBackground(ContextCompat.getDrawable(this, R.drawable.clock_day_bg_shape));
                        }
                        setDayClockBg();
                        ((ImageView) findViewById(R.id.day_night_imageview)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_wb_sunny_24));
                        findViewById(R.id.day_night_imageview).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                });
                isDaySet = true;
                isNightSet = false;
            }
        } else {
            if (!isNightSet) {
                runOnUiThread(() -> {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            findViewById(R.id.home_app_name_analog_clock)
                                    .setBackground(ContextCompat.getDrawable(this, R.drawable.clock_night_bg_shape));
                        }
                        setNightClockBg();
                        ((ImageView) findViewById(R.id.day_night_imageview)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.night));
                        findViewById(R.id.day_night_imageview).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                });
                isDaySet = false;
                isNightSet = true;
            }
        }
    }

    /**
     * Touches views directly, so it must run on the UI thread; it is only called inside the posted
     * blocks above.
     */
    private void setDayClockBg() {
        findViewById(R.id.home_app_name_text_clock)
                .setBackground(ContextCompat.getDrawable(this, R.drawable.clock_day_bg_shape));
        ((TextClock) findViewById(R.id.home_app_name_text_clock))
                .setTextColor(ContextCompat.getColor(this, R.color.color_clock_day));
    }

    private void setNightClockBg() {
        findViewById(R.id.home_app_name_text_clock)
                .setBackground(ContextCompat.getDrawable(this, R.drawable.clock_night_bg_shape));
        ((TextClock) findViewById(R.id.home_app_name_text_clock))
                .setTextColor(ContextCompat.getColor(this, R.color.color_clock_night));
    }

    /**
     * Writes the text only when it differs from what is shown, so the once-a-second tick does not
     * reset an unchanged label.
     */
    private void setClockDate(final String date) {
        runOnUiThread(() -> {
            if (!((TextView) findViewById(R.id.home_date_text)).getText().equals(date))
                ((TextView) findViewById(R.id.home_date_text)).setText(date);
        });
    }

    private void setClockDay(final String day) {
        runOnUiThread(() -> {
            if (!((TextView) findViewById(R.id.home_day_text)).getText().equals(day))
                ((TextView) findViewById(R.id.home_day_text)).setText(day);
        });
    }

    private void setClockKaal(final String kaal) {
        runOnUiThread(() -> {
            if (!((TextView) findViewById(R.id.home_kaal_text)).getText().equals(kaal))
                ((TextView) findViewById(R.id.home_kaal_text)).setText(kaal);
        });
    }

    /**
     * The header text is built from calendarKaals, and each caller passes that same object as
     * calendar. A manual date is drawn underlined to mark that the summary is off today. The
     * switch runs on the calling thread and picks the weekday helper; a day value outside 0 to 6
     * leaves the kaal labels unchanged.
     */
    private void setKaals(final Calendar calendar) {
        runOnUiThread(() -> {
            String kaalDate = CalendarUtil.getDay(CalendarUtil.getDayValue(calendarKaals)) + ", " + CalendarUtil.getDateStringMMMMDDYYYY(calendarKaals);
            if (changeKaalSummaryAutomatically) {
                if (!((TextView) findViewById(R.id.home_kaals_bg_date_text)).
                        getText().equals(kaalDate))
                    ((TextView) findViewById(R.id.home_kaals_bg_date_text)).setText(kaalDate);
            } else {
                SpannableString content = new SpannableString(kaalDate);
                content.setSpan(new UnderlineSpan(), 0, kaalDate.length(), 0);
                if (!((TextView) findViewById(R.id.home_kaals_bg_date_text)).
                        getText().equals(content))
                    ((TextView) findViewById(R.id.home_kaals_bg_date_text)).setText(content);
            }
        });
        // day values: 0 = Sunday ... 6 = Saturday
        switch (CalendarUtil.getDayValue(calendar)) {
            case 0:
                setRahuKaalLabel(SundayKaalUtil.getRahuKaalFrom(calendarKaals), SundayKaalUtil.getRahuKaalTo(calendarKaals));
                setGulikaKaalLabel(SundayKaalUtil.getGulikaKaalFrom(calendarKaals), SundayKaalUtil.getGulikaKaalTo(calendarKaals));
                setYamakandaKaalLabel(SundayKaalUtil.getYamakandaKaalFrom(calendarKaals), SundayKaalUtil.getYamakandaKaalTo(calendarKaals));
                break;
            case 1:
                setRahuKaalLabel(MondayKaalUtil.getRahuKaalFrom(calendarKaals), MondayKaalUtil.getRahuKaalTo(calendarKaals));
                setGulikaKaalLabel(MondayKaalUtil.getGulikaKaalFrom(calendarKaals), MondayKaalUtil.getGulikaKaalTo(calendarKaals));
                setYamakandaKaalLabel(MondayKaalUtil.getYamakandaKaalFrom(calendarKaals), MondayKaalUtil.getYamakandaKaalTo(calendarKaals));
                break;
            case 2:
                setRahuKaalLabel(TuesdayKaalUtil.getRahuKaalFrom(calendarKaals), TuesdayKaalUtil.getRahuKaalTo(calendarKaals));
                setGulikaKaalLabel(TuesdayKaalUtil.getGulikaKaalFrom(calendarKaals), TuesdayKaalUtil.getGulikaKaalTo(calendarKaals));
                setYamakandaKaalLabel(TuesdayKaalUtil.getYamakandaKaalFrom(calendarKaals), TuesdayKaalUtil.getYamakandaKaalTo(calendarKaals));
                break;
            case 3:
                setRahuKaalLabel(WednesdayKaalUtil.getRahuKaalFrom(calendarKaals), WednesdayKaalUtil.getRahuKaalTo(calendarKaals));
                setGulikaKaalLabel(WednesdayKaalUtil.getGulikaKaalFrom(calendarKaals), WednesdayKaalUtil.getGulikaKaalTo(calendarKaals));
                setYamakandaKaalLabel(WednesdayKaalUtil.getYamakandaKaalFrom(calendarKaals), WednesdayKaalUtil.getYamakandaKaalTo(calendarKaals));
                break;
            case 4:
                setRahuKaalLabel(ThursdayKaalUtil.getRahuKaalFrom(calendarKaals), ThursdayKaalUtil.getRahuKaalTo(calendarKaals));
                setGulikaKaalLabel(ThursdayKaalUtil.getGulikaKaalFrom(calendarKaals), ThursdayKaalUtil.getGulikaKaalTo(calendarKaals));
                setYamakandaKaalLabel(ThursdayKaalUtil.getYamakandaKaalFrom(calendarKaals), ThursdayKaalUtil.getYamakandaKaalTo(calendarKaals));
                break;
            case 5:
                setRahuKaalLabel(FridayKaalUtil.getRahuKaalFrom(calendarKaals), FridayKaalUtil.getRahuKaalTo(calendarKaals));
                setGulikaKaalLabel(FridayKaalUtil.getGulikaKaalFrom(calendarKaals), FridayKaalUtil.getGulikaKaalTo(calendarKaals));
                setYamakandaKaalLabel(FridayKaalUtil.getYamakandaKaalFrom(calendarKaals), FridayKaalUtil.getYamakandaKaalTo(calendarKaals));
                break;
            case 6:
                setRahuKaalLabel(SaturdayKaalUtil.getRahuKaalFrom(calendarKaals), SaturdayKaalUtil.getRahuKaalTo(calendarKaals));
                setGulikaKaalLabel(SaturdayKaalUtil.getGulikaKaalFrom(calendarKaals), SaturdayKaalUtil.getGulikaKaalTo(calendarKaals));
                setYamakandaKaalLabel(SaturdayKaalUtil.getYamakandaKaalFrom(calendarKaals), SaturdayKaalUtil.getYamakandaKaalTo(calendarKaals));
                break;
        }
    }

    /**
     * Formats both ends with getTimeStringhhmma on the UI thread and sets only the labels whose
     * text changed; the Gulika and Yamakanda setters below work the same way on their own rows.
     */
    private void setRahuKaalLabel(Calendar fromCal, Calendar toCal) {
        runOnUiThread(() -> {
            String from = CalendarUtil.getTimeStringhhmma(fromCal);
            if (!((TextView) findViewById(R.id.home_kaals_rahu_from)).getText().equals(from))
                ((TextView) findViewById(R.id.home_kaals_rahu_from)).setText(from);

            String to = CalendarUtil.getTimeStringhhmma(toCal);
            if (!((TextView) findViewById(R.id.home_kaals_rahu_to)).getText().equals(to))
                ((TextView) findViewById(R.id.home_kaals_rahu_to)).setText(to);
        });
    }

    private void setGulikaKaalLabel(Calendar fromCal, Calendar toCal) {
        runOnUiThread(() -> {
            String from = CalendarUtil.getTimeStringhhmma(fromCal);
            if (!((TextView) findViewById(R.id.home_kaals_gulika_from)).getText().equals(from))
                ((TextView) findViewById(R.id.home_kaals_gulika_from)).setText(from);

            String to = CalendarUtil.getTimeStringhhmma(toCal);
            if (!((TextView) findViewById(R.id.home_kaals_gulika_to)).getText().equals(to))
                ((TextView) findViewById(R.id.home_kaals_gulika_to)).setText(to);
        });
    }

    private void setYamakandaKaalLabel(Calendar fromCal, Calendar toCal) {
        runOnUiThread(() -> {
            String from = CalendarUtil.getTimeStringhhmma(fromCal);
            if (!((TextView) findViewById(R.id.home_kaals_yamakanda_from)).getText().equals(from))
                ((TextView) findViewById(R.id.home_kaals_yamakanda_from)).setText(from);

            String to = CalendarUtil.getTimeStringhhmma(toCal);
            if (!((TextView) findViewById(R.id.home_kaals_yamakanda_to)).getText().equals(to))
                ((TextView) findViewById(R.id.home_kaals_yamakanda_to)).setText(to);
        });
    }

    /**
     * The date buttons are hidden, so the summary is first reset to today, which is otherwise out
     * of reach. The menu is null until onCreateOptionsMenu, and a menu built later reads
     * isSleepMode itself.
     */
    private void setSleepMode(boolean showPopup) {
        findViewById(R.id.home_kaals_date_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.home_sleep_mode_bg).setVisibility(View.VISIBLE);
        if (showPopup) {
            Toast.makeText(this, "Sleep Mode activated", Toast.LENGTH_LONG).show();
        }
        resetKaalText();

        if (menu != null) {
            menu.findItem(R.id.action_sleep_mode).setChecked(true);
        }
        isSleepMode = true;
    }

    /**
     * Reverses setSleepMode but leaves the summary date as it is.
     */
    private void resetSleepMode(boolean showPopup) {
        findViewById(R.id.home_kaals_date_btn_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.home_sleep_mode_bg).setVisibility(View.GONE);
        if (showPopup) {
            Toast.makeText(this, "Sleep Mode deactivated", Toast.LENGTH_LONG).show();
        }

        if (menu != null) {
            menu.findItem(R.id.action_sleep_mode).setChecked(false);
        }
        isSleepMode = false;
    }

    /**
     * Clears and re-inflates the menu, then copies each check state from the static fields; the
     * lockscreen item shows only on API 21 and later and only while notifications are on. Callers
     * must make sure menu is not null.
     */
    private void setDigitalMenu() {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_home_digital, menu);
        menu.findItem(R.id.action_show_notifications).setChecked(showNotifications);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            menu.findItem(R.id.action_show_notification_on_lockscreen).setVisible(showNotifications);
            if (showNotifications) {
                menu.findItem(R.id.action_show_notification_on_lockscreen).setChecked(showNotificationOnLockscreen);
            }
        } else {
            menu.findItem(R.id.action_show_notification_on_lockscreen).setVisible(false);
        }
        menu.findItem(R.id.action_sleep_mode).setChecked(isSleepMode);
        menu.findItem(R.id.action_keep_screen_on).setChecked(keepScreenOn);
    }

    /**
     * Same syncing as setDigitalMenu, applied to the analog menu resource.
     */
    private void setAnalogMenu() {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_home_analog, menu);
        menu.findItem(R.id.action_show_notifications).setChecked(showNotifications);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            menu.findItem(R.id.action_show_notification_on_lockscreen).setVisible(showNotifications);
            if (showNotifications) {
                menu.findItem(R.id.action_show_notification_on_lockscreen).setChecked(showNotificationOnLockscreen);
            }
        } else {
            menu.findItem(R.id.action_show_notification_on_lockscreen).setVisible(false);
        }
        menu.findItem(R.id.action_sleep_mode).setChecked(isSleepMode);
        menu.findItem(R.id.action_keep_screen_on).setChecked(keepScreenOn);
    }

    /**
     * Held from onCreateOptionsMenu; null before that, which is why several helpers check it,
     * while handlers reached from a menu selection use it directly.
     */
    private Menu menu = null;

    /**
     * The menu offered is for the clock not shown: digital state inflates the analog menu and
     * analog state the digital one, matching showDigitalClock and hideDigitalClock.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        if (!isClockDigital) {
            setDigitalMenu();
        } else {
            setAnalogMenu();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles take the opposite of the item's current check, store it in the static field and
        // write it back to the item in one expression; every branch ends in super's result.
        switch (item.getItemId()) {
            case R.id.action_about:
                showAbout();
                break;
            case R.id.action_sleep_mode:
                item.setChecked((isSleepMode = !(item.isChecked())));
                if (isSleepMode) {
                    setSleepMode(true);
                } else {
                    resetSleepMode(true);
                }
                break;
            case R.id.action_keep_screen_on:
                item.setChecked((keepScreenOn = !(item.isChecked())));
                setScreenOffTimeout();
                break;
            case R.id.action_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getKaalShareText());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
                break;
            case R.id.action_clocktype_digital:
                showDigitalClock();
                break;
            case R.id.action_clocktype_analog:
                hideDigitalClock();
                break;
            // Turning on saves the flag, updates the lockscreen item, then asks two questions in
            // turn: the permanent yes/no, then show or hide on the lockscreen. Turning off cancels
            // all of this app's notifications and blanks the two stored previous-kaal values.
            case R.id.action_show_notifications:
                item.setChecked((showNotifications = !(item.isChecked())));
                saveNotificationStatus(showNotifications);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    menu.findItem(R.id.action_show_notification_on_lockscreen).setVisible(showNotifications);
                    menu.findItem(R.id.action_show_notification_on_lockscreen).setChecked(showNotificationOnLockscreen);
                } else {
                    menu.findItem(R.id.action_show_notification_on_lockscreen).setVisible(false);
                }
                if (showNotifications) {
                    // For all apis, show dialog asking whether to show permanent or not
                    ViewUtils.showAlertDialog(this,
                            getString(R.string.action_label_show_notifications),
                            getString(R.string.label_notification_message),
                            this.getString(R.string.label_yes),
                            (dialog, which) -> {
                                savePermanentNotificationStatus(true);
                                confirmNotificationOnLockscreen();
                                dialog.dismiss();
                            },
                            this.getString(R.string.label_no),
                            (dialog, which) -> {
                                savePermanentNotificationStatus(false);
                                confirmNotificationOnLockscreen();
                                dialog.dismiss();
                            });
                } else {
                    NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.cancelAll();
                    }
                    // clear previous kaal
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    editor.putString(getString(R.string.prev_kaal), "");
                    editor.putString(getString(R.string.prev_kaal_updated_at_night), "");
                    editor.apply();
                }
                break;
            // After saving the new lockscreen choice, the current-kaal notification is triggered
            // again.
            case R.id.action_show_notification_on_lockscreen:
                item.setChecked((showNotificationOnLockscreen = !(item.isChecked())));
                saveLockscreenNotificationStatus(showNotificationOnLockscreen);
                new NotificationUtil().triggerNotification(this, getString(R.string.app_name), AstroCalendarUtil.getCurrentKaal(new CalendarModel().getToday()));
                break;
            case R.id.action_disclaimer:
                startActivity(new Intent(HomeActivity.this, DisclaimerActivity.class));
                break;
            case R.id.action_help:
                startActivity(new Intent(HomeActivity.this, HelpActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both buttons differ only in the boolean: each stores it, saves it, updates the menu check
     * and triggers the notification again; it relies on menu already being set.
     */
    private void confirmNotificationOnLockscreen() {
        ViewUtils.showAlertDialog(this,
                getString(R.string.action_label_show_notification_on_lockscreen),
                getString(R.string.label_notification_on_lockscreen_message),
                getString(R.string.label_show),
                (dialog, which) -> {
                    showNotificationOnLockscreen = true;
                    saveLockscreenNotificationStatus(showNotificationOnLockscreen);
                    menu.findItem(R.id.action_show_notification_on_lockscreen).setChecked(showNotificationOnLockscreen);
                    new NotificationUtil().triggerNotification(this, getString(R.string.app_name), AstroCalendarUtil.getCurrentKaal(new CalendarModel().getToday()));
                    dialog.dismiss();
                },
                getString(R.string.label_dont_show),
                (dialog, which) -> {
                    showNotificationOnLockscreen = false;
                    saveLockscreenNotificationStatus(showNotificationOnLockscreen);
                    menu.findItem(R.id.action_show_notification_on_lockscreen).setChecked(showNotificationOnLockscreen);
                    new NotificationUtil().triggerNotification(this, getString(R.string.app_name), AstroCalendarUtil.getCurrentKaal(new CalendarModel().getToday()));
                    dialog.dismiss();
                });
    }

    /**
     * Clears the day/night flags so the new clock gets its scheme; removeAllViews keeps repeated
     * calls from stacking clocks, and the day or night TextClock layout is picked from the current
     * hour. The tap handler is attached after addView, because the new clock is found by id only
     * once it is attached.
     */
    private void showDigitalClock() {
        isDaySet = false;
        isNightSet = false;
        findViewById(R.id.home_app_name_analog_clock).setVisibility(View.GONE);
        LinearLayout layout = findViewById(R.id.home_app_name_clock_layout);
        layout.removeAllViews();
        TextClock textClock;
        if (!CalendarUtil.isNight(new CalendarModel().get24Hour())) {
            textClock = (TextClock) LayoutInflater.from(this).inflate(R.layout.content_datetime_textclock_day_layout, layout, false);
        } else {
            textClock = (TextClock) LayoutInflater.from(this).inflate(R.layout.content_datetime_textclock_night_layout, layout, false);
        }
        layout.addView(textClock);
        findViewById(R.id.home_app_name_text_clock).setOnClickListener(v -> resetKaalText());

        // the analog menu offers switching back to the analog clock
        if (menu != null) {
            setAnalogMenu();
        }

        setClockDayNightColorScheme(CalendarUtil.isNight(new CalendarModel().get24Hour()));
    }

    /**
     * Removes the text clock, shows the analog one and resets the flags so the scheme is painted
     * again.
     */
    private void hideDigitalClock() {
        isDaySet = false;
        isNightSet = false;
        LinearLayout layout = findViewById(R.id.home_app_name_clock_layout);
        layout.removeAllViews();
        findViewById(R.id.home_app_name_analog_clock).setVisibility(View.VISIBLE);
        // the digital menu offers switching back to the digital clock
        if (menu != null) {
            setDigitalMenu();
        }
        setClockDayNightColorScheme(CalendarUtil.isNight(new CalendarModel().get24Hour()));
    }

    /**
     * Always describes today, independent of the summary date: "<day>, <date> - RahuKaal -> <r>,
     * GulikaKaal -> <g>, YamagandaKaal -> <y>" followed by the fixed postfix, taking the three
     * ranges from indexes 0, 1 and 2.
     */
    private String getKaalShareText() {
        Calendar calendar = Calendar.getInstance();
        String kaalText = CalendarUtil.getDay(CalendarUtil.getDayValue(calendar)) + ", ";
        kaalText += CalendarUtil.getDateStringMMMMDDYYYY(calendar) + " - ";
        final String[] kaals = AstroCalendarUtil.replaceHyphen(AstroCalendarUtil.getKaalsOfToday(calendar));
        kaalText += "RahuKaal -> " + kaals[0];
        kaalText += ", GulikaKaal -> " + kaals[1];
        kaalText += ", YamagandaKaal -> " + kaals[2];
        kaalText += Constants.SHARE_MESSAGE_POSTFIX;
        return kaalText;
    }

    // Notification preferences are stored in the default shared preferences.
    private void saveNotificationStatus(boolean status) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean(getString(R.string.label_show_notifications), status);
        editor.apply();
    }

    private void savePermanentNotificationStatus(boolean status) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean(getString(R.string.label_show_notification_permanently), status);
        editor.apply();
    }

    private void saveLockscreenNotificationStatus(boolean status) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean(getString(R.string.action_label_show_notification_on_lockscreen), status);
        editor.apply();
    }

    // Receiver for power connection updates.
    private PowerReceiverConnected mPowerReceiver = null;

    private void registerPowerConnectionListener() {
        if (mPowerReceiver != null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
            mPowerReceiver = new PowerReceiverConnected();
            registerReceiver(mPowerReceiver, intentFilter);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Unregisters the power connection receiver
     */
    private void unregisterPowerConnectionListener() {
        // Clearing the field lets the next onResume register a new receiver.
        try {
            if (mPowerReceiver != null) {
                unregisterReceiver(mPowerReceiver);
            }
            mPowerReceiver = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * If the package lookup fails, versionName stays empty and the title ends in "version ".
     */
    private void showAbout() {
        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AstroClock", "Version Name not found");
        }
        String title = this.getString(R.string.app_name) + " version " + versionName;
        showAboutDialog(title);
    }

    /**
     * Uses a custom title view and a single positive button that opens the app's store page. The
     * window attributes are copied, set to wrap content, and applied only after show().
     */
    private void showAboutDialog(String title) {
        // Create the dialog
        final AlertDialog dialog = new MaterialAlertDialogBuilder(this).create();
        View view = View.inflate(getApplicationContext(), R.layout.about_layout, null);
        final TextView textViewTitle = view.findViewById(R.id.about_title_tv);
        textViewTitle.setText(title);
        dialog.setCustomTitle(view);
        dialog.setTitle(null);
        dialog.setMessage(null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setIcon(null);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.about_view_on_playstore), (dialog1, which) -> {
            dialog1.dismiss();
            Intent viewIntent =
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.nm.astroclock"));
            startActivity(viewIntent);
        });
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            wmlp.copyFrom(dialog.getWindow().getAttributes());
        }

        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.show();
        dialog.getWindow().setAttributes(wmlp);
    }

    /**
     * True only when a running process named like this package has foreground importance; a
     * missing activity manager or a null process list gives false.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
            if (appProcessInfoList == null) {
                return false;
            }
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcessInfoList) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        processInfo.processName.equals(packageName))
                    return true;
            }
        }
        return false;
    }
}
