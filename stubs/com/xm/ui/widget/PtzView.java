// Stand-in for the camera SDK: a pad that reports the direction pressed (by where it is touched from its centre)
// and its release.
package com.xm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PtzView extends View {
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;

    private OnPtzViewListener listener;
    private int direction;

    public interface OnPtzViewListener {
        void onPtzDirection(int direction, boolean stop);
    }

    public PtzView(Context context) {
        super(context);
    }

    public PtzView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPtzViewListener(OnPtzViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
                direction = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? LEFT : RIGHT) : (dy < 0 ? UP : DOWN);
                listener.onPtzDirection(direction, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onPtzDirection(direction, true);
                break;
        }
        return true;
    }
}
