/*
 * Hosts a KaalDetailFragment under a toolbar and colors the bars according to the kaal named by
 * the launching intent. The name is read from an intent extra and handed to the fragment as its
 * argument. It is also compared with "Rahu Kaal" to pick one of two color sets for the app bar,
 * toolbar, status bar and navigation bar.
 */
package com.nm.astroclock.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.nm.astroclock.R;
import com.nm.astroclock.fragments.KaalDetailFragment;
import com.nm.astroclock.utils.Constants;

public class KaalDetailActivity extends AppCompatActivity {

    private Toolbar mToolbar = null;
    private AppBarLayout mAppBarLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaal_detail_activity_layout);
        // Must run before setSupportActionBar, which is given mToolbar, and before the coloring
        // below, which uses both views.
        initViews();
        Intent intent = getIntent();
        // Stays empty when the intent carries no such extra, which leads to the normal colors
        // below.
        String kaal = "";
        if (intent.getExtras() != null && intent.getExtras().containsKey(Constants.INTENT_EXTRA_KAAL)) {
            kaal = intent.getExtras().getString(Constants.INTENT_EXTRA_KAAL, "");
        }
        setSupportActionBar(mToolbar);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the fragment already added, so adding one
        // only when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity using a fragment transaction.
            Bundle arguments = new Bundle();
            arguments.putString(Constants.INTENT_EXTRA_KAAL, kaal);
            KaalDetailFragment fragment = new KaalDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.kaal_detail_container, fragment)
                    .commit();
        }

        // The match is exact and case-sensitive, so any other value, including "", gets the normal
        // colors. The coloring runs on every onCreate because the views are new after recreation.
        if (kaal.equals("Rahu Kaal")) {
            mAppBarLayout.setBackgroundResource(R.color.color_rahukaal_bg);
            mToolbar.setBackgroundResource(R.color.color_rahukaal_bg);
            updateNotificationBarColor(R.color.theme_default_primary_rahu, R.color.theme_default_primary_rahu_dark);
        } else {
            mAppBarLayout.setBackgroundResource(R.color.color_normal_bg);
            mToolbar.setBackgroundResource(R.color.color_normal_bg);
            updateNotificationBarColor(R.color.theme_default_primary, R.color.theme_default_primary_dark);
        }
    }

    /**
     * The dark color goes to the status bar and the base color to the navigation bar. Below API 23
     * Context.getColor does not exist, so the Resources lookup is used instead.
     */
    private void updateNotificationBarColor(int colorId, int darkColorId) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.setStatusBarColor(getResources().getColor(darkColorId));
            window.setNavigationBarColor(getResources().getColor(colorId));
        } else {
            window.setStatusBarColor(getColor(darkColorId));
            window.setNavigationBarColor(getColor(colorId));
        }
    }

    private void initViews() {
        mToolbar = findViewById(R.id.toolbar);
        mAppBarLayout = findViewById(R.id.app_bar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the up press as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
