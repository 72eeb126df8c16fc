// Small working replacement for the tiger app framework's pull-to-refresh contract, written from the app's calls.
package com.mn.tiger.widget.pulltorefresh;

public interface IPullToRefreshView {

    enum Mode {
        /** Pulling down at the top refreshes. */
        PULL_FROM_START
    }

    void setMode(Mode mode);

    void setOnRefreshListener(OnRefreshListener listener);

    /** Ends the refresh the pull started, so the next pull can start another. */
    void onRefreshComplete();

    interface OnRefreshListener {

        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }
}
