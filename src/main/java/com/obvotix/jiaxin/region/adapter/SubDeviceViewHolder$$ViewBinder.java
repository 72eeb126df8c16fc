/*
 * Binds the eight views of a device row into the fields of a SubDeviceViewHolder and returns an
 * unbinder that nulls them again. Each view is found by resource id and then cast to its field's
 * type. So ll_content fills a plain ViewGroup field and dcv_door fills a DoorControlView. The
 * unbinder refuses a second unbind once its reference to the holder is cleared.
 */
package com.obvotix.jiaxin.region.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.view.DoorControlView;

public class SubDeviceViewHolder$$ViewBinder<T extends SubDeviceViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup, so a failed lookup does not leave a half-made unbinder behind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view must exist in the row layout, or the lookup fails with a message naming the quoted
    // field.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'content'");
    target.content = finder.castView(view, R.id.ll_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIconIV'");
    target.mIconIV = finder.castView(view, R.id.iv_icon, "field 'mIconIV'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.tv_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.iv_wifi, "field 'mWifiIV'");
    target.mWifiIV = finder.castView(view, R.id.iv_wifi, "field 'mWifiIV'");
    view = finder.findRequiredView(source, R.id.iv_default, "field 'mDefaultIV'");
    target.mDefaultIV = finder.castView(view, R.id.iv_default, "field 'mDefaultIV'");
    view = finder.findRequiredView(source, R.id.tv_device_sn, "field 'mSnTV'");
    target.mSnTV = finder.castView(view, R.id.tv_device_sn, "field 'mSnTV'");
    view = finder.findRequiredView(source, R.id.tv_device_owner, "field 'mDeviceOwnerTV'");
    target.mDeviceOwnerTV = finder.castView(view, R.id.tv_device_owner, "field 'mDeviceOwnerTV'");
    // The door control is bound like the other views; fillData then keeps it hidden.
    view = finder.findRequiredView(source, R.id.dcv_door, "field 'doorControlView'");
    target.doorControlView = finder.castView(view, R.id.dcv_door, "field 'doorControlView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SubDeviceViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same eight fields that bind set, releasing every view reference.
     */
    protected void unbind(T target) {
      target.content = null;
      target.mIconIV = null;
      target.mTitleTV = null;
      target.mWifiIV = null;
      target.mDefaultIV = null;
      target.mSnTV = null;
      target.mDeviceOwnerTV = null;
      target.doorControlView = null;
    }
  }
}
