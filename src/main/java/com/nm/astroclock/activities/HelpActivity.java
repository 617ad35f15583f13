/*
 * Shows the help screen: a toolbar with an up arrow over one text view that lists help topics
 * built from two string arrays. onCreate installs the toolbar as the action bar. Each onResume
 * then sets the title and rebuilds the text, so both are redone every time the screen comes back
 * to the front.
 */
package com.nm.astroclock.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nm.astroclock.R;

public class HelpActivity extends AppCompatActivity {

	private Toolbar mToolbar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity_layout);

		mToolbar = findViewById(R.id.more_toolbar);
		setSupportActionBar(mToolbar);
	}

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

		mToolbar.setTitle(R.string.label_help);

		ActionBar actionBar = getSupportActionBar();
		if (null != actionBar) {
			/**
			 * Let up-button act like back button
			 */
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
			actionBar.setIcon(null); // Making sure app logo do not appear on action bar
			actionBar.setLogo(null); // Making sure app logo do not appear on action bar

		}
	}

	/**
	 * Pairs labels[i] with descriptions[i]. The descriptions array needs at least as many entries
	 * as labels or the loop throws ArrayIndexOutOfBoundsException, and any extra descriptions are
	 * ignored.
	 */
	private void initViews() {
		String[] labels = getResources().getStringArray(R.array.app_help_topics);
		String[] descriptions = getResources().getStringArray(R.array.app_help_topic_descriptions);
		StringBuilder labelContentBuilder = new StringBuilder();
		for(int index = 0; index < labels.length; index++) {
			// Topics are separated by three newlines. For topics A and B with texts a and b the
			// result is "A\na\n\n\nB\nb", with nothing before the first topic or after the last.
			if(0 < index) {
				labelContentBuilder.append("\n\n");
				labelContentBuilder.append("\n");
			}
			labelContentBuilder.append(labels[index]);
			labelContentBuilder.append("\n");
			labelContentBuilder.append(descriptions[index]);
		}

		String labelContent = labelContentBuilder.toString();

		TextView staticLabelTextView = findViewById(R.id.more_textview);
		staticLabelTextView.setText(labelContent);

	}
}
