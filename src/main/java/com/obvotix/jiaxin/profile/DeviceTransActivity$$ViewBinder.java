/*
 * Binds views from the activity's layout into a DeviceTransActivity's fields and wires its click
 * and text-change callbacks, then returns an InnerUnbinder that reverses that wiring. bind looks
 * up each view by id through the Finder and casts it into the target field. For views that carry a
 * listener, it also keeps the view, and any TextWatcher, on the unbinder so unbind can detach
 * exactly those listeners later. Four views send debounced clicks to target.onClick, the phone and
 * email fields send text changes to their own handlers, and the rest are plain field assignments.
 */
package com.obvotix.jiaxin.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

/**
 * T may be any DeviceTransActivity subtype; the target must declare every field and handler named
 * in bind.
 */
public class DeviceTransActivity$$ViewBinder<T extends com.obvotix.jiaxin.profile.DeviceTransActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each listener-bearing view can be recorded on it as the
    // bindings are made; createUnbinder is the hook a subclass can override.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView reports the given description when the id is absent, so a layout without
    // this view fails here instead of leaving a null field.
    target.mCurPwdET = finder.castView(finder.findRequiredView(source, R.id.et_cur_pwd, "field 'mCurPwdET'"), R.id.et_cur_pwd, "field 'mCurPwdET'");
    view = finder.findRequiredView(source, R.id.ctv_get_verify_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = finder.castView(view, R.id.ctv_get_verify_code, "field 'mCountTimeCTV'");
    // The view is stored on the unbinder as well, because unbind must clear its click listener
    // even though it nulls the target field.
    unbinder.countTimeView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to doClick; the
    // activity's onClick then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPhoneLayout = finder.castView(finder.findRequiredView(source, R.id.ll_member_phone, "field 'mPhoneLayout'"), R.id.ll_member_phone, "field 'mPhoneLayout'");
    view = finder.findRequiredView(source, R.id.tv_area_code, "field 'mAreaCode' and method 'onClick'");
    target.mAreaCode = finder.castView(view, R.id.tv_area_code, "field 'mAreaCode'");
    unbinder.areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_member_phone, "field 'mPhoneET' and method 'onPhoneTextChanged'");
    target.mPhoneET = finder.castView(view, R.id.et_member_phone, "field 'mPhoneET'");
    unbinder.phoneView = view;
    // The watcher is kept in a field because removeTextChangedListener needs the same instance to
    // detach it.
    unbinder.phoneViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged is forwarded; the before and after callbacks do nothing.
        target.onPhoneTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.phoneViewTextWatcher);
    target.mVerifyCodeET = finder.castView(finder.findRequiredView(source, R.id.et_member_verify_code, "field 'mVerifyCodeET'"), R.id.et_member_verify_code, "field 'mVerifyCodeET'");
    view = finder.findRequiredView(source, R.id.et_member_email, "field 'mEmailET' and method 'onEmailChanged'");
    target.mEmailET = finder.castView(view, R.id.et_member_email, "field 'mEmailET'");
    unbinder.emailView = view;
    // Same pattern as the phone field: the instance is kept so unbind can remove it.
    unbinder.emailViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEmailChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.emailViewTextWatcher);
    view = finder.findRequiredView(source, R.id.tv_email_switch, "field 'mEmailSwitchTV' and method 'onClick'");
    target.mEmailSwitchTV = finder.castView(view, R.id.tv_email_switch, "field 'mEmailSwitchTV'");
    unbinder.emailSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_finish, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = finder.castView(view, R.id.btn_add_finish, "field 'mFinishBtn'");
    unbinder.finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mDeviceLL = finder.castView(finder.findRequiredView(source, R.id.ll_device_container, "field 'mDeviceLL'"), R.id.ll_device_container, "field 'mDeviceLL'");
    target.mNameTv = finder.castView(finder.findRequiredView(source, R.id.tv_name_value, "field 'mNameTv'"), R.id.tv_name_value, "field 'mNameTv'");
    target.mSnTv = finder.castView(finder.findRequiredView(source, R.id.tv_sn_value, "field 'mSnTv'"), R.id.tv_sn_value, "field 'mSnTv'");
    // The returned unbinder is the only handle for undoing these bindings.
    return unbinder;
  }

  /**
   * Returns a fresh InnerUnbinder holding the target; bind fills in its view and watcher fields
   * afterwards.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind runs. The view and watcher fields are package-visible so bind
   * can fill them directly.
   */
  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.profile.DeviceTransActivity> implements Unbinder {
    private T target;

    View countTimeView;

    View emailView;

    TextWatcher emailViewTextWatcher;

    View phoneView;

    TextWatcher phoneViewTextWatcher;

    View areaCodeView;

    View emailSwitchView;

    View finishView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled below, a second unbind call throws instead of detaching listeners
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each stored listener, then nulls every bound field on the target, so the activity
     * keeps no references to its views.
     */
    protected void unbind(T target) {
      target.mCurPwdET = null;
      countTimeView.setOnClickListener(null);
      target.mCountTimeCTV = null;
      target.mPhoneLayout = null;
      areaCodeView.setOnClickListener(null);
      target.mAreaCode = null;
      ((TextView) phoneView).removeTextChangedListener(phoneViewTextWatcher);
      target.mPhoneET = null;
      target.mVerifyCodeET = null;
      ((TextView) emailView).removeTextChangedListener(emailViewTextWatcher);
      target.mEmailET = null;
      emailSwitchView.setOnClickListener(null);
      target.mEmailSwitchTV = null;
      finishView.setOnClickListener(null);
      target.mFinishBtn = null;
      target.mDeviceLL = null;
      target.mNameTv = null;
      target.mSnTv = null;
    }
  }
}
