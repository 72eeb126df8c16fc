/*
 * Adapter for the member sharing list. It builds each row from ShareMemberViewHolder and stores
 * the DeviceSwitchListener it is given. The listener is exposed through getDeviceSwitchListener
 * for the row code.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.content.Context;
import android.widget.Switch;

import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.obvotix.jiaxin.profile.data.MemberInfo;

import java.util.List;

/**
 * 分享成员列表，每行一个开关，点击开关交给 DeviceSwitchListener
 */
public class ShareMemberRecyclerViewAdapter extends TGRecyclerViewAdapter<MemberInfo> {

    /**
     * Final and set only in the constructor, so one listener serves every row for the adapter's
     * lifetime.
     */
    private final DeviceSwitchListener deviceSwitchListener;

    public ShareMemberRecyclerViewAdapter(Context context, List<MemberInfo> items, DeviceSwitchListener listener) {
        super(context, items, ShareMemberViewHolder.class);
        this.deviceSwitchListener = listener;
    }

    public DeviceSwitchListener getDeviceSwitchListener() {
        return deviceSwitchListener;
    }

    /**
     * v is the switch the user flipped, so the implementer can flip it back when the request
     * fails.
     */
    public interface DeviceSwitchListener {
        /**
         * @param newState true 打开分享，false 关闭分享
         */
        void onSwitch(Switch v, boolean newState, MemberInfo member);
    }
}
