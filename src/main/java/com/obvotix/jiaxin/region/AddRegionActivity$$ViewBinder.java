/*
 * Wires AddRegionActivity's views and handlers. bind looks up each required view by id, casts it
 * into the activity's field, and attaches text watchers or click listeners that call back into the
 * activity. Every view that gets a listener is also kept in an InnerUnbinder, and unbind uses
 * those references to detach the listeners and null the activity's fields. bind must run after the
 * layout is set, because a missing id makes findRequiredView throw. unbind may run only once.
 */
package com.obvotix.jiaxin.region;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvotix.jiaxin.R;

public class AddRegionActivity$$ViewBinder<T extends AddRegionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method, and it appears only in the error raised
    // when the id is not found.
    view = finder.findRequiredView(source, R.id.et_region_name, "field 'etRegionName' and method 'onNameTextChanged'");
    target.etRegionName = finder.castView(view, R.id.et_region_name, "field 'etRegionName'");
    unbinder.etRegionNameView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks stay empty. The watcher
    // is stored so that unbind can remove exactly this instance.
    unbinder.etRegionNameViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNameTextChanged(s, start, before, count);
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etRegionNameViewTextWatcher);
    // etRegionDesc is bound to the et_region_type id and sends its changes to onTypeTextChanged,
    // so the type clear icon follows this field.
    view = finder.findRequiredView(source, R.id.et_region_type, "field 'etRegionDesc' and method 'onTypeTextChanged'");
    target.etRegionDesc = finder.castView(view, R.id.et_region_type, "field 'etRegionDesc'");
    unbinder.etRegionDescView = view;
    unbinder.etRegionDescViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTypeTextChanged(s, start, before, count);
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etRegionDescViewTextWatcher);
    view = finder.findRequiredView(source, R.id.btn_add_region, "field 'btnAddRegion' and method 'onClick'");
    target.btnAddRegion = finder.castView(view, R.id.btn_add_region, "field 'btnAddRegion'");
    unbinder.btnAddRegionView = view;
    // DebouncingOnClickListener drops rapid repeat taps before doClick. All seven clickable views
    // share the activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get no listener, so they are not kept in the unbinder and unbind only
    // nulls their fields.
    target.addTipsTV = finder.castView(finder.findRequiredView(source, R.id.tv_add_region_tips, "field 'addTipsTV'"), R.id.tv_add_region_tips, "field 'addTipsTV'");
    view = finder.findRequiredView(source, R.id.iv_region_name_clear, "field 'ivRegionNameClear' and method 'onClick'");
    target.ivRegionNameClear = finder.castView(view, R.id.iv_region_name_clear, "field 'ivRegionNameClear'");
    unbinder.ivRegionNameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_region_type_clear, "field 'ivRegionTypeClear' and method 'onClick'");
    target.ivRegionTypeClear = finder.castView(view, R.id.iv_region_type_clear, "field 'ivRegionTypeClear'");
    unbinder.ivRegionTypeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spinnerModel = finder.castView(finder.findRequiredView(source, R.id.spinner_region_model, "field 'spinnerModel'"), R.id.spinner_region_model, "field 'spinnerModel'");
    target.editContainerLL = finder.castView(finder.findRequiredView(source, R.id.ll_edit_container, "field 'editContainerLL'"), R.id.ll_edit_container, "field 'editContainerLL'");
    // These rows have click handlers but no activity field, so only the view reference is kept for
    // unbind.
    view = finder.findRequiredView(source, R.id.rl_manage_device, "method 'onClick'");
    unbinder.rlManageDeviceView = view;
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
    view = finder.findRequiredView(source, R.id.rl_delete, "method 'onClick'");
    unbinder.rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A separate factory method, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that was given a listener. The rl rows have no activity field,
   * so these references are the only way back to them.
   */
  protected static class InnerUnbinder<T extends AddRegionActivity> implements Unbinder {
    private T target;

    View etRegionNameView;

    TextWatcher etRegionNameViewTextWatcher;

    View etRegionDescView;

    TextWatcher etRegionDescViewTextWatcher;

    View btnAddRegionView;

    View ivRegionNameClearView;

    View ivRegionTypeClearView;

    View rlManageDeviceView;

    View rlShareView;

    View rlTransferView;

    View rlDeleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each watcher and click listener before nulling the field, so the views no longer
     * call into the activity once unbound.
     */
    protected void unbind(T target) {
      ((TextView) etRegionNameView).removeTextChangedListener(etRegionNameViewTextWatcher);
      target.etRegionName = null;

      ((TextView) etRegionDescView).removeTextChangedListener(etRegionDescViewTextWatcher);
      target.etRegionDesc = null;

      btnAddRegionView.setOnClickListener(null);
      target.btnAddRegion = null;
      target.addTipsTV = null;
      ivRegionNameClearView.setOnClickListener(null);
      target.ivRegionNameClear = null;
      ivRegionTypeClearView.setOnClickListener(null);
      target.ivRegionTypeClear = null;
      target.spinnerModel = null;
      target.editContainerLL = null;
      rlManageDeviceView.setOnClickListener(null);
      rlShareView.setOnClickListener(null);
      rlTransferView.setOnClickListener(null);
      rlDeleteView.setOnClickListener(null);
    }
  }
}
