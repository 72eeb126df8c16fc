/*
 * Connects ModifyDeviceNameActivity to its name field, clear icon and confirm button, and
 * disconnects them on unbind. The name field and the clear icon are written into the activity's
 * fields. Text changes on the field reach onTypeTextChanged, and debounced taps on the icon and
 * the button both reach onClick. InnerUnbinder remembers each view and the watcher instance so
 * unbind can remove exactly those listeners and then null the activity's fields; a second unbind
 * throws.
 */
package com.obvotix.jiaxin.region;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class ModifyDeviceNameActivity$$ViewBinder<T extends ModifyDeviceNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.et_device_name, "field 'etDeviceName' and method 'onTypeTextChanged'");
    target.etDeviceName = finder.castView(view, R.id.et_device_name, "field 'etDeviceName'");
    unbinder.etDeviceNameView = view;
    // Only onTextChanged forwards, and it passes start, before and count unchanged; the other two
    // callbacks are empty.
    unbinder.etDeviceNameViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTypeTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etDeviceNameViewTextWatcher);
    view = finder.findRequiredView(source, R.id.iv_region_name_clear, "field 'ivRegionTypeClear' and method 'onClick'");
    target.ivRegionTypeClear = finder.castView(view, R.id.iv_region_name_clear, "field 'ivRegionTypeClear'");
    unbinder.ivRegionNameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add button has no activity field, so only the unbinder's btnAddRegionView keeps a
    // reference for clearing its listener.
    view = finder.findRequiredView(source, R.id.btn_add_region, "method 'onClick'");
    unbinder.btnAddRegionView = view;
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

  protected static class InnerUnbinder<T extends ModifyDeviceNameActivity> implements Unbinder {
    private T target;

    View etDeviceNameView;
    TextWatcher etDeviceNameViewTextWatcher;
    View ivRegionNameClearView;
    View btnAddRegionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are detached through the views the unbinder saved, because the activity's own
     * fields are set to null in this same pass.
     */
    protected void unbind(T target) {
      ((TextView) etDeviceNameView).removeTextChangedListener(etDeviceNameViewTextWatcher);
      target.etDeviceName = null;
      ivRegionNameClearView.setOnClickListener(null);
      target.ivRegionTypeClear = null;
      btnAddRegionView.setOnClickListener(null);
    }
  }
}
