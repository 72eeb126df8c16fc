/*
 * A TextView that runs a CountDownTimer of deltaTime milliseconds with one-second ticks and
 * reports each phase to an OnTimeChangedListener. start() sends onTimeStart, each tick sends
 * onTimeChanged, running out sends onTimeEnd, and stop() sends onStop. setDeltaTime must come
 * before start(), because start() calls the listener without a null check. The timer field also
 * serves as the running flag: it is null when idle, after finishing, after stop() and after the
 * view is detached.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obvotix.jiaxin.R;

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
        // Cancels any running countdown first, so a second start() restarts the count instead of
        // running two timers side by side.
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
                // Cleared before the callback, so a later stop() finds no timer and sends no
                // onStop.
                timer = null;
                listener.onTimeEnd(CountDownTimeView.this);
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            stopTimer();
            // remaining holds the last tick's value, or deltaTime if no tick has arrived yet.
            listener.onStop(this, remaining);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops without notifying: no onStop is sent when the view leaves the window.
        stopTimer();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 获取验证码按钮的文字：倒计时中显示剩余秒数且不可点，结束或停止后恢复可点
     */
    public static class RetryLabel implements OnTimeChangedListener {

        @Override
        public void onTimeStart(View view, long millisUntilFinished) {
            onTimeChanged(view, millisUntilFinished);
        }

        @Override
        public void onTimeChanged(View view, long millisUntilFinished) {
            ((TextView) view).setText(millisUntilFinished / 1000 + view.getResources().getString(R.string.sign_up_verify_retry));
            // For example, 59,400 ms left shows "59" followed by the retry string, because the
            // integer division drops the fraction. The button stays disabled for the whole count.
            view.setEnabled(false);
        }

        @Override
        public void onTimeEnd(View view) {
            ((TextView) view).setText(R.string.sign_up_verify_to_retry);
            view.setEnabled(true);
        }

        @Override
        public void onStop(View view, long millisUntilFinished) {
            onTimeEnd(view);
        }
    }

    public interface OnTimeChangedListener {
        void onTimeStart(View view, long millisUntilFinished);

        void onTimeChanged(View view, long millisUntilFinished);

        void onTimeEnd(View view);

        void onStop(View view, long millisUntilFinished);
    }
}
