/*
 * Shows a device's name and serial with a checkbox that mirrors the item's selected flag. The flag
 * is kept on the RegionDeviceInfo itself, so the owning screen can read the choices from its own
 * list later.
 */
package com.obvotix.jiaxin.region.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

/**
 * 可勾选的设备行：点一下选中，再点一下取消
 */
public class DeviceSelectViewHolder extends TGRecyclerViewHolder<RegionDeviceInfo> {
    TextView mTitleTV;
    TextView mSnTV;
    CheckBox mSelectCB;

    @Override
    protected int getLayoutId() {
        return R.layout.device_select_item_layout;
    }

    @Override
    public View initView(ViewGroup parent, int viewType) {
        View view = super.initView(parent, viewType);
        mTitleTV = view.findViewById(R.id.tv_title);
        mSnTV = view.findViewById(R.id.tv_device_sn);
        mSelectCB = view.findViewById(R.id.cb_select);
        return view;
    }

    @Override
    public void fillData(final RegionDeviceInfo itemData, int position, int viewType) {
        mTitleTV.setText(itemData.getPrdName());
        mSnTV.setText(itemData.getPrdSn());
        // Rows are recycled, so each bind resets the checkbox from the model instead of keeping a
        // previous item's state.
        mSelectCB.setChecked(itemData.isSeleted());
        // The listener is replaced on each bind so a tap toggles the item now shown; the model
        // flips first and the checkbox copies it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemData.setSeleted(!itemData.isSeleted());
                mSelectCB.setChecked(itemData.isSeleted());
            }
        });
    }
}
