/*
 * Binds one MemberInfo into a list row that shows an icon, name, account and a switch, which is
 * checked when state == 1. Tapping the switch does not change the member itself. It passes the
 * switch, the requested new state and the item to the DeviceSwitchListener taken from the owning
 * ShareMemberRecyclerViewAdapter.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class ShareMemberViewHolder extends TGRecyclerViewHolder<MemberInfo> {


    @BindView(R.id.iv_icon)
    ImageView mIconIV;

    @BindView(R.id.tv_username)
    TextView mUsernameTV;

    @BindView(R.id.tv_phone_number)
    TextView mPhoneNumberTV;

    @BindView(R.id.switch_btn)
    Switch mSwitch;

    private ShareMemberRecyclerViewAdapter.DeviceSwitchListener mDeviceSwitchListener;


    @Override
    public View initView(ViewGroup viewGroup, int viewType) {
        // Views are looked up again with findViewById on the inflated row, so the fields hold this
        // row's views once initView returns.
        View view = super.initView(viewGroup, viewType);
        mIconIV = view.findViewById(R.id.iv_icon);
        mUsernameTV = view.findViewById(R.id.tv_username);
        mPhoneNumberTV = view.findViewById(R.id.tv_phone_number);
        mSwitch = view.findViewById(R.id.switch_btn);
        return view;
    }

    @Override
    public void fillData(final MemberInfo itemData, int position, int viewType) {
        mIconIV.setImageDrawable(getDrawable(R.drawable.tab_icon_me_h));
        mUsernameTV.setText(itemData.getName());
        mPhoneNumberTV.setText(itemData.getAccount());
        mSwitch.setChecked(itemData.getState() == 1);
        mSwitch.setTag(itemData);
        // The listener is refreshed on every bind. If the adapter is some other type, the value
        // from an earlier bind stays.
        if (getAdapter() instanceof ShareMemberRecyclerViewAdapter) {
            mDeviceSwitchListener = ((ShareMemberRecyclerViewAdapter) getAdapter()).getDeviceSwitchListener();
        }
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeviceSwitchListener != null) {
                    // Sends the opposite of the bound state: state 1 gives false and any other
                    // state gives true. The tag holds the same item that was set in this bind.
                    mDeviceSwitchListener.onSwitch(mSwitch, itemData.getState() != 1, (MemberInfo) mSwitch.getTag());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_member_item_layout;
    }

}
