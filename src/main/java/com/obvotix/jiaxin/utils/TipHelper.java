/*
 * Vibrates the device for the given number of milliseconds through the system vibrator service,
 * and does nothing when that service is absent.
 */
package com.obvotix.jiaxin.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * 按键震动提示
 */
public class TipHelper {

    public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
