/*
 * Drives the home screen under Robolectric as a user would, and checks what it shows against the
 * separate Kaals table and against dates formatted here. Each test gets its activity from
 * HomeScreen, which waits for the clock thread's first tick before returning. The @After method
 * ends those threads and restores the default zone, so a zone set by one test never reaches the
 * next. Screens that the home screen opens are built from the intent it recorded, because
 * Robolectric records started activities instead of launching them.
 */
package com.nm.astroclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nm.astroclock.activities.DisclaimerActivity;
import com.nm.astroclock.activities.HelpActivity;
import com.nm.astroclock.activities.HomeActivity;
import com.nm.astroclock.activities.KaalDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The home screen's jobs, each run as a user runs it: the screen started, its views tapped, its
 * menu items picked.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Indexed by the kaal constants (RAHU 0, GULIKA 1, YAMAGANDA 2), so the order of both arrays
     * must follow those values; assertSummaryOf reads them by kaal number.
     */
    private static final int[] FROM = {R.id.home_kaals_rahu_from, R.id.home_kaals_gulika_from, R.id.home_kaals_yamakanda_from};
    private static final int[] TO = {R.id.home_kaals_rahu_to, R.id.home_kaals_gulika_to, R.id.home_kaals_yamakanda_to};

    /**
     * Runs after every test, failed ones included, so no clock thread keeps ticking into the next
     * test.
     */
    @After
    public void stopClocks() throws Exception {
        HomeScreen.stopAll();
    }

    @Test
    public void liveClockDuringRahuKaal() {
        // The zone is set before the activity starts so that the app and this test read the same
        // local time, 20 to 70 minutes into today's Rahu Kaal; the 20-minute margins keep the
        // whole test inside the window.
        TimeZone.setDefault(Kaals.zoneIn(Kaals.RAHU));
        HomeActivity home = HomeScreen.start();

        Calendar now = Calendar.getInstance();
        assertEquals(format("MMMM d, yyyy", now), text(home, R.id.home_date_text));
        assertEquals(format("EEEE", now), text(home, R.id.home_day_text));
        assertEquals("Rahu Kaal", text(home, R.id.home_kaal_text));
        assertEquals(color(home, R.color.color_clock_day), ((TextClock) home.findViewById(R.id.home_app_name_text_clock)).getCurrentTextColor());
        assertEquals(color(home, R.color.color_clock_rahukaal_bg), ((CardView) home.findViewById(R.id.home_app_name_clock_bg)).getCardBackgroundColor().getDefaultColor());
        assertEquals(color(home, R.color.theme_default_primary_rahu), ((ColorDrawable) home.findViewById(R.id.home_toolbar).getBackground()).getColor());
        assertEquals(color(home, R.color.theme_default_primary_rahu_dark), home.getWindow().getStatusBarColor());

        // The title blinks: the next ticks give it the other colour.
        TextView title = home.findViewById(R.id.home_app_name_text);
        // The loop stops as soon as the colour changes, or after 60 rounds. Once the first tick
        // has filled the labels, awaitTick returns after a single idle, so the 50 ms sleep
        // supplies most of the wait: about three seconds in all.
        int first = title.getCurrentTextColor();
        for (int i = 0; i < 60 && title.getCurrentTextColor() == first; i++) {
            HomeScreen.awaitTick(home);
            HomeScreen.sleep(50);
        }
        assertNotEquals(first, title.getCurrentTextColor());
    }

    @Test
    public void liveClockAtNightOutsideEveryKaal() {
        // Local time lands between 21:00 and 22:00, after the latest end in the table (Sunday
        // Rahu, minute 990 + 90 = 18:00).
        TimeZone.setDefault(Kaals.zoneAtNight());
        HomeActivity home = HomeScreen.start();

        assertEquals("Good Time", text(home, R.id.home_kaal_text));
        assertEquals(color(home, R.color.color_clock_night), ((TextClock) home.findViewById(R.id.home_app_name_text_clock)).getCurrentTextColor());
        assertEquals(color(home, R.color.color_clock_normal_bg), ((CardView) home.findViewById(R.id.home_app_name_clock_bg)).getCardBackgroundColor().getDefaultColor());
        assertEquals(color(home, R.color.theme_default_primary), ((ColorDrawable) home.findViewById(R.id.home_toolbar).getBackground()).getColor());
    }

    @Test
    public void summaryShowsTodaysKaals() {
        HomeActivity home = HomeScreen.start();

        // false: only today's date is shown without an underline.
        assertSummaryOf(home, Calendar.getInstance(), false);
    }

    @Test
    public void browsingDaysAndBackToToday() {
        HomeActivity home = HomeScreen.start();
        Calendar day = Calendar.getInstance();

        // tap idles the main looper, so the summary has been redrawn before it is checked.
        tap(home, R.id.home_kaals_previous_date_btn);
        day.add(Calendar.DATE, -1);
        assertSummaryOf(home, day, true);

        tap(home, R.id.home_kaals_next_date_btn);
        tap(home, R.id.home_kaals_next_date_btn);
        // Two taps forward from yesterday give tomorrow, which is yesterday plus two days.
        day.add(Calendar.DATE, 2);
        assertSummaryOf(home, day, true);

        tap(home, R.id.home_kaals_today_date_btn);
        assertSummaryOf(home, Calendar.getInstance(), false);

        // Tapping the date text itself also returns to today; this is checked from tomorrow.
        tap(home, R.id.home_kaals_next_date_btn);
        tap(home, R.id.home_kaals_bg_date_text);
        assertSummaryOf(home, Calendar.getInstance(), false);
    }

    @Test
    public void summaryRowsOpenTheirKaal() {
        HomeActivity home = HomeScreen.start();
        // The six rows come in pairs, two per kaal.
        int[] rows = {R.id.tableRow1, R.id.tableRow2, R.id.tableRow3, R.id.tableRow4, R.id.tableRow5, R.id.tableRow6};
        for (int row = 0; row < rows.length; row++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by its own click.
            home.findViewById(rows[row]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(KaalDetailActivity.class.getName(), started.getComponent().getClassName());
            // row / 2 maps rows 0 and 1 to Rahu, 2 and 3 to Gulika, and 4 and 5 to Yamaganda.
            assertEquals(Kaals.NAMES[row / 2], started.getStringExtra("intent_extra_kaal"));
        }
    }

    @Test
    public void rahuKaalDetailListsTheWeekInRahuColours() {
        // tableRow1 is row 0, so it opens Rahu.
        assertDetail(R.id.tableRow1, Kaals.RAHU, R.color.color_rahukaal_bg, R.color.theme_default_primary_rahu_dark);
    }

    @Test
    public void otherKaalDetailsKeepTheNormalColours() {
        // tableRow4 is row 3, which row / 2 maps to Gulika.
        assertDetail(R.id.tableRow4, Kaals.GULIKA, R.color.color_normal_bg, R.color.theme_default_primary_dark);
    }

    @Test
    public void aboutShowsTheVersion() {
        HomeActivity home = HomeScreen.start();
        HomeScreen.pick(home, R.id.action_about);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.app_name) + " version 6.6.0", text(dialog.findViewById(R.id.about_title_tv)));
        // The click is followed by an idle so that the button's handler has started the store
        // intent before it is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the query tail is checked, so the scheme and host of the link may change without
        // failing the test.
        assertTrue(store.getDataString().endsWith("?id=com.nm.astroclock"));
    }

    @Test
    public void sleepModeHidesTheDateButtonsAndComesBack() {
        HomeActivity home = HomeScreen.start();

        // The same item switches sleep mode on, then off; the latest toast confirms each switch.
        HomeScreen.pick(home, R.id.action_sleep_mode);
        assertEquals(View.GONE, home.findViewById(R.id.home_kaals_date_btn_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_sleep_mode_bg).getVisibility());
        assertEquals("Sleep Mode activated", ShadowToast.getTextOfLatestToast());

        HomeScreen.pick(home, R.id.action_sleep_mode);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_kaals_date_btn_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_sleep_mode_bg).getVisibility());
        assertEquals("Sleep Mode deactivated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepScreenOnFollowsTheCheckMark() {
        HomeActivity home = HomeScreen.start();
        // With no item picked yet, the window keeps the screen on.
        assertTrue(keepsScreenOn(home));

        HomeScreen.pick(home, R.id.action_keep_screen_on);
        assertFalse(keepsScreenOn(home));

        HomeScreen.pick(home, R.id.action_keep_screen_on);
        assertTrue(keepsScreenOn(home));
    }

    @Test
    public void shareSendsTodaysKaals() {
        HomeActivity home = HomeScreen.start();
        HomeScreen.pick(home, R.id.action_share);

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        Calendar today = Calendar.getInstance();
        // The expected text stops at the two spaces and opening parenthesis, and startsWith leaves
        // whatever follows unchecked. Each range comes from the test's own table, in the order
        // Rahu, Gulika, Yamaganda.
        String expected = format("EEEE, MMMM d, yyyy", today)
                + " - RahuKaal -> " + Kaals.from(Kaals.RAHU, today) + " - " + Kaals.to(Kaals.RAHU, today)
                + ", GulikaKaal -> " + Kaals.from(Kaals.GULIKA, today) + " - " + Kaals.to(Kaals.GULIKA, today)
                + ", YamagandaKaal -> " + Kaals.from(Kaals.YAMAGANDA, today) + " - " + Kaals.to(Kaals.YAMAGANDA, today) + "  (";
        // The text itself is the failure message, so a mismatch prints what was actually sent.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith(expected));
    }

    @Test
    public void clockTypeSwitchesToAnalogAndBack() {
        HomeActivity home = HomeScreen.start();
        LinearLayout digital = home.findViewById(R.id.home_app_name_clock_layout);
        Toolbar toolbar = home.findViewById(R.id.home_toolbar);

        HomeScreen.pick(home, R.id.action_clocktype_analog);
        // Analog mode empties the digital layout and swaps the menu item for its opposite, so only
        // one of the two clock items is ever in the menu.
        assertEquals(0, digital.getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_app_name_analog_clock).getVisibility());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_clocktype_digital));
        assertNull(toolbar.getMenu().findItem(R.id.action_clocktype_analog));

        HomeScreen.pick(home, R.id.action_clocktype_digital);
        // Going back to digital puts a TextClock in as the layout's first child again.
        assertTrue(digital.getChildAt(0) instanceof TextClock);
        assertEquals(View.GONE, home.findViewById(R.id.home_app_name_analog_clock).getVisibility());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_clocktype_analog));
        assertNull(toolbar.getMenu().findItem(R.id.action_clocktype_digital));
    }

    @Test
    public void disclaimerScreenShowsTheDisclaimer() {
        HomeActivity home = HomeScreen.start();
        // openFromMenu builds the started screen from the recorded intent and takes it through
        // setup.
        DisclaimerActivity disclaimer = (DisclaimerActivity) openFromMenu(home, R.id.action_disclaimer);

        assertEquals(home.getString(R.string.label_disclaimer), ((Toolbar) disclaimer.findViewById(R.id.more_toolbar)).getTitle().toString());
        assertEquals(home.getString(R.string.app_disclaimer), text(disclaimer, R.id.more_textview));
    }

    @Test
    public void helpScreenShowsEveryTopicWithItsDescription() {
        HomeActivity home = HomeScreen.start();
        HelpActivity help = (HelpActivity) openFromMenu(home, R.id.action_help);

        String[] topics = home.getResources().getStringArray(R.array.app_help_topics);
        String[] descriptions = home.getResources().getStringArray(R.array.app_help_topic_descriptions);
        List<String> blocks = new ArrayList<>();
        // Each block is a topic, a newline and its description; the loop goes by the topics array,
        // so the descriptions array needs at least as many entries.
        for (int i = 0; i < topics.length; i++) {
            blocks.add(topics[i] + "\n" + descriptions[i]);
        }
        // Blocks are separated by three newlines, which leaves two blank lines between them.
        assertEquals(String.join("\n\n\n", blocks), text(help, R.id.more_textview));
        assertEquals(home.getString(R.string.label_help), ((Toolbar) help.findViewById(R.id.more_toolbar)).getTitle().toString());
    }

    @Test
    public void adBannerHidesWhenNoAdComes() {
        HomeActivity home = HomeScreen.start();

        // The test expects no ad to arrive, so the banner ends up GONE; the date check shows that
        // the rest of the screen was still filled.
        assertEquals(View.GONE, home.findViewById(R.id.smart_banner_ad_view).getVisibility());
        assertEquals(format("MMMM d, yyyy", Calendar.getInstance()), text(home, R.id.home_date_text));
    }

    @Test
    public void backStopsTheClockAndEndsTheProcess() throws Exception {
        HomeActivity home = HomeScreen.start();

        home.onBackPressed();
        Thread clock = HomeScreen.clockThread(home);
        // The thread gets up to five seconds to finish after the back press.
        clock.join(5000);
        assertFalse(clock.isAlive());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void recreatingTheHomeScreenEndsTheOldClock() throws Exception {
        // setup() takes the activity through create, start and resume. start(controller) then
        // registers that activity for stopAll and waits for its first tick.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Thread oldClock = HomeScreen.clockThread(HomeScreen.start(controller));

        // recreate() swaps in a new activity; the old clock thread must end while the new one
        // keeps running.
        controller.recreate();
        HomeActivity home = HomeScreen.start(controller);
        oldClock.join(5000);
        assertFalse(oldClock.isAlive());
        assertTrue(HomeScreen.clockThread(home).isAlive());
    }

    /**
     * Taps a summary row, opens the detail screen that it starts, and checks its text and colours.
     */
    private static void assertDetail(int row, int kaal, int barColorId, int statusBarColorId) {
        HomeActivity home = HomeScreen.start();
        home.findViewById(row).performClick();
        // The detail screen is built from the intent that the row click recorded, so it reads the
        // same extras that the app put there.
        KaalDetailActivity detail = Robolectric.buildActivity(KaalDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals(week(kaal), text(detail, R.id.kaal_detail_tv));
        CollapsingToolbarLayout bar = detail.findViewById(R.id.toolbar_layout);
        assertEquals(Kaals.NAMES[kaal], bar.getTitle().toString());
        // Rahu gets its own bar and status-bar colours, and the other kaals keep the normal ones,
        // as the two calling tests show.
        assertEquals(color(detail, barColorId), ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(color(detail, statusBarColorId), detail.getWindow().getStatusBarColor());
    }

    private static Activity openFromMenu(HomeActivity home, int itemId) {
        HomeScreen.pick(home, itemId);
        Intent started = shadowOf(home).getNextStartedActivity();
        try {
            // asSubclass fails with ClassCastException for a class that is not an Activity. A
            // missing class becomes an AssertionError, so callers need no checked exception.
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sunday 14 to Saturday 20 August 2016, the reference week of the detail screen.
     */
    private static String week(int kaal) {
        List<String> days = new ArrayList<>();
        for (int date = 14; date <= 20; date++) {
            Calendar day = Calendar.getInstance();
            // Only the weekday of each day number is used, so the time of day carried over from
            // getInstance does not matter.
            day.set(2016, Calendar.AUGUST, date);
            days.add(format("EEEE", day) + ": " + Kaals.from(kaal, day) + " - " + Kaals.to(kaal, day));
        }
        // The seven lines are separated by a blank line.
        return String.join("\n\n", days);
    }

    private static void assertSummaryOf(HomeActivity home, Calendar day, boolean underlined) {
        CharSequence date = ((TextView) home.findViewById(R.id.home_kaals_bg_date_text)).getText();
        assertEquals(format("EEEE, MMMM d, yyyy", day), date.toString());
        // A plain String counts as not underlined; a Spanned counts as underlined only if it has
        // at least one UnderlineSpan.
        assertEquals(underlined, date instanceof Spanned && ((Spanned) date).getSpans(0, date.length(), UnderlineSpan.class).length > 0);
        for (int kaal = Kaals.RAHU; kaal <= Kaals.YAMAGANDA; kaal++) {
            assertEquals(Kaals.from(kaal, day), text(home, FROM[kaal]));
            assertEquals(Kaals.to(kaal, day), text(home, TO[kaal]));
        }
    }

    private static void tap(HomeActivity home, int viewId) {
        // performClick returns true only when the view has a click listener, so tapping a view
        // with no listener fails here. The idle then runs the work the click posted.
        assertTrue(home.findViewById(viewId).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean keepsScreenOn(Activity activity) {
        // The flag is tested by bit, because the window's flags hold other bits too.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static String text(Activity activity, int viewId) {
        return text(activity.findViewById(viewId));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int color(Activity activity, int colorId) {
        return ContextCompat.getColor(activity, colorId);
    }

    private static String format(String pattern, Calendar calendar) {
        // Locale.US keeps month and day names in English whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // The calendar's own zone is used, so a calendar from getInstance is formatted in the same
        // zone as the app's default.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
