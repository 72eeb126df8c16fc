// Small working replacement for the tiger app framework's list view, written from the app's calls: a RecyclerView
// that lists its rows vertically until given another layout manager.
package com.mn.tiger.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TGRecyclerView extends RecyclerView {

    public TGRecyclerView(Context context) {
        this(context, null);
    }

    public TGRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TGRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
