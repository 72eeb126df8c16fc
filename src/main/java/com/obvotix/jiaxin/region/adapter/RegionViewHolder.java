/*
 * Renders one region as a card in a recycler list. The views are injected into the annotated
 * fields before fillData runs. fillData writes the name, a type marker with the description, the
 * id and the default-area marker. It then sizes the card to half the screen width and picks a
 * background by model. Finally it installs tap and long-press handlers that pass the item to the
 * adapter's listener. Every visible state is set on both branches, so a recycled holder carries
 * nothing over from its previous item.
 */
package com.obvotix.jiaxin.region.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.utils.DensityUtils;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class RegionViewHolder extends TGRecyclerViewHolder<RegionInfo> implements View.OnClickListener {
    @BindView(R.id.iv_default)
    RelativeLayout mDefaultIV;
    @BindView(R.id.iv_icon)
    ImageView mIconIV;
    @BindView(R.id.tv_title)
    TextView mTitleTV;
    @BindView(R.id.tv_type)
    TextView mTypeTV;
    @BindView(R.id.tv_num)
    TextView mNumTV;
    @BindView(R.id.swipe_content)
    FrameLayout swipe_content;
    @BindView(R.id.rlInnerContent)
    RelativeLayout rlInnerContent;
    @BindView(R.id.iv_region_control_bg)
    ImageView iv_region_control_bg;

    @Override
    protected int getLayoutId() {
        // Layout inflated for each card; it must contain every id the binder requires.
        return R.layout.region_item_layout;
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
    public void fillData(final RegionInfo itemData, int position, int viewType) {
        mTitleTV.setText(itemData.getName());
        String managerType;
        // Type 1 gives "(O)" and any other type gives "(S)". For example, type 1 with description
        // "Hall" shows "(O)Hall", and an empty or null description shows just the marker.
        if (itemData.getType() == 1) {
            managerType = "(O)";
        } else {
            managerType = "(S)";
        }
        if (TextUtils.isEmpty(itemData.getDescr())){
            mTypeTV.setText(managerType + "");
        }else {
            mTypeTV.setText(managerType + itemData.getDescr());
        }
        mNumTV.setText(itemData.getId());

        // Only a firstArea of 1 shows the default marker; every other value hides it.
        if (itemData.getFirstArea() == 1) {
            mDefaultIV.setVisibility(View.VISIBLE);
        } else {
            mDefaultIV.setVisibility(View.GONE);
        }

        // two items per row, with the background's 501:366 aspect ratio
        int width = (DensityUtils.getScreenWidthDp(getContext()) - 30) / 2;
        // On a 360dp-wide screen this gives (360 - 30) / 2 = 165dp. At density 2 that is 330px
        // wide and 330 * 366 / 501 = 241px high.
        ViewGroup.LayoutParams swipeContentLayoutParams = swipe_content.getLayoutParams();
        swipeContentLayoutParams.width = DensityUtils.dp2px(getContext(), width);
        // Multiplying before dividing keeps integer precision; dividing 366 / 501 first would give
        // 0.
        swipeContentLayoutParams.height = DensityUtils.dp2px(getContext(), width) * 366 / 501;
        swipe_content.setLayoutParams(swipeContentLayoutParams);
        // Models 0 and 1 share one image. Any other value, such as 4, shows none, so no image
        // is left from the item previously bound to this holder.
        if (itemData.getModel() == 0) {
            iv_region_control_bg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_region_control_v2));
        } else if (itemData.getModel() == 1) {
            iv_region_control_bg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_region_control_v2));
        } else if (itemData.getModel() == 2) {
            iv_region_control_bg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_region_monitor_v2));
        } else if (itemData.getModel() == 3) {
            iv_region_control_bg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_region_single_v2));
        } else if (itemData.getModel() == 5) {
            iv_region_control_bg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_region_intelligent_control_v2));
        } else {
            iv_region_control_bg.setImageDrawable(null);
        }

        // The handler is replaced on every bind, so it captures the item now shown rather than one
        // from an earlier bind.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener is read at the moment of the press, so a listener set after binding
                // still receives it. A null listener simply ignores the press.
                RegionRecyclerViewAdapter.Listener listener = ((RegionRecyclerViewAdapter) getAdapter()).getListener();
                if (null != listener) {
                    listener.onItemLongClick(itemData);
                }
                // Consumes the long press, so the tap does not fire as well.
                return true;
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lookup as the long press; a tap forwards the item to onItemClick when a
                // listener is set.
                RegionRecyclerViewAdapter.Listener listener = ((RegionRecyclerViewAdapter) getAdapter()).getListener();
                if (null != listener) {
                    listener.onItemClick(itemData);
                }

            }
        });

    }
}
