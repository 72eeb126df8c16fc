/*
 * Binds the views of AddMemberActivity's layout to its fields and sends their events back to it.
 * bind looks up each view by id and fails on any that is missing. It casts each view into the
 * activity's field and wires click listeners to onClick, and text watchers to onPhoneTextChanged
 * and onEmailChanged. Each view that gets a listener, and each watcher, is also kept on the
 * InnerUnbinder that bind returns, so unbind can later detach exactly those. unbind may run once
 * after bind; a second call throws.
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

public class AddMemberActivity$$ViewBinder<T extends AddMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view carrying a listener can be recorded on it as
    // soon as that view is bound.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string is used only in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.ctv_get_verify_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = finder.castView(view, R.id.ctv_get_verify_code, "field 'mCountTimeCTV'");
    unbinder.ctvGetVerifyCodeView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled, then calls doClick. All four clickable views share target.onClick, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mPhoneLayout gets no listener, so it is not recorded on the unbinder and unbind only nulls
    // the field.
    view = finder.findRequiredView(source, R.id.ll_member_phone, "field 'mPhoneLayout'");
    target.mPhoneLayout = finder.castView(view, R.id.ll_member_phone, "field 'mPhoneLayout'");
    view = finder.findRequiredView(source, R.id.tv_area_code, "field 'mAreaCode' and method 'onClick'");
    target.mAreaCode = finder.castView(view, R.id.tv_area_code, "field 'mAreaCode'");
    unbinder.tvAreaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_member_phone, "field 'mPhoneET' and method 'onPhoneTextChanged'");
    target.mPhoneET = finder.castView(view, R.id.et_member_phone, "field 'mPhoneET'");
    unbinder.etPhoneView = view;
    // The watcher instance is kept on the unbinder because removeTextChangedListener needs that
    // same object. Only onTextChanged forwards, and it passes its arguments on unchanged.
    unbinder.etPhoneViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChanged(s,start,before,count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etPhoneViewTextWatcher);
    view = finder.findRequiredView(source, R.id.et_member_verify_code, "field 'mVerifyCodeET'");
    target.mVerifyCodeET = finder.castView(view, R.id.et_member_verify_code, "field 'mVerifyCodeET'");
    view = finder.findRequiredView(source, R.id.et_member_name, "field 'mMemberNameET'");
    target.mMemberNameET = finder.castView(view, R.id.et_member_name, "field 'mMemberNameET'");
    view = finder.findRequiredView(source, R.id.et_member_email, "field 'mEmailET' and method 'onEmailChanged'");
    target.mEmailET = finder.castView(view, R.id.et_member_email, "field 'mEmailET'");
    unbinder.etEmailView = view;
    unbinder.etEmailViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEmailChanged(s,start,before,count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etEmailViewTextWatcher);
    view = finder.findRequiredView(source, R.id.tv_email_switch, "field 'mEmailSwitchTV' and method 'onClick'");
    target.mEmailSwitchTV = finder.castView(view, R.id.tv_email_switch, "field 'mEmailSwitchTV'");
    unbinder.tvEmailSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_finish, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = finder.castView(view, R.id.btn_add_finish, "field 'mFinishBtn'");
    unbinder.btnAddFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own InnerUnbinder subclass that clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus each view that had a listener attached, so unbind can detach them. The
   * fields are package-private so that bind can fill them in directly.
   */
  protected static class InnerUnbinder<T extends AddMemberActivity> implements Unbinder {
    private T target;

    View ctvGetVerifyCodeView;

    View tvAreaCodeView;

    View etPhoneView;

    TextWatcher etPhoneViewTextWatcher;

    View etEmailView;

    TextWatcher etEmailViewTextWatcher;

    View tvEmailSwitchView;

    View btnAddFinishView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is read into a local and the field is nulled after unbind(target), so a second
      // call hits the null check and throws instead of clearing twice.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Detaches listeners and nulls fields in the same order bind set them. The casts to TextView
     * match the ones used when the watchers were added.
     */
    protected void unbind(T target) {
      ctvGetVerifyCodeView.setOnClickListener(null);
      target.mCountTimeCTV = null;
      target.mPhoneLayout = null;
      tvAreaCodeView.setOnClickListener(null);
      target.mAreaCode = null;
      ((TextView) etPhoneView).removeTextChangedListener(etPhoneViewTextWatcher);
      target.mPhoneET = null;
      target.mVerifyCodeET = null;
      target.mMemberNameET = null;
      ((TextView) etEmailView).removeTextChangedListener(etEmailViewTextWatcher);
      target.mEmailET = null;
      tvEmailSwitchView.setOnClickListener(null);
      target.mEmailSwitchTV = null;
      btnAddFinishView.setOnClickListener(null);
      target.mFinishBtn = null;
    }
  }
}
