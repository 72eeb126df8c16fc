/*
 * Connects the activity's layout views to its fields and handlers for ButterKnife. bind looks up
 * each required view in source, casts it into the matching field on the target, and attaches text
 * watchers or debounced click listeners that forward to the activity's methods. The returned
 * InnerUnbinder keeps each view and watcher it attached, so unbind can detach those same listeners
 * and null the fields. An unbinder can be unbound once; a second call throws.
 */
package com.obvotix.jiaxin.region;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class ModifyDeviceNumActivity$$ViewBinder<T extends ModifyDeviceNumActivity> implements ViewBinder<T> {
  /**
   * The description string passed to findRequiredView names the field and method, and appears in
   * the error raised when the id is missing from the layout. Views are bound one by one, each into
   * the view local, before its reference is handed to the unbinder.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_device_num, "field 'etDeviceNum' and method 'onNumTypeTextChanged'");
    target.etDeviceNum = finder.castView(view, R.id.et_device_num, "field 'etDeviceNum'");
    // The view and watcher are kept because removeTextChangedListener needs the same watcher
    // instance that was added.
    unbinder.numView = view;
    unbinder.numViewTextWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards to the activity; the before and after callbacks are left
        // empty.
        target.onNumTypeTextChanged(s, start, before, count);
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.numViewTextWatcher);
    view = finder.findRequiredView(source, R.id.et_device_name, "field 'et_device_name' and method 'onTypeTextChanged'");
    target.et_device_name = finder.castView(view, R.id.et_device_name, "field 'et_device_name'");
    unbinder.nameView = view;
    unbinder.nameViewTextWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTypeTextChanged(s, start, before, count);
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.nameViewTextWatcher);
    view = finder.findRequiredView(source, R.id.tv_device_type, "field 'tv_device_type' and method 'onClick'");
    target.tv_device_type = finder.castView(view, R.id.tv_device_type, "field 'tv_device_type'");
    unbinder.typeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, and this guard is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_region_name_clear, "field 'ivRegionTypeClear' and method 'onClick'");
    target.ivRegionTypeClear = finder.castView(view, R.id.iv_region_name_clear, "field 'ivRegionTypeClear'");
    unbinder.nameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_region_num_clear, "field 'iv_region_num_clear' and method 'onClick'");
    target.iv_region_num_clear = finder.castView(view, R.id.iv_region_num_clear, "field 'iv_region_num_clear'");
    unbinder.numClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button has no field on the activity, only the click method, so unbind only clears its
    // listener.
    view = finder.findRequiredView(source, R.id.btn_add_region, "method 'onClick'");
    unbinder.addRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyDeviceNumActivity> implements Unbinder {
    private T target;

    View numView;

    TextWatcher numViewTextWatcher;

    View nameView;

    TextWatcher nameViewTextWatcher;

    View typeView;

    View nameClearView;

    View numClearView;

    View addRegionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is cleared after the per-view cleanup, so a second unbind finds null and throws
     * instead of touching views again.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are detached before the fields are nulled so that no watcher can call into the
     * activity once its views are gone.
     */
    protected void unbind(T target) {
      ((TextView) numView).removeTextChangedListener(numViewTextWatcher);
      target.etDeviceNum = null;

      ((TextView) nameView).removeTextChangedListener(nameViewTextWatcher);
      target.et_device_name = null;

      typeView.setOnClickListener(null);
      target.tv_device_type = null;

      nameClearView.setOnClickListener(null);
      target.ivRegionTypeClear = null;

      numClearView.setOnClickListener(null);
      target.iv_region_num_clear = null;

      addRegionView.setOnClickListener(null);
    }
  }
}
