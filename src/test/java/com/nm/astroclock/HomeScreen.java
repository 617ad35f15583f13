package com.nm.astroclock;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nm.astroclock.activities.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Starts HomeActivity as the app does, waits for its clock thread's first tick, picks menu items
 * through the toolbar's own menu, and stops the clock threads after each test.
 */
final class HomeScreen {

    private static final List<HomeActivity> started = new ArrayList<>();
    private static final TimeZone originalZone = TimeZone.getDefault();

    private HomeScreen() {
    }

    static HomeActivity start() {
        return start(Robolectric.buildActivity(HomeActivity.class).setup());
    }

    /**
     * Takes the controller's current activity, for example after a recreate, like start().
     */
    static HomeActivity start(ActivityController<HomeActivity> controller) {
        HomeActivity activity = controller.get();
        started.add(activity);
        awaitTick(activity);
        return activity;
    }

    /**
     * Idles the main looper until the ticker has posted a whole tick: the last label it sets is
     * Yamaganda's end.
     */
    static void awaitTick(HomeActivity activity) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (((TextView) activity.findViewById(R.id.home_kaals_yamakanda_to)).getText().length() > 0) {
                return;
            }
            sleep(50);
        }
        throw new AssertionError("the clock thread never ticked");
    }

    /**
     * The toolbar's menu, which the toolbar fills on the next frame.
     */
    static Menu menu(HomeActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((Toolbar) activity.findViewById(R.id.home_toolbar)).getMenu();
    }

    /**
     * Picks a menu item the way a tap on it does, so that checkable items keep their state.
     */
    static void pick(HomeActivity activity, int itemId) {
        Menu menu = menu(activity);
        assertNotNull(menu.findItem(itemId));
        menu.performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ends every clock thread that the tests started and puts the default zone back.
     */
    static void stopAll() throws Exception {
        Field runClock = HomeActivity.class.getDeclaredField("runClock");
        runClock.setAccessible(true);
        runClock.set(null, false);
        for (HomeActivity activity : started) {
            clockThread(activity).join(5000);
        }
        started.clear();
        runClock.set(null, true);
        TimeZone.setDefault(originalZone);
    }

    static Thread clockThread(HomeActivity activity) throws Exception {
        Field thread = HomeActivity.class.getDeclaredField("clockUpdateThread");
        thread.setAccessible(true);
        return (Thread) thread.get(activity);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
