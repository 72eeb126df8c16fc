/*
 * Fills one operation record row with its content and its creation time, formatted as a date and
 * time.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.widget.TextView;

import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.DeviceMessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 操作记录的一行：内容和时间
 */
public class OperateMessageViewHolder extends TGRecyclerViewHolder<DeviceMessageInfo> {

    @Override
    public void fillData(DeviceMessageInfo itemData, int position, int viewType) {
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(itemData.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(itemData.getGmtCreate())));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.operate_message_item_layout;
    }
}
