// Small working replacement for LRecyclerView (com.github.jdsjlzx), written from the app's calls.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {

    void onRefresh();
}
