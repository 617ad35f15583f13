package com.nm.astroclock.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nm.astroclock.R;

/**
 * Shows the disclaimer text from resources under a toolbar titled with the disclaimer label.
 */
public class DisclaimerActivity extends AppCompatActivity {

	private Toolbar mToolbar = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity_layout);
		mToolbar = findViewById(R.id.more_toolbar);
		setSupportActionBar(mToolbar);
	}

	/**
	 * The toolbar is looked up again if missing, because setActionBar dereferences it. The title
	 * and text are reapplied on every resume.
	 */
	protected void onResume() {
		if(null == mToolbar) {
			mToolbar = findViewById(R.id.more_toolbar);
			setSupportActionBar(mToolbar);
		}
		// Calling the function to set up action bar
		setActionBar();
		// Calling the function to initialize UI views
		initViews();

		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	private void setActionBar() {

		mToolbar.setTitle(R.string.label_disclaimer);

		ActionBar actionBar = getSupportActionBar();
		if (null != actionBar) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
			// Any exception from clearing the icon or logo is only printed, so the screen still
			// opens.
			try {
				actionBar.setIcon(null); // Making sure app logo do not appear on action bar
				actionBar.setLogo(null); // Making sure app logo do not appear on action bar
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	private void initViews() {

		String labelContent = getString(R.string.app_disclaimer);

		TextView staticLabelTextView = findViewById(R.id.more_textview);
		staticLabelTextView.setText(labelContent);
	}
}
