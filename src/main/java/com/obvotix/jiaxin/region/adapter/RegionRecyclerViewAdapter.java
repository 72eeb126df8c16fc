/*
 * Lists RegionInfo items, with each row built by RegionViewHolder through the
 * TGRecyclerViewAdapter base, and holds a Listener for item taps and long presses that stays null
 * until setListener is called.
 */
package com.obvotix.jiaxin.region.adapter;

import android.content.Context;

import com.obvotix.jiaxin.region.data.RegionInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

/**
 * 区域列表，单元格由 RegionViewHolder 填充，点击和长按交给 Listener
 */
public class RegionRecyclerViewAdapter extends TGRecyclerViewAdapter<RegionInfo> {

    private Listener listener;

    public RegionRecyclerViewAdapter(Context context, List<RegionInfo> list) {
        super(context, list, RegionViewHolder.class);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onItemClick(RegionInfo itemData);

        void onItemLongClick(RegionInfo itemData);
    }
}
