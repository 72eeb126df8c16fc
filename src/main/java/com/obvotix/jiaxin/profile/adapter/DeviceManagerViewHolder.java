/*
 * Fills one device row in device management with its name and serial number. Tapping the row opens
 * RegionDevicesDetailActivity with the device under the extra "device_info_key".
 */
package com.obvotix.jiaxin.profile.adapter;

import android.content.Intent;
import android.widget.TextView;

import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.region.RegionDevicesDetailActivity;

/**
 * 设备管理的一行：设备名称和序列号，点击打开设备详情
 */
public class DeviceManagerViewHolder extends TGRecyclerViewHolder<RegionDeviceInfo> {

    @Override
    public void fillData(final RegionDeviceInfo itemData, int position, int viewType) {
        ((TextView) convertView.findViewById(R.id.tv_name_value)).setText(itemData.getPrdName());
        ((TextView) convertView.findViewById(R.id.tv_sn_value)).setText(itemData.getPrdSn());
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RegionDevicesDetailActivity.class);
            // The row's own device object is passed, so the detail page gets the same data shown
            // in this row.
            intent.putExtra("device_info_key", itemData);
            ((android.app.Activity) getContext()).startActivityForResult(intent, 1);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_manager_item_layout;
    }
}
