/*
 * Recycler adapter for the door menu. Each row shows a device name, coloured as primary when the
 * item's isSeleted flag is true. A row tap posts a DoorChangedEvent on the default EventBus
 * carrying that row's item, and does not change any selection flags itself.
 */
package com.obvotix.jiaxin.device.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.event.DoorChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 单门监控页的门列表弹窗：当前门高亮，点一行发出 DoorChangedEvent
 */
public class DeviceListMenuAdapter extends TGRecyclerViewAdapter<RegionDeviceInfo> {

    public DeviceListMenuAdapter(Context context, List<RegionDeviceInfo> list) {
        // Passes the holder class rather than an instance, so rows are built from
        // DeviceMenuViewHolder.
        super(context, list, DeviceMenuViewHolder.class);
    }

    public static class DeviceMenuViewHolder extends TGRecyclerViewHolder<RegionDeviceInfo> {

        @Override
        protected int getLayoutId() {
            return R.layout.device_list_menu_item;
        }

        @Override
        public void fillData(RegionDeviceInfo itemData, int position, int viewType) {
            TextView name = convertView.findViewById(R.id.tv_device_name);
            name.setText(itemData.getPrdName());
            // Colour depends only on the item's flag, so the highlight moves only when the flags
            // in the list are changed and the row is bound again.
            name.setTextColor(getContext().getResources().getColor(itemData.isSeleted() ? R.color.colorPrimary : R.color.colorText));
            // Rebound on every fill so the event carries the item at this position, not one from
            // an earlier bind.
            convertView.setOnClickListener(v -> EventBus.getDefault().post(new DoorChangedEvent(itemData)));
        }
    }
}
