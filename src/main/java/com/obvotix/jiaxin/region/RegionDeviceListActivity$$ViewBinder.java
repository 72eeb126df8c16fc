/*
 * Connects the activity's layout views to its fields and routes three button clicks to its
 * onClick. bind looks up each required view by id, casts it and stores it in the activity field,
 * then attaches click listeners to the all-open, all-close and all-stop buttons. The returned
 * InnerUnbinder holds the activity and those three button views, so unbind can null the fields and
 * detach the listeners later.
 */
package com.obvotix.jiaxin.region;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.obvotix.jiaxin.R;

public class RegionDeviceListActivity$$ViewBinder<T extends RegionDeviceListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source layout, and the quoted
    // description names the field in that error; castView does the same for the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'");
    target.mNoDataContainer = finder.castView(view, R.id.rl_no_data_container, "field 'mNoDataContainer'");
    view = finder.findRequiredView(source, R.id.rl_camera_container, "field 'mCameraContainer'");
    target.mCameraContainer = finder.castView(view, R.id.rl_camera_container, "field 'mCameraContainer'");
    view = finder.findRequiredView(source, R.id.camera_preview, "field 'cameraPreView'");
    target.cameraPreView = finder.castView(view, R.id.camera_preview, "field 'cameraPreView'");
    view = finder.findRequiredView(source, R.id.device_list, "field 'refreshRecyclerView'");
    target.refreshRecyclerView = finder.castView(view, R.id.device_list, "field 'refreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.device_container, "field 'mDeviceContainerLL'");
    target.mDeviceContainerLL = finder.castView(view, R.id.device_container, "field 'mDeviceContainerLL'");
    view = finder.findRequiredView(source, R.id.rl_btn_container, "field 'mBtnContaienrRL'");
    target.mBtnContaienrRL = finder.castView(view, R.id.rl_btn_container, "field 'mBtnContaienrRL'");
    view = finder.findRequiredView(source, R.id.tv_all_open, "method 'onClick'");
    // The activity has no field for these buttons, so the unbinder keeps the view itself in order
    // to clear its listener in unbind.
    unbinder.tvAllOpen = view;
    // The debouncing listener filters rapid repeat clicks before doClick forwards the tapped view
    // to the activity's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_close, "method 'onClick'");
    unbinder.tvAllClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_stop, "method 'onClick'");
    unbinder.tvAllStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return an unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegionDeviceListActivity> implements Unbinder {
    /**
     * Doubles as the bound flag: non-null until the first unbind, null afterwards.
     */
    private T target;

    View tvAllOpen;

    View tvAllClose;

    View tvAllStop;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) has run, so an exception inside it leaves the target
      // set.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mNoDataContainer = null;
      target.mCameraContainer = null;
      target.cameraPreView = null;
      target.refreshRecyclerView = null;
      target.mDeviceContainerLL = null;
      target.mBtnContaienrRL = null;

      // Detaching the listeners drops the anonymous objects that capture the activity as target.
      tvAllOpen.setOnClickListener(null);
      tvAllClose.setOnClickListener(null);
      tvAllStop.setOnClickListener(null);
    }
  }
}
