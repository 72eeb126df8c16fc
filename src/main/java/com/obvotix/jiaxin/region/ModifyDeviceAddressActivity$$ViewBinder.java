/*
 * Wires ModifyDeviceAddressActivity's address field, clear icon and confirm button to the
 * activity, and tears the wiring down again. bind assigns the field and the icon to the activity
 * and forwards each text change of the field to onTypeTextChanged. Debounced taps on both the icon
 * and the button go to the single onClick, which tells them apart by view id. InnerUnbinder holds
 * the three views and the text watcher so that unbind can detach exactly what bind attached, and
 * it works once per bind.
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

public class ModifyDeviceAddressActivity$$ViewBinder<T extends ModifyDeviceAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_device_address, "field 'etDeviceAddress' and method 'onTypeTextChanged'");
    target.etDeviceAddress = finder.castView(view, R.id.et_device_address, "field 'etDeviceAddress'");
    unbinder.etDeviceAddressView = view;
    // Only onTextChanged forwards and the other two hooks stay empty, so the activity sees every
    // edit, including setText calls made by the activity itself, such as clearing the field.
    unbinder.etDeviceAddressViewTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(unbinder.etDeviceAddressViewTextWatcher);
    // The clear icon and the add button share the target's onClick, so their ids must stay
    // distinct for its switch.
    view = finder.findRequiredView(source, R.id.iv_region_name_clear, "field 'ivRegionTypeClear' and method 'onClick'");
    target.ivRegionTypeClear = finder.castView(view, R.id.iv_region_name_clear, "field 'ivRegionTypeClear'");
    unbinder.ivRegionNameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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

  protected static class InnerUnbinder<T extends ModifyDeviceAddressActivity> implements Unbinder {
    private T target;

    View etDeviceAddressView;
    TextWatcher etDeviceAddressViewTextWatcher;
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
     * The watcher removed here is the same instance that was added, which is why bind stored it in
     * etDeviceAddressViewTextWatcher; a new TextWatcher would not match.
     */
    protected void unbind(T target) {
      ((TextView) etDeviceAddressView).removeTextChangedListener(etDeviceAddressViewTextWatcher);
      target.etDeviceAddress = null;
      ivRegionNameClearView.setOnClickListener(null);
      target.ivRegionTypeClear = null;
      btnAddRegionView.setOnClickListener(null);
    }
  }
}
