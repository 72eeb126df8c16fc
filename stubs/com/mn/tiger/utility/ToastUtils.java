// Small working replacement for the tiger app framework's toast helper, written from the app's calls.
package com.mn.tiger.utility;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
