/*
 * Wires six option views of the camera connect screen to the activity's onClick, which tells them
 * apart by view id. No fields are bound, so each view is held only on the InnerUnbinder. Its
 * unbind() clears all six click listeners and throws if called twice.
 */
package com.obvotix.jiaxin.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class CameraConnectActivity$$ViewBinder<T extends CameraConnectActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each click is debounced and passed on with the clicked view, so the activity's switch on
    // getId() picks the connect path.
    view = finder.findRequiredView(source, R.id.tv_wifi, "method 'onClick'");
    unbinder.wifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sn, "method 'onClick'");
    unbinder.snView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lan, "method 'onClick'");
    unbinder.lanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_scan_code, "method 'onClick'");
    unbinder.scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jump, "method 'onClick'");
    unbinder.jumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qr_code, "method 'onClick'");
    unbinder.qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the six clickable views only so their listeners can be removed. target is cleared after
   * unbind and marks the bindings as released.
   */
  protected static class InnerUnbinder<T extends CameraConnectActivity> implements Unbinder {
    private T target;

    View wifiView;

    View snView;

    View lanView;

    View scanCodeView;

    View jumpView;

    View qrCodeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind() finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * There are no target fields to null here, so releasing means only removing the listeners that
     * bind set.
     */
    protected void unbind(T target) {
      wifiView.setOnClickListener(null);
      snView.setOnClickListener(null);
      lanView.setOnClickListener(null);
      scanCodeView.setOnClickListener(null);
      jumpView.setOnClickListener(null);
      qrCodeView.setOnClickListener(null);
    }
  }
}
