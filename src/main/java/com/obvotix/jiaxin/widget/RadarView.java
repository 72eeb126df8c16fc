/*
 * Draws two green concentric rings and, while running, a line that sweeps around from the center.
 * Each onDraw moves the angle on by 3 degrees and schedules the next frame, so the sweep keeps
 * going only while running is true. After stop(), only the rings are drawn.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达扫描动画：圆环上一条转动的扫描线
 */
public class RadarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private float degrees;

    public RadarView(Context context) {
        super(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the shorter side minus 2 pixels, so the 3-pixel stroke stays inside the view.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 2;
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawCircle(cx, cy, r / 2, paint);
        if (running) {
            double a = Math.toRadians(degrees);
            canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), paint);
            // The modulo keeps the angle between 0 and 357; at 3 degrees a frame, one full turn
            // takes 120 frames.
            degrees = (degrees + 3) % 360;
            postInvalidateOnAnimation();
        }
    }
}
