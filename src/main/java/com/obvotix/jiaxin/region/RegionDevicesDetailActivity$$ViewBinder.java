/*
 * Connects RegionDevicesDetailActivity to its inflated layout. bind looks up each required view by
 * id in source and casts it into the matching activity field. For thirteen views it also installs
 * a debouncing click listener that forwards to the activity's single onClick(View) switch, and
 * keeps each such view in the InnerUnbinder it returns. Calling unbind on that object later
 * removes those listeners and nulls the activity's view fields. It works once and throws on a
 * second call, so bind must run before any field is read and unbind only after the activity stops
 * using them.
 */
package com.obvotix.jiaxin.region;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

/**
 * Generic in T so a subclass of the activity can reuse these bindings; the fields it writes must
 * stay non-private because they are assigned directly.
 */
public class RegionDevicesDetailActivity$$ViewBinder<T extends com.obvotix.jiaxin.region.RegionDevicesDetailActivity> implements ViewBinder<T> {
  /**
   * Works through the views in a fixed order. findRequiredView throws IllegalStateException,
   * quoting the field or method text, as soon as an id is missing from source, so binding stops
   * partway and the fields assigned before it stay set.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each listener's view can be recorded in it as the listener is installed;
    // createUnbinder is the hook a subclass can override.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused holder for the view of each listener step; one reference is enough because the view
    // goes into the unbinder right away.
    View view;
    // Views with no click handler are only cast and assigned; the unbinder keeps no reference to
    // them because there is no listener to remove later.
    target.tvDeviceSn = finder.castView(finder.findRequiredView(source, R.id.tv_device_sn, "field 'tvDeviceSn'"), R.id.tv_device_sn, "field 'tvDeviceSn'");
    target.tvDeviceIdCopy = finder.castView(finder.findRequiredView(source, R.id.tv_device_id_copy, "field 'tvDeviceIdCopy'"), R.id.tv_device_id_copy, "field 'tvDeviceIdCopy'");
    target.tvDeviceMark = finder.castView(finder.findRequiredView(source, R.id.tv_device_mark, "field 'tvDeviceMark'"), R.id.tv_device_mark, "field 'tvDeviceMark'");
    target.tvDeviceName = finder.castView(finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceType = finder.castView(finder.findRequiredView(source, R.id.tv_device_type, "field 'tvDeviceType'"), R.id.tv_device_type, "field 'tvDeviceType'");
    target.tvDeviceBrand = finder.castView(finder.findRequiredView(source, R.id.tv_device_brand, "field 'tvDeviceBrand'"), R.id.tv_device_brand, "field 'tvDeviceBrand'");
    target.tvDeviceModel = finder.castView(finder.findRequiredView(source, R.id.tv_device_model, "field 'tvDeviceModel'"), R.id.tv_device_model, "field 'tvDeviceModel'");
    target.tvDeviceOnline = finder.castView(finder.findRequiredView(source, R.id.tv_device_state_online, "field 'tvDeviceOnline'"), R.id.tv_device_state_online, "field 'tvDeviceOnline'");
    target.tvDeviceState = finder.castView(finder.findRequiredView(source, R.id.tv_device_state, "field 'tvDeviceState'"), R.id.tv_device_state, "field 'tvDeviceState'");
    target.editContainerLL = finder.castView(finder.findRequiredView(source, R.id.edit_container, "field 'editContainerLL'"), R.id.edit_container, "field 'editContainerLL'");
    target.ll_device_address = finder.castView(finder.findRequiredView(source, R.id.ll_device_address, "field 'll_device_address'"), R.id.ll_device_address, "field 'll_device_address'");
    // For a view that is both a field and a click target, the lookup happens once and the same
    // View feeds the field, the unbinder and the listener.
    view = finder.findRequiredView(source, R.id.rl_type_quantity_setting, "field 'rlTypeQuantitySetting' and method 'onClick'");
    target.rlTypeQuantitySetting = finder.castView(view, R.id.rl_type_quantity_setting, "field 'rlTypeQuantitySetting'");
    unbinder.rlTypeQuantitySettingView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick; the activity tells the views apart by
        // view.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_modify_addr, "field 'rl_modify_addr' and method 'onClick'");
    target.rl_modify_addr = finder.castView(view, R.id.rl_modify_addr, "field 'rl_modify_addr'");
    unbinder.rlModifyAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_relate_camera, "field 'rl_relate_camera' and method 'onClick'");
    target.rl_relate_camera = finder.castView(view, R.id.rl_relate_camera, "field 'rl_relate_camera'");
    unbinder.rlRelateCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_modify_type, "field 'rl_modify_type' and method 'onClick'");
    target.rl_modify_type = finder.castView(view, R.id.rl_modify_type, "field 'rl_modify_type'");
    unbinder.rlModifyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_scan_electricity gets no listener here; only btn_scan_electricity below forwards a scan
    // click.
    target.rl_scan_electricity = finder.castView(finder.findRequiredView(source, R.id.rl_scan_electricity, "field 'rl_scan_electricity'"), R.id.rl_scan_electricity, "field 'rl_scan_electricity'");
    view = finder.findRequiredView(source, R.id.rlcommunication_parameter_setting, "field 'rlcommunication_parameter_setting' and method 'onClick'");
    target.rlcommunication_parameter_setting = finder.castView(view, R.id.rlcommunication_parameter_setting, "field 'rlcommunication_parameter_setting'");
    unbinder.rlcommunicationParameterSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_scan_voltage = finder.castView(finder.findRequiredView(source, R.id.rl_scan_voltage, "field 'rl_scan_voltage'"), R.id.rl_scan_voltage, "field 'rl_scan_voltage'");
    target.tv_device_address = finder.castView(finder.findRequiredView(source, R.id.tv_device_address, "field 'tv_device_address'"), R.id.tv_device_address, "field 'tv_device_address'");
    target.tv_electricity_value = finder.castView(finder.findRequiredView(source, R.id.tv_electricity_value, "field 'tv_electricity_value'"), R.id.tv_electricity_value, "field 'tv_electricity_value'");
    target.tv_voltage_value = finder.castView(finder.findRequiredView(source, R.id.tv_voltage_value, "field 'tv_voltage_value'"), R.id.tv_voltage_value, "field 'tv_voltage_value'");
    view = finder.findRequiredView(source, R.id.rl_sub_device_list, "field 'rl_sub_device_list' and method 'onClick'");
    target.rl_sub_device_list = finder.castView(view, R.id.rl_sub_device_list, "field 'rl_sub_device_list'");
    unbinder.rlSubDeviceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last seven click targets have no field on the activity, so their view is kept only in
    // the unbinder, where unbind needs it to clear the listener.
    view = finder.findRequiredView(source, R.id.btn_scan_voltage, "method 'onClick'");
    unbinder.btnScanVoltageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_scan_electricity, "method 'onClick'");
    unbinder.btnScanElectricityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_unbind, "method 'onClick'");
    unbinder.rlUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_scan_log, "method 'onClick'");
    unbinder.rlScanLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_modify_name, "method 'onClick'");
    unbinder.rlModifyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    unbinder.rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_transfer, "method 'onClick'");
    unbinder.rlTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this object to call unbind later.
    return unbinder;
  }

  /**
   * Overridable factory; a subclass returning its own InnerUnbinder subtype can clear extra
   * bindings by overriding unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity and the thirteen views that got listeners; target is nulled after the
   * first unbind, which is how a second call is detected.
   */
  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.region.RegionDevicesDetailActivity> implements Unbinder {
    private T target;

    /**
     * Package-visible so bind can store into it directly; each of these view fields is written
     * once in bind and read only in unbind(T).
     */
    View rlTypeQuantitySettingView;

    View rlModifyAddrView;

    View rlRelateCameraView;

    View rlModifyTypeView;

    View rlcommunicationParameterSettingView;

    View rlSubDeviceListView;

    View btnScanVoltageView;

    View btnScanElectricityView;

    View rlUnbindView;

    View rlScanLogView;

    View rlModifyNameView;

    View rlShareView;

    View rlTransferView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the single-use check cannot be bypassed; the actual clearing lives in the
     * overridable unbind(T).
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the fields are reset, so a second call hits the exception above instead
      // of touching the activity again.
      this.target = null;
    }

    /**
     * Listeners are removed before fields are nulled, so a view that outlives the activity no
     * longer holds the forwarding listener, whose anonymous class refers back to target.
     */
    protected void unbind(T target) {
      target.tvDeviceSn = null;
      target.tvDeviceIdCopy = null;
      target.tvDeviceMark = null;
      target.tvDeviceName = null;
      target.tvDeviceType = null;
      target.tvDeviceBrand = null;
      target.tvDeviceModel = null;
      target.tvDeviceOnline = null;
      target.tvDeviceState = null;
      target.editContainerLL = null;
      target.ll_device_address = null;
      rlTypeQuantitySettingView.setOnClickListener(null);
      target.rlTypeQuantitySetting = null;
      rlModifyAddrView.setOnClickListener(null);
      target.rl_modify_addr = null;
      rlRelateCameraView.setOnClickListener(null);
      target.rl_relate_camera = null;
      rlModifyTypeView.setOnClickListener(null);
      target.rl_modify_type = null;
      target.rl_scan_electricity = null;
      rlcommunicationParameterSettingView.setOnClickListener(null);
      target.rlcommunication_parameter_setting = null;
      target.rl_scan_voltage = null;
      target.tv_device_address = null;
      target.tv_electricity_value = null;
      target.tv_voltage_value = null;
      rlSubDeviceListView.setOnClickListener(null);
      target.rl_sub_device_list = null;
      // These seven views have no activity field, so only their listener is cleared.
      btnScanVoltageView.setOnClickListener(null);
      btnScanElectricityView.setOnClickListener(null);
      rlUnbindView.setOnClickListener(null);
      rlScanLogView.setOnClickListener(null);
      rlModifyNameView.setOnClickListener(null);
      rlShareView.setOnClickListener(null);
      rlTransferView.setOnClickListener(null);
    }
  }
}
