/*
 * Copies views from the activity's layout into SingleDevMonitorActivity fields and routes clicks
 * on four views to its handleClick method. bind looks up each required view by id, casts it to the
 * field's type and assigns it. For clickable views it also installs a DebouncingOnClickListener
 * and records the view in an InnerUnbinder. The returned unbinder later nulls every bound field
 * and detaches those four listeners. It can be used once; a second unbind throws
 * IllegalStateException.
 */
package com.obvotix.jiaxin.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.view.DoorControlDetailView;
import com.obvotix.jiaxin.device.view.DoorVerticalControlView;
import com.obvotix.jiaxin.device.view.MyPlayerWinLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * bind must run after the activity's content view is set, because every lookup is for a required
 * view and ButterKnife throws when one is absent, naming the field or method given in the quoted
 * description.
 */
public class SingleDevMonitorActivity$$ViewBinder<T extends SingleDevMonitorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views found below can be stored on it for
    // later listener removal.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView casts the found view to the target field's type; the id and description are passed
    // again so a failed cast can report which binding was wrong.
    target.workState = finder.castView(finder.findRequiredView(source, R.id.work_state, "field 'workState'"), R.id.work_state, "field 'workState'");
    target.doorState = finder.castView(finder.findRequiredView(source, R.id.door_state, "field 'doorState'"), R.id.door_state, "field 'doorState'");
    target.work_state1 = finder.castView(finder.findRequiredView(source, R.id.work_state1, "field 'work_state1'"), R.id.work_state1, "field 'work_state1'");
    target.handleTimeTv = finder.castView(finder.findRequiredView(source, R.id.tv_handle_time_value, "field 'handleTimeTv'"), R.id.tv_handle_time_value, "field 'handleTimeTv'");
    target.handleTimeTv1 = finder.castView(finder.findRequiredView(source, R.id.tv_handle_time_value1, "field 'handleTimeTv1'"), R.id.tv_handle_time_value1, "field 'handleTimeTv1'");
    target.remoteControlState = finder.castView(finder.findRequiredView(source, R.id.remote_control_state, "field 'remoteControlState'"), R.id.remote_control_state, "field 'remoteControlState'");
    target.mMainLL = finder.castView(finder.findRequiredView(source, R.id.ll_main, "field 'mMainLL'"), R.id.ll_main, "field 'mMainLL'");
    target.playWndLayout = finder.castView(finder.findRequiredView(source, R.id.layoutPlayWnd, "field 'playWndLayout'"), R.id.layoutPlayWnd, "field 'playWndLayout'");
    target.wndLayout = finder.castView(finder.findRequiredView(source, R.id.wnd_layout, "field 'wndLayout'"), R.id.wnd_layout, "field 'wndLayout'");
    target.rlBtnContainer = finder.castView(finder.findRequiredView(source, R.id.rl_btn_container, "field 'rlBtnContainer'"), R.id.rl_btn_container, "field 'rlBtnContainer'");
    target.bodyContainer = finder.castView(finder.findRequiredView(source, R.id.ll_body_container, "field 'bodyContainer'"), R.id.ll_body_container, "field 'bodyContainer'");
    target.doorVerticalControlView = finder.castView(finder.findRequiredView(source, R.id.door_vertical_control_view, "field 'doorVerticalControlView'"), R.id.door_vertical_control_view, "field 'doorVerticalControlView'");
    target.doorControlDetailView = finder.castView(finder.findRequiredView(source, R.id.door_control_view, "field 'doorControlDetailView'"), R.id.door_control_view, "field 'doorControlDetailView'");
    target.gvImageView = finder.castView(finder.findRequiredView(source, R.id.gv_img, "field 'gvImageView'"), R.id.gv_img, "field 'gvImageView'");
    target.llOtherButton = finder.castView(finder.findRequiredView(source, R.id.ll_other_button, "field 'llOtherButton'"), R.id.ll_other_button, "field 'llOtherButton'");
    // When a view is both a field and a click target, the one found view is reused for the cast,
    // the unbinder slot and the listener, so only one lookup is made.
    view = finder.findRequiredView(source, R.id.ll_power_off, "field 'llPowerOff' and method 'handleClick'");
    target.llPowerOff = finder.castView(view, R.id.ll_power_off, "field 'llPowerOff'");
    unbinder.llPowerOffView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, and it forwards
    // the clicked view so handleClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_power_on, "field 'llPowerOn' and method 'handleClick'");
    target.llPowerOn = finder.castView(view, R.id.ll_power_on, "field 'llPowerOn'");
    unbinder.llPowerOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.ivPowerState = finder.castView(finder.findRequiredView(source, R.id.iv_power_state, "field 'ivPowerState'"), R.id.iv_power_state, "field 'ivPowerState'");
    target.tvPowerState = finder.castView(finder.findRequiredView(source, R.id.tv_power_state, "field 'tvPowerState'"), R.id.tv_power_state, "field 'tvPowerState'");
    // The back and menu buttons are bound only for clicks; no activity field receives them, so the
    // unbinder's reference is the only handle kept.
    view = finder.findRequiredView(source, R.id.iv_btn_back, "method 'handleClick'");
    unbinder.ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_menu, "method 'handleClick'");
    unbinder.ivBtnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so a subclass of this binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SingleDevMonitorActivity> implements Unbinder {
    private T target;

    View llPowerOffView;

    View llPowerOnView;

    View ivBtnBackView;

    View ivBtnMenuView;
    
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target doubles as the cleared flag: after the first call it is null, so a repeated unbind
     * throws instead of running twice.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets every field assigned in bind back to null and removes the four click listeners, so
     * those views stop calling into the activity.
     */
    protected void unbind(T target) {
      target.workState = null;
      target.doorState = null;
      target.work_state1 = null;
      target.handleTimeTv = null;
      target.handleTimeTv1 = null;
      target.remoteControlState = null;
      target.mMainLL = null;
      target.playWndLayout = null;
      target.wndLayout = null;
      target.rlBtnContainer = null;
      target.bodyContainer = null;
      target.doorVerticalControlView = null;
      target.doorControlDetailView = null;
      target.gvImageView = null;
      target.llOtherButton = null;
      llPowerOffView.setOnClickListener(null);
      target.llPowerOff = null;
      llPowerOnView.setOnClickListener(null);
      target.llPowerOn = null;
      target.ivPowerState = null;
      target.tvPowerState = null;
      ivBtnBackView.setOnClickListener(null);
      ivBtnMenuView.setOnClickListener(null);
    }
  }
}
