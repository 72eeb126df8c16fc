/*
 * Checks the launch path: after two seconds of looper time the splash screen starts the login
 * screen and finishes itself, and the login screen can be set up from that intent.
 */
package com.obvotix.jiaxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLoginAfterTwoSeconds() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the paused main looper's clock by 2000 ms, so posts delayed up to then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Setting up login with the exact intent the splash sent shows that intent is enough to
        // start it.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }
}
