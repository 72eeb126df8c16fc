/*
 * Connects the email-registration fragment's views to its fields and callbacks. bind finds each
 * required view in source, assigns it to the target, and hooks text watchers or debounced click
 * listeners that forward to the fragment's methods. The InnerUnbinder records every view that got
 * a listener, together with each watcher instance, so one unbind call can detach them and null
 * every target field. That includes the three password-related fields that never had listeners.
 */
package com.obvotix.jiaxin.authorise.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.CountDownTimeView;

public class EmailRegisterFragment$$ViewBinder<T extends EmailRegisterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails when the id is missing from source, and castView fails if the
    // view is not of the field's type, so the layout must match these ids and types.
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'mUserNameET' and method 'onValidateNameChanged'");
    target.mUserNameET = finder.castView(view, R.id.et_user_name, "field 'mUserNameET'");
    unbinder.userNameView = view;
    // Only onTextChanged forwards, to onValidateNameChanged; the before and after callbacks do
    // nothing.
    unbinder.userNameViewTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onValidateNameChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.userNameViewTextWatcher);
    view = finder.findRequiredView(source, R.id.iv_user_name_clear, "field 'mNameClearIV' and method 'onClick'");
    target.mNameClearIV = finder.castView(view, R.id.iv_user_name_clear, "field 'mNameClearIV'");
    unbinder.nameClearView = view;
    // The name-clear icon, email-clear icon and countdown view share target.onClick, so the
    // fragment must branch on the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'mValidateET' and method 'onValidateChanged'");
    target.mValidateET = finder.castView(view, R.id.et_validate_code, "field 'mValidateET'");
    unbinder.validateView = view;
    unbinder.validateViewTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onValidateChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.validateViewTextWatcher);
    // A single watcher on the email field serves two fragment handlers.
    view = finder.findRequiredView(source, R.id.et_register_email, "field 'mEmailET', method 'onTextChanged', and method 'onValidatePhoneChanged'");
    target.mEmailET = finder.castView(view, R.id.et_register_email, "field 'mEmailET'");
    unbinder.emailView = view;
    unbinder.emailViewTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both handlers run on every change: onTextChanged first, then onValidatePhoneChanged with
        // the same arguments. For example, typing one character at the end of "ab" gives s "abx",
        // start 2, before 0, count 1 to each.
        target.onTextChanged(s, start, before, count);
        target.onValidatePhoneChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.emailViewTextWatcher);
    view = finder.findRequiredView(source, R.id.iv_register_email_clear, "field 'mEmailClearIV' and method 'onClick'");
    target.mEmailClearIV = finder.castView(view, R.id.iv_register_email_clear, "field 'mEmailClearIV'");
    unbinder.emailClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'mPwdET' and method 'onPwdChanged'");
    target.mPwdET = finder.castView(view, R.id.et_login_pwd, "field 'mPwdET'");
    unbinder.pwdView = view;
    unbinder.pwdViewTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPwdChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.pwdViewTextWatcher);
    // mPwdCB, mPwdET2 and mPwdCB2 get no listener, so the unbinder keeps no reference to them and
    // unbind only nulls these fields.
    view = finder.findRequiredView(source, R.id.cb_pwd_visible, "field 'mPwdCB'");
    target.mPwdCB = finder.castView(view, R.id.cb_pwd_visible, "field 'mPwdCB'");
    view = finder.findRequiredView(source, R.id.et_login_pwd2, "field 'mPwdET2'");
    target.mPwdET2 = finder.castView(view, R.id.et_login_pwd2, "field 'mPwdET2'");
    view = finder.findRequiredView(source, R.id.cb_pwd_visible2, "field 'mPwdCB2'");
    target.mPwdCB2 = finder.castView(view, R.id.cb_pwd_visible2, "field 'mPwdCB2'");
    view = finder.findRequiredView(source, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = finder.castView(view, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV'");
    unbinder.countTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller must keep this unbinder to undo the bindings, and it may call unbind only once.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * target stays non-null until unbind runs, which is how a repeated unbind is detected.
   */
  protected static class InnerUnbinder<T extends EmailRegisterFragment> implements Unbinder {
    private T target;

    View userNameView;

    TextWatcher userNameViewTextWatcher;

    View nameClearView;

    View validateView;

    TextWatcher validateViewTextWatcher;

    View emailView;

    TextWatcher emailViewTextWatcher;

    View emailClearView;

    View pwdView;

    TextWatcher pwdViewTextWatcher;

    View countTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws rather than acting on already cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // unbind(T) runs before target is cleared because it needs the target to null its fields.
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed through the view reference the unbinder stored, not through the
     * target's fields. Removing a watcher needs the same instance that bind added, which is why
     * each watcher was kept.
     */
    protected void unbind(T target) {
      ((TextView) userNameView).removeTextChangedListener(userNameViewTextWatcher);
      target.mUserNameET = null;

      nameClearView.setOnClickListener(null);
      target.mNameClearIV = null;

      ((TextView) validateView).removeTextChangedListener(validateViewTextWatcher);
      target.mValidateET = null;

      ((TextView) emailView).removeTextChangedListener(emailViewTextWatcher);
      target.mEmailET = null;

      emailClearView.setOnClickListener(null);
      target.mEmailClearIV = null;

      ((TextView) pwdView).removeTextChangedListener(pwdViewTextWatcher);
      target.mPwdET = null;
      // These three fields never had listeners, so clearing them is all that is needed.
      target.mPwdCB = null;
      target.mPwdET2 = null;
      target.mPwdCB2 = null;

      countTimeView.setOnClickListener(null);
      target.mCountTimeCTV = null;
    }
  }
}
