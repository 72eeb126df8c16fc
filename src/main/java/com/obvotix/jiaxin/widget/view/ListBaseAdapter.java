/*
 * A RecyclerView adapter base that keeps its items in its own list. Subclasses name the row layout
 * and bind each position. The base inflates rows into SuperViewHolder and reports the list size as
 * the item count. setDataList and clear refresh the whole list with notifyDataSetChanged.
 */
package com.obvotix.jiaxin.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类：子类给出行布局并绑定数据
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;

    /**
     * Never replaced, only refilled, so the list returned by getDataList stays the one behind the
     * adapter.
     */
    private List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Changes made through this list don't appear until a notify method is called.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> list) {
        // Copies the items into the existing list rather than keeping the list passed in.
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
