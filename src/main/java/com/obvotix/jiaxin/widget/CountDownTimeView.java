package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 倒计时按钮：start() 后每秒回调剩余时间，到点或 stop() 时通知监听者
 */
public class CountDownTimeView extends TextView {

    private long deltaTime;

    private OnTimeChangedListener listener;

    private CountDownTimer timer;

    private long remaining;

    public CountDownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeltaTime(long deltaTime, OnTimeChangedListener listener) {
        this.deltaTime = deltaTime;
        this.listener = listener;
    }

    public void start() {
        stopTimer();
        remaining = deltaTime;
        listener.onTimeStart(this, deltaTime);
        timer = new CountDownTimer(deltaTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining = millisUntilFinished;
                listener.onTimeChanged(CountDownTimeView.this, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                listener.onTimeEnd(CountDownTimeView.this);
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            stopTimer();
            listener.onStop(this, remaining);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface OnTimeChangedListener {
        void onTimeStart(View view, long millisUntilFinished);

        void onTimeChanged(View view, long millisUntilFinished);

        void onTimeEnd(View view);

        void onStop(View view, long millisUntilFinished);
    }
}
