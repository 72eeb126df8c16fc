/*
 * Converts between screen pixels and density-independent pixels using the current display metrics.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DensityUtils {

    public static int deviceWidthPX(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthDp(Context context) {
        return (int) (deviceWidthPX(context) / context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
