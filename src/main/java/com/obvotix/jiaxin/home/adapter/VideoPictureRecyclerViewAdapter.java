/*
 * Binds album entries to rows: image entries get their own file decoded as the icon, every other
 * type gets a fixed video icon, and each row shows the file name. Taps and long presses go to one
 * optional Listener held by the adapter, which each row reads when it is bound.
 */
package com.obvotix.jiaxin.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.home.data.VideoPictureInfo;

import java.util.List;

/**
 * 相册列表：图片显示缩略图，视频显示视频图标
 */
public class VideoPictureRecyclerViewAdapter extends TGRecyclerViewAdapter<VideoPictureInfo> {

    public interface Listener {
        void onItemClick(VideoPictureInfo info);

        void onItemLongClick(VideoPictureInfo info);
    }

    /**
     * This is read at bind time, so setting it later only reaches rows bound afterwards.
     */
    private Listener listener;

    public VideoPictureRecyclerViewAdapter(Context context, List<VideoPictureInfo> items) {
        super(context, items, VideoPictureViewHolder.class);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class VideoPictureViewHolder extends TGRecyclerViewHolder<VideoPictureInfo> {

        @Override
        protected int getLayoutId() {
            return R.layout.video_picture_item_layout;
        }

        @Override
        public void fillData(VideoPictureInfo info, int position, int viewType) {
            ImageView icon = convertView.findViewById(R.id.iv_icon);
            // Only fileType "1" counts as a picture; a null or unknown type shows the video icon.
            if ("1".equals(info.fileType)) {
                icon.setImageBitmap(BitmapFactory.decodeFile(info.filePath));
            } else {
                icon.setImageResource(R.drawable.icon_video_file);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.fileName);
            Listener listener = ((VideoPictureRecyclerViewAdapter) getAdapter()).listener;
            convertView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(info);
                }
            });
            convertView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onItemLongClick(info);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            });
        }
    }
}
