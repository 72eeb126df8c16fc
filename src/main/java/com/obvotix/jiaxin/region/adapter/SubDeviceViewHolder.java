/*
 * Renders one device row. fillData writes the product name, an owner or share label, a signal icon
 * chosen by the online value and an icon chosen by door type. It also shows a masked serial
 * number. The door control is initialised with the device but stays hidden. Each branch sets its
 * view for every input value, so a recycled row shows nothing from its previous device.
 */
package com.obvotix.jiaxin.region.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.view.DoorControlView;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class SubDeviceViewHolder extends TGRecyclerViewHolder<RegionDeviceInfo> implements View.OnClickListener {
    @BindView(R.id.ll_content)
    ViewGroup content;
    @BindView(R.id.iv_icon)
    ImageView mIconIV;
    @BindView(R.id.tv_title)
    TextView mTitleTV;
    @BindView(R.id.iv_wifi)
    ImageView mWifiIV;
    @BindView(R.id.iv_default)
    ImageView mDefaultIV;
    @BindView(R.id.tv_device_sn)
    TextView mSnTV;
    @BindView(R.id.tv_device_owner)
    TextView mDeviceOwnerTV;
    @BindView(R.id.dcv_door)
    DoorControlView doorControlView;

    @Override
    protected int getLayoutId() {
        // Row layout; it must contain every id the binder requires.
        return R.layout.device_item_layout;
    }

    @Override
    public View initView(ViewGroup parent, int viewType) {
        // Adds nothing to the base inflation.
        return super.initView(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isReClick(v.getId())) {

        }

    }

    @Override
    public void fillData(RegionDeviceInfo deviceInfo, int position, int viewType) {
        // The control receives the device before being hidden; it is hidden again below, after the
        // serial is written.
        doorControlView.initView(deviceInfo);
        doorControlView.setVisibility(View.GONE);
        mTitleTV.setText(deviceInfo.getPrdName());
        // Values 1 and 2 set the owner text; any other value clears the text left by the item
        // previously bound.
        if (deviceInfo.getIsBind() == 1) {
            mDeviceOwnerTV.setText(getContext().getResources().getString(R.string.device_state_owner));
        } else if (deviceInfo.getIsBind() == 2) {
            mDeviceOwnerTV.setText(getContext().getResources().getString(R.string.device_state_share));
        } else {
            mDeviceOwnerTV.setText("");
        }
        mSnTV.setText(deviceInfo.getPrdSn());
        // Online values 1 to 4 pick signal images 4 down to 1; any other value, such as 0, picks
        // signal image 0.
        if (deviceInfo.getIsOnline() == 1) {
            mWifiIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wifi_signal_4));
        } else if (deviceInfo.getIsOnline() == 2) {
            mWifiIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wifi_signal_3));
        } else if (deviceInfo.getIsOnline() == 3) {
            mWifiIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wifi_signal_2));
        }else if (deviceInfo.getIsOnline() == 4) {
            mWifiIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wifi_signal_1));
        }  else {
            mWifiIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wifi_signal_0));
        }
        // The icon resource comes from CommonUtils.getIconRes using the door type.
        mIconIV.setImageDrawable(getContext().getDrawable(CommonUtils.getIconRes(deviceInfo.getDoorType())));

        // show only the first 2 and last 8 characters of the serial number
        if (TextUtils.isEmpty(deviceInfo.getPrdSn()) || deviceInfo.getPrdSn().length() <= 10) {
            // Covers a serial that is null, empty, or up to 10 characters long, whose first 2 and
            // last 8 characters would show it whole.
            mSnTV.setText("**");
        } else {
            // For "AB1234567890XY" (14 characters), the prefix is "AB" and the suffix is
            // "567890XY", so the row shows "AB**567890XY". An 11-character serial hides just one
            // character.
            String prefix = deviceInfo.getPrdSn().substring(0, 2);
            String suffix = deviceInfo.getPrdSn().substring(deviceInfo.getPrdSn().length() - 8);
            mSnTV.setText(prefix + "**" + suffix);
        }

        doorControlView.setVisibility(View.GONE);
        // An empty key number logs and returns early. An empty door control value only logs, and
        // nothing follows it, so both cases end with the control hidden.
        if (TextUtils.isEmpty(deviceInfo.getDoorKeynum())) {
            Log.e("DeviceButton", "setDeviceInfo doorKeynum is null");
            return;
        }
        if (TextUtils.isEmpty(deviceInfo.getDoorCtrl())) {
            Log.e("DeviceButton", "setDeviceInfo doorCtrl is null");
        }


    }
}
