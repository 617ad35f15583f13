/*
 * Offers an open button, a not-now button and a menu item that stops this screen from being
 * offered again. Open starts SplashActivity and closes this screen, and not now only closes it.
 * The menu item stores false in the default shared preferences before closing. Back is ignored, so
 * these three are the only ways out.
 */
package com.nm.astroclock.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nm.astroclock.R;

public class PowerUpDialogActivity extends AppCompatActivity {

	private Toolbar mToolbar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trans_activity_layout);

		mToolbar = findViewById(R.id.more_toolbar);
		setSupportActionBar(mToolbar);

		initializeListeners();
	}

	protected void onResume() {
		if(null == mToolbar) {
			mToolbar = findViewById(R.id.more_toolbar);
			setSupportActionBar(mToolbar);

		}
		super.onResume();

		// Runs after super.onResume and clears the title, so the toolbar shows only the menu.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(null);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_powerup_dialog, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if(R.id.action_never_show_again == item.getItemId()) {
			neverShowPowerupDialog();
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	private void neverShowPowerupDialog() {
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = defaultSharedPreferences.edit();
		// The key is the text of a string resource, so the flag is stored under whatever that
		// string holds. apply writes the change asynchronously.
		editor.putBoolean(getString(R.string.action_label_launch_on_power_connection), false);
		editor.apply();
	}

	private void initializeListeners() {
		findViewById(R.id.open_button).setOnClickListener(view -> {
			Intent intent = new Intent(PowerUpDialogActivity.this, SplashActivity.class);
			// This screen finishes right after, so the app continues from the splash screen, which
			// later opens HomeActivity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		});
		findViewById(R.id.not_now_button).setOnClickListener(view -> {
			finish();
		});
	}

	@Override
	public void onBackPressed() {

	}
}
