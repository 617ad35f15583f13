/*
 * Finds the package's MAIN/LAUNCHER activity the way a launcher does, starts it with a matching
 * intent, then moves the main looper two seconds forward. The test passes only if that activity
 * has started HomeActivity and is finishing.
 */
package com.nm.astroclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.nm.astroclock.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app as a launcher does: the MAIN/LAUNCHER activity of the package, then the splash's
 * two seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeAfterSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher entry is expected; none or two fails here rather than starting the
        // wrong one.
        assertEquals(1, launchers.size());
        // A copy of the query intent with an explicit component, so the activity sees the same
        // action and category a launcher would send.
        Intent launch = new Intent(main).setClassName(app, launchers.get(0).activityInfo.name);

        // The class is loaded from the resolved name, so the test starts whatever the manifest
        // marks as the launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Advances the looper clock by two seconds so the splash's delayed start runs; with less
        // time, next below would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
