// Small working replacement for the tiger app framework's pull-to-refresh list, written from the app's calls: a
// list that reports a pull down at its top as a refresh until the app calls onRefreshComplete.
package com.mn.tiger.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;

public class PullToRefreshRecyclerView extends TGRecyclerView implements IPullToRefreshView {

    /** How far (dp) a finger must pull down from the top to refresh. */
    private static final int PULL_DP = 80;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = canScrollVertically(-1) ? -1 : event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (downY >= 0 && !canScrollVertically(-1)
                    && event.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density) {
                setRefreshing();
            }
            downY = -1;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Starts a refresh as a pull does, unless one is running. */
    public void setRefreshing() {
        if (mode == Mode.PULL_FROM_START && !refreshing && listener != null) {
            refreshing = true;
            listener.onPullDownToRefresh();
        }
    }

    /** The stand-in draws no refresh spinner. */
    public void setRefreshProgressStyle(int style) {
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
    }
}
