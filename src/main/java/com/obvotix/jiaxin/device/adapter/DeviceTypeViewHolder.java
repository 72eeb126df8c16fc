/*
 * Binds one device type to the platform two-line row: type on the first line, count on the second.
 */
package com.obvotix.jiaxin.device.adapter;

import android.widget.TextView;

import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.obvotix.jiaxin.device.data.DeviceTypeInfo;

/**
 * 设备类型行：类型和数量
 */
public class DeviceTypeViewHolder extends TGRecyclerViewHolder<DeviceTypeInfo> {

    @Override
    protected int getLayoutId() {
        return android.R.layout.simple_list_item_2;
    }

    /**
     * String.valueOf is needed because setText with an int would look the number up as a string
     * resource id.
     */
    @Override
    public void fillData(DeviceTypeInfo itemData, int position, int viewType) {
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(itemData.getPrdType());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(String.valueOf(itemData.getNum()));
    }
}
