/*
 * Binds four fields of ModifyDeviceParameterActivity and the add-region button's click to views
 * found by resource id in the given source. It returns an unbinder that later clears those fields
 * and detaches the click listener. Bind first, then unbind exactly once; a second unbind throws.
 */
package com.obvotix.jiaxin.region;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class ModifyDeviceParameterActivity$$ViewBinder<T extends ModifyDeviceParameterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description if the id is missing from source, and
    // castView converts the view to the field's declared type.
    target.spinner_alarm = finder.castView(finder.findRequiredView(source, R.id.spinner_alarm, "field 'spinner_alarm'"), R.id.spinner_alarm, "field 'spinner_alarm'");
    target.spinner_limit_mode = finder.castView(finder.findRequiredView(source, R.id.spinner_limit_mode, "field 'spinner_limit_mode'"), R.id.spinner_limit_mode, "field 'spinner_limit_mode'");
    target.et_speed = finder.castView(finder.findRequiredView(source, R.id.et_speed, "field 'et_speed'"), R.id.et_speed, "field 'et_speed'");
    target.et_timeout_time = finder.castView(finder.findRequiredView(source, R.id.et_timeout_time, "field 'et_timeout_time'"), R.id.et_timeout_time, "field 'et_timeout_time'");
    // The button is held on the unbinder rather than the activity, so unbind can remove its
    // listener later.
    unbinder.btnAddRegion = finder.findRequiredView(source, R.id.btn_add_region, "method 'onClick'");
    unbinder.btnAddRegion.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click goes to the activity's single onClick, which dispatches on the view id.
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyDeviceParameterActivity> implements Unbinder {
    private T target;

    View btnAddRegion;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so any later call ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The target is passed in because the public unbind nulls its own field right after this runs.
     */
    protected void unbind(T target) {
      target.spinner_alarm = null;
      target.spinner_limit_mode = null;
      target.et_speed = null;
      target.et_timeout_time = null;
      btnAddRegion.setOnClickListener(null);
    }
  }
}
