/*
 * Binds the eight views of a region card into the fields of a RegionViewHolder and returns an
 * unbinder that nulls them again. Each view is found by resource id and cast to its field's type.
 * So iv_default fills a RelativeLayout field, while iv_icon fills an ImageView. The unbinder keeps
 * the holder only until its one permitted unbind call.
 */
package com.obvotix.jiaxin.region.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class RegionViewHolder$$ViewBinder<T extends RegionViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first, so it holds the holder even if a later lookup throws.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair first requires the id to exist in the item view, then casts it to the field type.
    // The quoted field name appears only in the failure message.
    view = finder.findRequiredView(source, R.id.iv_default, "field 'mDefaultIV'");
    target.mDefaultIV = finder.castView(view, R.id.iv_default, "field 'mDefaultIV'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIconIV'");
    target.mIconIV = finder.castView(view, R.id.iv_icon, "field 'mIconIV'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.tv_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTypeTV'");
    target.mTypeTV = finder.castView(view, R.id.tv_type, "field 'mTypeTV'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mNumTV'");
    target.mNumTV = finder.castView(view, R.id.tv_num, "field 'mNumTV'");
    view = finder.findRequiredView(source, R.id.swipe_content, "field 'swipe_content'");
    target.swipe_content = finder.castView(view, R.id.swipe_content, "field 'swipe_content'");
    view = finder.findRequiredView(source, R.id.rlInnerContent, "field 'rlInnerContent'");
    target.rlInnerContent = finder.castView(view, R.id.rlInnerContent, "field 'rlInnerContent'");
    // The background image view is bound last; fillData changes its drawable according to the
    // region's model.
    view = finder.findRequiredView(source, R.id.iv_region_control_bg, "field 'iv_region_control_bg'");
    target.iv_region_control_bg = finder.castView(view, R.id.iv_region_control_bg, "field 'iv_region_control_bg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegionViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws instead of silently clearing an already cleared holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same eight fields that bind filled, so no view reference outlives the binding.
     */
    protected void unbind(T target) {
      target.mDefaultIV = null;
      target.mIconIV = null;
      target.mTitleTV = null;
      target.mTypeTV = null;
      target.mNumTV = null;
      target.swipe_content = null;
      target.rlInnerContent = null;
      target.iv_region_control_bg = null;
    }
  }
}
