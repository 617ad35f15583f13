/*
 * Shows a splash layout for two seconds, then opens HomeActivity with a fade and closes itself.
 * The delayed start is posted to a Handler during creation and dropped in onDestroy. The back
 * button is ignored while waiting.
 */
package com.nm.astroclock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.nm.astroclock.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before HomeActivity starts, the unit postDelayed expects.
     */
    private static final int SPLASH_TIME = 2000;

    private Handler handler;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
    }

    private void initViews() {
        try {
            handler = new Handler();
            handler.postDelayed(() -> {
                ActivityCompat.startActivity(
                        SplashActivity.this,
                        new Intent(SplashActivity.this, HomeActivity.class),
                        ActivityOptionsCompat.makeCustomAnimation(
                                SplashActivity.this,
                                android.R.anim.fade_in,
                                android.R.anim.fade_out
                        ).toBundle()
                );
                // Finishing removes the splash from the back stack, so pressing back in
                // HomeActivity does not return here.
                finish();
            }, SPLASH_TIME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A splash destroyed within the delay opens nothing; a recreated one posts its own start.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Empty override, so back does nothing during the delay and the user cannot leave before the
     * switch.
     */
    @Override
    public void onBackPressed() {

    }
}
