// Small working replacement for the tiger app framework's click helper, written from the app's calls:
// a second tap on the same view within half a second is a repeat.
package com.mn.tiger.utility;

import android.os.SystemClock;

public class ClickUtils {

    private static final long INTERVAL = 500;

    private static int lastId;

    private static long lastTime;

    public static boolean isReClick(int viewId) {
        long now = SystemClock.uptimeMillis();
        boolean repeat = viewId == lastId && now - lastTime < INTERVAL;
        lastId = viewId;
        lastTime = now;
        return repeat;
    }
}
