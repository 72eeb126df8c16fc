/*
 * Draws circles that grow from the center and fade out. While running, each onDraw adds a new wave
 * start time at most once every SPEED milliseconds. It then draws every stored wave, using the
 * wave's age over duration, passed through the interpolator, for both radius and fading alpha.
 * Waves that reach full age are removed. Redraws keep being scheduled until running is off and no
 * waves are left.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹动画：从中心不断扩散并淡出的圆
 */
public class WaveView extends View {

    private static final long SPEED = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Wave start times in milliseconds, oldest first.
     */
    private final List<Long> waves = new ArrayList<>();
    private long duration = 2000;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    private long lastCreate;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        running = true;
        invalidate();
    }

    /**
     * 立即停止并清除所有波纹
     */
    public void stopImmediately() {
        running = false;
        waves.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        // lastCreate starts at 0, so the first frame after the first start() always adds a wave.
        if (running && now - lastCreate >= SPEED) {
            waves.add(now);
            lastCreate = now;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        // Walks backwards so that remove(i) doesn't shift waves not yet visited.
        for (int i = waves.size() - 1; i >= 0; i--) {
            // For example, with duration 2000, a wave 500 ms old gives t = 0.25. With the linear
            // interpolator its radius is a quarter of maxRadius and its alpha is 191.
            float t = (now - waves.get(i)) / (float) duration;
            if (t >= 1) {
                waves.remove(i);
                continue;
            }
            float p = interpolator.getInterpolation(t);
            paint.setAlpha((int) (255 * (1 - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * p, paint);
        }
        // Restores the alpha the paint had before the loop, so the next frame doesn't start from
        // the last wave's fade.
        paint.setAlpha(alpha);
        if (running || !waves.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
