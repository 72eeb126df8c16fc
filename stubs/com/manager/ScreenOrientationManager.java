// Stand-in for the camera SDK: the stand-in follows no orientation sensor, so it holds nothing to release.
package com.manager;

import android.app.Activity;

public class ScreenOrientationManager {
    private static final ScreenOrientationManager INSTANCE = new ScreenOrientationManager();

    public static ScreenOrientationManager getInstance() {
        return INSTANCE;
    }

    public void release(Activity activity) {
    }
}
