/*
 * Lists RegionDeviceInfo items, with each row built by SubDeviceViewHolder; the given list goes
 * straight to the TGRecyclerViewAdapter base.
 */
package com.obvotix.jiaxin.region;

import android.content.Context;

import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.region.adapter.SubDeviceViewHolder;

import java.util.List;

/**
 * 虚拟子设备列表
 */
public class SubDeviceRecyclerViewAdapter extends TGRecyclerViewAdapter<RegionDeviceInfo> {

    public SubDeviceRecyclerViewAdapter(Context context, List<RegionDeviceInfo> list) {
        super(context, list, SubDeviceViewHolder.class);
    }
}
