// Small working replacement for the tiger app framework's list row, written from the app's calls: a subclass names
// its layout and fills it with one item; ButterKnife binds the row view when the holder has a generated binder.
package com.mn.tiger.widget.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class TGRecyclerViewHolder<T> {

    /** The row view made by initView. */
    protected View convertView;
    private Context context;
    private TGRecyclerViewAdapter<T> adapter;

    void attach(Context context, TGRecyclerViewAdapter<T> adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    protected abstract int getLayoutId();

    public View initView(ViewGroup parent, int viewType) {
        convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    public abstract void fillData(T itemData, int position, int viewType);

    public Context getContext() {
        return context;
    }

    public TGRecyclerViewAdapter<T> getAdapter() {
        return adapter;
    }

    public Drawable getDrawable(int resId) {
        return context.getDrawable(resId);
    }
}
