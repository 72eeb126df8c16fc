/*
 * Fills one member row with the member's name and account. A long press hands the member to
 * MemberManagerActivity.showDeleteDialog.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.widget.TextView;

import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.profile.MemberManagerActivity;
import com.obvotix.jiaxin.profile.data.MemberInfo;

/**
 * 成员管理的一行：名称和账号，长按删除
 */
public class MemberViewHolder extends TGRecyclerViewHolder<MemberInfo> {

    @Override
    public void fillData(final MemberInfo itemData, int position, int viewType) {
        ((TextView) convertView.findViewById(R.id.tv_username)).setText(itemData.getName());
        ((TextView) convertView.findViewById(R.id.tv_phone_number)).setText(itemData.getAccount());
        convertView.setOnLongClickListener(v -> {
            ((MemberManagerActivity) getContext()).showDeleteDialog(itemData);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_item_layout;
    }
}
