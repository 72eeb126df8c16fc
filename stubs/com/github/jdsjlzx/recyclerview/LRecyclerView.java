// Small working replacement for LRecyclerView (com.github.jdsjlzx), written from the app's calls: a RecyclerView that
// reports a pull down at the top as a refresh and reaching the end as a load-more.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    /** How far (dp) a finger must pull down from the top to refresh. */
    private static final int PULL_DP = 80;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean busy;
    private int total = -1;
    private float downY = -1;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Adapter<?> adapter = getAdapter();
                if (dy > 0 && loadMoreEnabled && !busy && loadMoreListener != null && !canScrollVertically(1)
                        && adapter != null && (total < 0 || adapter.getItemCount() < total)) {
                    busy = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = canScrollVertically(-1) ? -1 : event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (downY >= 0 && !canScrollVertically(-1)
                    && event.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density) {
                refresh();
            }
            downY = -1;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Starts a refresh as a pull does, unless one is running. */
    public void refresh() {
        if (!busy && refreshListener != null) {
            busy = true;
            refreshListener.onRefresh();
        }
    }

    /** Ends a refresh or load-more; no more is loaded once the list holds total items. */
    public void refreshComplete(int pageSize, int total) {
        busy = false;
        this.total = total;
    }

    /** The stand-in draws no refresh spinner. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }
}
