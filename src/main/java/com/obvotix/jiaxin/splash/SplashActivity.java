/*
 * Shows the splash layout, waits two seconds, then opens LoginActivity and finishes itself. The
 * delayed step is posted to a Handler, and onDestroy removes it.
 */
package com.obvotix.jiaxin.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.login.LoginActivity;

public class SplashActivity extends Activity {

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, the main thread
     * here, so the Runnable runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("appdbg","splash_text");

        setContentView(R.layout.splash_activity);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startMainActivity();

            }

        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Left during the delay: login is not opened any more.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startMainActivity() {
        Intent mainLoginIntent = new Intent();
        mainLoginIntent.setClass(this, LoginActivity.class);
        startActivity(mainLoginIntent);
        // Calling finish takes the splash off the back stack, so pressing back on the login screen
        // does not return here.
        finish();
    }
}
