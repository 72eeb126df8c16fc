/*
 * Fills each row of a device list from a RegionDeviceInfo item. For each row it picks the icon,
 * signal bars, owner label, default marker, serial text and door control from the product type and
 * from which activity hosts the adapter. Clicks on the row and on its buttons go to two optional
 * listeners, which can be set at any time through the setters. The listener fields are read only
 * when a click happens, so a listener set after binding still gets clicks from rows already on
 * screen.
 */
package com.obvotix.jiaxin.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.view.DoorControlView;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.region.RegionDeviceListActivity;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.obvotix.jiaxin.widget.view.ListBaseAdapter;
import com.obvotix.jiaxin.widget.view.SuperViewHolder;

public class DeviceSwipeMenuAdapter extends ListBaseAdapter<RegionDeviceInfo> {

    /**
     * Used to load strings and drawables, and checked against MainActivity and
     * RegionDeviceListActivity to choose how each row looks.
     */
    private Context context;

    /**
     * Callbacks for a row and its buttons; each one receives the item bound to that row.
     */
    public interface onSwipeListener {
        void onClick(RegionDeviceInfo info);

        void onLongClick(RegionDeviceInfo info);

        void onDefault(RegionDeviceInfo info);

        void onDel(RegionDeviceInfo info);

        void onEdit(RegionDeviceInfo info);

        void onLoopActionClick(RegionDeviceInfo info,int switchFlag);

        void onActionClick(RegionDeviceInfo info,int action);
    }

    /**
     * Receives clicks on a row's power-on and power-off areas.
     */
    public interface OnPowerOptsListener {
        void onPowerOn(RegionDeviceInfo info);

        void onPowerOff(RegionDeviceInfo info);
    }

    /**
     * When this is null, row and button clicks are ignored without error.
     */
    private onSwipeListener mOnSwipeListener;

    private OnPowerOptsListener mOnPowerOptsListener;

    public void setListener(onSwipeListener listener) {
        this.mOnSwipeListener = listener;
    }

    public void setOnPowerOptsListener(OnPowerOptsListener listener) {
        this.mOnPowerOptsListener = listener;
    }

    public DeviceSwipeMenuAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_item_layout;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ViewGroup layout_content = holder.getView(R.id.ll_content);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_name = holder.getView(R.id.tv_title);

        ImageView iv_wifi = holder.getView(R.id.iv_wifi);
        TextView tv_uuid = holder.getView(R.id.tv_device_sn);
        ImageView iv_default = holder.getView(R.id.iv_default);
        TextView tv_device_owner = holder.getView(R.id.tv_device_owner);
        DoorControlView dcv_door = holder.getView(R.id.dcv_door);
        LinearLayout ll_other_button = holder.getView(R.id.ll_other_button);
        LinearLayout ll_power_off = holder.getView(R.id.ll_power_off);
        LinearLayout ll_power_on = holder.getView(R.id.ll_power_on);
        ImageView iv_power = holder.getView(R.id.iv_power_state);
        Button btn_default = holder.getView(R.id.btn_default);
        Button btn_detail = holder.getView(R.id.btn_detail);
        Button btn_delete = holder.getView(R.id.btn_delete);
        // The default, detail and delete buttons are hidden for every host and every product type,
        // and no path here makes them visible again; under MainActivity the power areas are hidden
        // as well.
        if (context instanceof MainActivity) {
            btn_default.setVisibility(View.GONE);
            btn_detail.setVisibility(View.GONE);
            btn_delete.setVisibility(View.GONE);
            ll_power_on.setVisibility(View.GONE);
            ll_power_off.setVisibility(View.GONE);
        } else {
            btn_default.setVisibility(View.GONE);
            btn_detail.setVisibility(View.GONE);
            btn_delete.setVisibility(View.GONE);
        }
        // The position must be a valid index into getDataList().
        RegionDeviceInfo regionDeviceInfo = getDataList().get(position);
        // The door control is initialised for every item, cameras included, even though camera
        // rows hide it further down.
        dcv_door.initView(regionDeviceInfo);
        tv_name.setText(regionDeviceInfo.getPrdName());
        // The delete button says "unbind" unless the host is RegionDeviceListActivity, which shows
        // "delete" instead.
        if (!(context instanceof RegionDeviceListActivity)) {
            btn_delete.setText(context.getResources().getString(R.string.do_unbind));
        } else {
            btn_delete.setText(context.getResources().getString(R.string.delete));
        }
        // Only values 1 (owner) and 2 (shared) have a text; any other value clears the text the
        // view held for the row bound before.
        if (regionDeviceInfo.getIsBind() == 1) {
            String text = context.getResources().getString(R.string.device_state_owner);
            tv_device_owner.setText(text);
        } else if (regionDeviceInfo.getIsBind() == 2) {
            String text = context.getResources().getString(R.string.device_state_share);
            tv_device_owner.setText(text);
        } else {
            tv_device_owner.setText("");
        }
        // The full serial is shown first; non-camera rows outside MainActivity replace it with a
        // masked form below.
        tv_uuid.setText(regionDeviceInfo.getPrdSn());
        // The camera check ignores case, but the SMART_ROBOT check below is case-sensitive.
        if ("CAMERA".equalsIgnoreCase(regionDeviceInfo.getPrdType())) {
            ll_other_button.setVisibility(View.GONE);
            iv_icon.setImageDrawable(context.getDrawable(R.drawable.icon_camera));
            // Cameras only report online or offline, so they show either four bars or none.
            if (regionDeviceInfo.isCameraOnline()) {
                iv_wifi.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_signal_4));
            } else {
                iv_wifi.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_signal_0));
            }
            iv_default.setVisibility(View.GONE);
            btn_default.setVisibility(View.GONE);
            dcv_door.setVisibility(View.GONE);
        } else {
            if ("SMART_ROBOT".equals(regionDeviceInfo.getPrdType())) {
                ll_other_button.setVisibility(View.VISIBLE);
            } else {
                ll_other_button.setVisibility(View.GONE);
            }
            btn_default.setVisibility(View.GONE);
            // A firstDev of 0 hides the default marker; any other value shows it.
            if (regionDeviceInfo.getFirstDev() == 0) {
                iv_default.setVisibility(View.GONE);
                btn_default.setText(context.getResources().getString(R.string.set_defult));
            } else {
                btn_default.setText(context.getResources().getString(R.string.cancel_defult));
                iv_default.setVisibility(View.VISIBLE);
            }
            // isOnline values 1 to 4 map to 4 down to 1 bars, for example 2 gives wifi_signal_3; 0
            // or any other value shows no bars.
            if (regionDeviceInfo.getIsOnline() == 1) {
                iv_wifi.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_signal_4));
            } else if (regionDeviceInfo.getIsOnline() == 2) {
                iv_wifi.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_signal_3));
            } else if (regionDeviceInfo.getIsOnline() == 3) {
                iv_wifi.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_signal_2));
            } else if (regionDeviceInfo.getIsOnline() == 4) {
                iv_wifi.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_signal_1));
            } else {
                iv_wifi.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_signal_0));
            }
            //设置门锁图标
            iv_icon.setImageDrawable(context.getDrawable(CommonUtils.getIconRes(regionDeviceInfo.getDoorType(), regionDeviceInfo.getPrdSn())));
            // Under MainActivity the door control is hidden and the serial stays unmasked.
            if (context instanceof MainActivity) {
                dcv_door.setVisibility(View.GONE);
            } else {
                // Mask the serial number, keeping the first 2 and last 8 characters
                String uuid = "**";
                // For example "AB1234567890" (12 characters) becomes "AB" + "**" + "34567890",
                // giving "AB**34567890"; a null, empty or 8-character-or-shorter serial shows only
                // "**".
                if (!TextUtils.isEmpty(regionDeviceInfo.getPrdSn()) && regionDeviceInfo.getPrdSn().length() > 8) {
                    uuid = regionDeviceInfo.getPrdSn().substring(0, 2) + "**" + regionDeviceInfo.getPrdSn().substring(regionDeviceInfo.getPrdSn().length() - 8);
                }
                tv_uuid.setText(uuid);
                dcv_door.setVisibility(View.VISIBLE);
            }
            // A missing key number or door control is only logged, and binding carries on.
            if (TextUtils.isEmpty(regionDeviceInfo.getDoorKeynum())) {
                Log.e("DeviceButton", "setDeviceInfo doorKeynum is null");
            }
            if (TextUtils.isEmpty(regionDeviceInfo.getDoorCtrl())) {
                Log.e("DeviceButton", "setDeviceInfo doorCtrl is null");
            }
        }
        // Each listener captures the item of this bind, and rebinding replaces it, so a recycled
        // view always reports its current item.
        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onClick(regionDeviceInfo);
                }
            }
        });

        // The tag stores the item on the content view so that code holding only the view can get
        // the item back.
        layout_content.setTag(regionDeviceInfo);
        // Returning true consumes the long press, even when no listener is set.
        layout_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onLongClick(regionDeviceInfo);
                }
                return true;
            }
        });

        // Under MainActivity these power areas are hidden, so only rows in other hosts can trigger
        // them.
        ll_power_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPowerOptsListener != null) {
                    mOnPowerOptsListener.onPowerOn(regionDeviceInfo);
                }
            }
        });

        ll_power_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPowerOptsListener != null) {
                    mOnPowerOptsListener.onPowerOff(regionDeviceInfo);
                }
            }
        });

        // The default, detail and delete buttons call onDefault, onEdit and onDel.
        btn_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDefault(regionDeviceInfo);
                }
            }
        });

        btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onEdit(regionDeviceInfo);
                }
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(regionDeviceInfo);
                }
            }
        });
    }
}
