// Small working replacement for the tiger app framework's display helper, written from the app's calls.
package com.mn.tiger.utility;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's width and height in pixels. */
    public static int[] getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
