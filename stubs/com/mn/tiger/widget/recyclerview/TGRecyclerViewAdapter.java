// Small working replacement for the tiger app framework's list adapter, written from the app's calls: makes one
// holder of the given class per row (initView) and fills it with the row's item (fillData).
package com.mn.tiger.widget.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TGRecyclerViewAdapter<T> extends RecyclerView.Adapter<TGRecyclerViewAdapter.RowHolder<T>> {

    private final Context context;
    private final Class<? extends TGRecyclerViewHolder<T>> holderClass;
    private final List<T> items = new ArrayList<>();

    public TGRecyclerViewAdapter(Context context, List<T> items, Class<? extends TGRecyclerViewHolder<T>> holderClass) {
        this.context = context;
        this.holderClass = holderClass;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** Shows these items instead of the current ones. */
    public void updateData(List<T> data) {
        items.clear();
        appendData(data);
    }

    /** Shows these items after the current ones. */
    public void appendData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        TGRecyclerViewHolder<T> holder;
        try {
            holder = holderClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass, e);
        }
        holder.attach(context, this);
        return new RowHolder<>(holder.initView(parent, viewType), holder);
    }

    @Override
    public void onBindViewHolder(RowHolder<T> rowHolder, int position) {
        rowHolder.holder.fillData(items.get(position), position, getItemViewType(position));
    }

    static class RowHolder<T> extends RecyclerView.ViewHolder {

        final TGRecyclerViewHolder<T> holder;

        RowHolder(View itemView, TGRecyclerViewHolder<T> holder) {
            super(itemView);
            this.holder = holder;
        }
    }
}
