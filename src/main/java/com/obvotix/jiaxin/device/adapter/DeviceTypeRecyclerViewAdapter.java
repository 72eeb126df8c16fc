/*
 * Hands the DeviceTypeInfo list and the DeviceTypeViewHolder class to its base RecyclerView
 * adapter, and adds no behaviour of its own.
 */
package com.obvotix.jiaxin.device.adapter;

import android.content.Context;

import com.obvotix.jiaxin.device.data.DeviceTypeInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

public class DeviceTypeRecyclerViewAdapter extends TGRecyclerViewAdapter<DeviceTypeInfo> {

	public DeviceTypeRecyclerViewAdapter(Context context, List<DeviceTypeInfo> list) {
		super(context, list, DeviceTypeViewHolder.class);
	}

}
