/*
 * Connects PhoneRegisterFragment to the views in its layout and routes their events into the
 * fragment. bind looks up each view by id in source and casts it into the matching target field.
 * Text fields get a TextWatcher that forwards only onTextChanged to a fragment method, and
 * clickable views get a DebouncingOnClickListener that calls target.onClick. Every view that
 * receives a listener is stored, with its watcher, in an InnerUnbinder, so unbind can detach those
 * exact listener objects and null the fields. unbind may be called once; a second call throws.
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

public class PhoneRegisterFragment$$ViewBinder<T extends PhoneRegisterFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView call is given a description naming the field and method, which the
   * library puts in its error message when the id is missing from source, so one absent view stops
   * the whole bind.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'mUserNameET' and method 'onNameChanged'");
    target.mUserNameET = finder.castView(view, R.id.et_user_name, "field 'mUserNameET'");
    // The view is kept so that unbind removes the watcher from the same view it was added to.
    unbinder.userNameView = view;
    // The watcher is stored rather than created inline, because removeTextChangedListener only
    // matches the same instance; a new one would leave this watcher attached.
    unbinder.userNameViewTextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNameChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.userNameViewTextWatcher);
    view = finder.findRequiredView(source, R.id.iv_user_name_clear, "field 'mNameClearIV' and method 'onClick'");
    target.mNameClearIV = finder.castView(view, R.id.iv_user_name_clear, "field 'mNameClearIV'");
    unbinder.userNameClearView = view;
    // The library's DebouncingOnClickListener drops extra clicks that arrive in quick succession
    // before passing one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone field forwards to target.onTextChanged, which also decides whether the
    // verification-code view is enabled.
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'mPhoneET' and method 'onTextChanged'");
    target.mPhoneET = finder.castView(view, R.id.et_register_phone, "field 'mPhoneET'");
    unbinder.phoneView = view;
    unbinder.phoneViewTextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.phoneViewTextWatcher);
    // Both clear icons call the same target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_register_phone_clear, "field 'mClearIV' and method 'onClick'");
    target.mClearIV = finder.castView(view, R.id.iv_register_phone_clear, "field 'mClearIV'");
    unbinder.phoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The validation-code and password fields only recompute whether the register button is
    // enabled.
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'mValidateET' and method 'onValidateChanged'");
    target.mValidateET = finder.castView(view, R.id.et_validate_code, "field 'mValidateET'");
    unbinder.validateView = view;
    unbinder.validateViewTextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onValidateChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.validateViewTextWatcher);
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'mPwdET' and method 'onPwdChanged'");
    target.mPwdET = finder.castView(view, R.id.et_login_pwd, "field 'mPwdET'");
    unbinder.pwdView = view;
    unbinder.pwdViewTextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPwdChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.pwdViewTextWatcher);
    // mPwdCB gets a field but no listener here; the fragment attaches its own checked listener
    // after binding, so there is nothing for unbind to detach.
    target.mPwdCB = finder.castView(finder.findRequiredView(source, R.id.cb_pwd_visible, "field 'mPwdCB'"), R.id.cb_pwd_visible, "field 'mPwdCB'");
    view = finder.findRequiredView(source, R.id.et_login_pwd2, "field 'mPwdET2' and method 'onPwdChanged2'");
    target.mPwdET2 = finder.castView(view, R.id.et_login_pwd2, "field 'mPwdET2'");
    unbinder.pwdView2 = view;
    unbinder.pwdView2TextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPwdChanged2(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.pwdView2TextWatcher);
    target.mPwdCB2 = finder.castView(finder.findRequiredView(source, R.id.cb_pwd_visible2, "field 'mPwdCB2'"), R.id.cb_pwd_visible2, "field 'mPwdCB2'");
    // Clicking the countdown view goes through target.onClick to the verification-code request.
    view = finder.findRequiredView(source, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = finder.castView(view, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV'");
    unbinder.countTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The region label is only a field, written back after an area code is picked.
    target.mRegionCodeTV = finder.castView(finder.findRequiredView(source, R.id.tv_region_code_value, "field 'mRegionCodeTV'"), R.id.tv_region_code_value, "field 'mRegionCodeTV'");
    // rl_region_select has a method but no field, so its view is kept only so unbind can clear its
    // listener.
    view = finder.findRequiredView(source, R.id.rl_region_select, "method 'onClick'");
    unbinder.regionSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PhoneRegisterFragment> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private T target;

    View userNameView;

    TextWatcher userNameViewTextWatcher;

    View userNameClearView;

    View phoneView;

    TextWatcher phoneViewTextWatcher;

    View phoneClearView;

    View validateView;

    TextWatcher validateViewTextWatcher;

    View pwdView;

    TextWatcher pwdViewTextWatcher;

    View pwdView2;

    TextWatcher pwdView2TextWatcher;

    View countTimeView;

    View regionSelectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * unbind is final, so a subclass overrides unbind(T) instead and the null check always runs
     * first.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after unbind(target) returns, so the cleared state is recorded
      // only once detaching has finished.
      this.target = null;
    }

    /**
     * Steps follow the same order as bind. Each watcher is removed from the view it was added to
     * before the field is nulled. mPwdCB, mPwdCB2 and mRegionCodeTV had no listener set here, so
     * they are only nulled.
     */
    protected void unbind(T target) {
      ((TextView) userNameView).removeTextChangedListener(userNameViewTextWatcher);
      target.mUserNameET = null;

      userNameClearView.setOnClickListener(null);
      target.mNameClearIV = null;

      ((TextView) phoneView).removeTextChangedListener(phoneViewTextWatcher);
      target.mPhoneET = null;

      phoneClearView.setOnClickListener(null);
      target.mClearIV = null;

      ((TextView) validateView).removeTextChangedListener(validateViewTextWatcher);
      target.mValidateET = null;

      ((TextView) pwdView).removeTextChangedListener(pwdViewTextWatcher);
      target.mPwdET = null;
      target.mPwdCB = null;

      ((TextView) pwdView2).removeTextChangedListener(pwdView2TextWatcher);
      target.mPwdET2 = null;
      target.mPwdCB2 = null;

      countTimeView.setOnClickListener(null);
      target.mCountTimeCTV = null;
      target.mRegionCodeTV = null;

      // The region row has no target field, so only its click listener is cleared.
      regionSelectView.setOnClickListener(null);
    }
  }
}
