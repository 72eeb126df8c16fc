/*
 * Binds the add-device screen's views from a layout source to the fields of an AddDevicesActivity.
 * It also routes clicks on four views to the activity's single onClick method and returns an
 * unbinder that undoes all of this. bind looks up each view by resource id as a required view,
 * casts it to the field's type, and records the raw View of each clickable one in the
 * InnerUnbinder. InnerUnbinder holds the target until unbind runs once, which clears those
 * listeners and nulls every bound field; a second unbind throws.
 */
package com.obvotix.jiaxin.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.MyListView;
import com.obvotix.jiaxin.widget.RadarView;
import com.obvotix.jiaxin.widget.WaveView;

public class AddDevicesActivity$$ViewBinder<T extends AddDevicesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is passed to the Finder to describe this binding. It names both the
    // field and the click method tied to the view, so a failed lookup points at both.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.btn_next, "field 'nextBtn'");
    unbinder.nextBtnView = view;
    // Each of the four listeners forwards doClick to the same target.onClick, which tells the
    // views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.btn_search, "field 'searchBtn'");
    unbinder.searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one expression and are not recorded
    // on the unbinder, because unbind only has to null their fields.
    target.mDeviceNumET = finder.castView(finder.findRequiredView(source, R.id.et_device_num, "field 'mDeviceNumET'"), R.id.et_device_num, "field 'mDeviceNumET'");
    target.mDeviceDataLL = finder.castView(finder.findRequiredView(source, R.id.ll_device_data, "field 'mDeviceDataLL'"), R.id.ll_device_data, "field 'mDeviceDataLL'");
    target.mDeviceSnTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_sn, "field 'mDeviceSnTV'"), R.id.tv_device_sn, "field 'mDeviceSnTV'");
    target.mDeviceNameTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_name, "field 'mDeviceNameTV'"), R.id.tv_device_name, "field 'mDeviceNameTV'");
    target.mDeviceTypeTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_type, "field 'mDeviceTypeTV'"), R.id.tv_device_type, "field 'mDeviceTypeTV'");
    target.mDeviceBrandTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_brand, "field 'mDeviceBrandTV'"), R.id.tv_device_brand, "field 'mDeviceBrandTV'");
    target.mDeviceModelTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_model, "field 'mDeviceModelTV'"), R.id.tv_device_model, "field 'mDeviceModelTV'");
    target.mTvTips = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'"), R.id.tv_tips, "field 'mTvTips'");
    target.mWaveView = finder.castView(finder.findRequiredView(source, R.id.wave_view, "field 'mWaveView'"), R.id.wave_view, "field 'mWaveView'");
    target.mRadarView = finder.castView(finder.findRequiredView(source, R.id.radar, "field 'mRadarView'"), R.id.radar, "field 'mRadarView'");
    view = finder.findRequiredView(source, R.id.rl_reset_scan, "field 'mRlResetScan' and method 'onClick'");
    target.mRlResetScan = finder.castView(view, R.id.rl_reset_scan, "field 'mRlResetScan'");
    unbinder.rlResetScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListDevice = finder.castView(finder.findRequiredView(source, R.id.list_device, "field 'mListDevice'"), R.id.list_device, "field 'mListDevice'");
    target.llScanTop = finder.castView(finder.findRequiredView(source, R.id.ll_scan_top, "field 'llScanTop'"), R.id.ll_scan_top, "field 'llScanTop'");
    // iv_scan has no field on the activity and is bound only for its click, so this saved View is
    // the only handle used to remove its listener later.
    view = finder.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    unbinder.ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this factory to return its own InnerUnbinder subclass that
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddDevicesActivity> implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as cleared.
     */
    private T target;

    /**
     * The views whose listeners unbind removes. Listeners are removed through these saved
     * references rather than the activity's fields, which matters for ivScanView because it has no
     * field.
     */
    View nextBtnView;
    View searchBtnView;
    View rlResetScanView;
    View ivScanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against a second call, which would otherwise find the fields already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the protected unbind returns, so if that call throws, the target is
      // still held.
      this.target = null;
    }

    /**
     * Works in the same order as bind. For each clickable view, its listener is removed before the
     * matching field is nulled.
     */
    protected void unbind(T target) {
      nextBtnView.setOnClickListener(null);
      target.nextBtn = null;
      searchBtnView.setOnClickListener(null);
      target.searchBtn = null;
      target.mDeviceNumET = null;
      target.mDeviceDataLL = null;
      target.mDeviceSnTV = null;
      target.mDeviceNameTV = null;
      target.mDeviceTypeTV = null;
      target.mDeviceBrandTV = null;
      target.mDeviceModelTV = null;
      target.mTvTips = null;
      target.mWaveView = null;
      target.mRadarView = null;
      rlResetScanView.setOnClickListener(null);
      target.mRlResetScan = null;
      target.mListDevice = null;
      target.llScanTop = null;
      ivScanView.setOnClickListener(null);
    }
  }
}
