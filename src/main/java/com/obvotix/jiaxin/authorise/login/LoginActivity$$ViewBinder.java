/*
 * Wires LoginActivity's views and handlers through Butter Knife. bind looks up each view in the
 * source by resource id, stores it in the matching field of the target, and attaches text watchers
 * or debounced click listeners that forward to the activity's onPhoneTextChanged,
 * onPwdTextChanged, onEmailChanged, onEmailPwmdChanged and onClick. Each view that gets a listener
 * is also recorded in an InnerUnbinder, together with the watcher objects, so that unbind can
 * later detach those exact listeners and null the target's fields. bind has to run before the
 * activity touches any bound field, and the returned unbinder can clear the bindings only once.
 */
package com.obvotix.jiaxin.authorise.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

/**
 * Typed on T extends LoginActivity so a subclass of the activity reuses these bindings; the direct
 * field assignments rely on the target's fields being visible from this package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each listener can be recorded on it as soon as
    // it is attached; a subclass can override createUnbinder to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted text names the
    // field or method that needed it; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ll_phone_container, "field 'mPhoneContainerLL'");
    target.mPhoneContainerLL = finder.castView(view, R.id.ll_phone_container, "field 'mPhoneContainerLL'");
    view = finder.findRequiredView(source, R.id.et_account_login, "field 'mPhoneET' and method 'onPhoneTextChanged'");
    target.mPhoneET = finder.castView(view, R.id.et_account_login, "field 'mPhoneET'");
    // The view and the watcher instance are both kept because removeTextChangedListener needs the
    // same object that was added.
    unbinder.phoneView = view;
    // The activity only receives onTextChanged; the before and after callbacks of this watcher do
    // nothing.
    unbinder.phoneViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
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
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'mPhonePwdET' and method 'onPwdTextChanged'");
    target.mPhonePwdET = finder.castView(view, R.id.et_login_pwd, "field 'mPhonePwdET'");
    unbinder.phonePwdView = view;
    unbinder.phonePwdViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPwdTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.phonePwdViewTextWatcher);
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mClearIV' and method 'onClick'");
    target.mClearIV = finder.castView(view, R.id.iv_clear, "field 'mClearIV'");
    unbinder.clearView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks shared across all such listeners.
    // Every clickable view here routes into the single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = finder.castView(view, R.id.btn_login, "field 'mLoginBtn'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area_code, "field 'mAreaCode' and method 'onClick'");
    target.mAreaCode = finder.castView(view, R.id.tv_area_code, "field 'mAreaCode'");
    unbinder.areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Checkboxes and containers get a field but no listener here, so the unbinder does not track
    // them; the activity attaches its own checked-change listener to the two password checkboxes.
    view = finder.findRequiredView(source, R.id.cb_login_pwd, "field 'mPwdCheckCB'");
    target.mPwdCheckCB = finder.castView(view, R.id.cb_login_pwd, "field 'mPwdCheckCB'");
    view = finder.findRequiredView(source, R.id.ll_email_container, "field 'mEmailContainerLL'");
    target.mEmailContainerLL = finder.castView(view, R.id.ll_email_container, "field 'mEmailContainerLL'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'mEmailET' and method 'onEmailChanged'");
    target.mEmailET = finder.castView(view, R.id.et_email, "field 'mEmailET'");
    unbinder.emailView = view;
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
    view = finder.findRequiredView(source, R.id.iv_email_clear, "field 'mEmailClearIV' and method 'onClick'");
    target.mEmailClearIV = finder.castView(view, R.id.iv_email_clear, "field 'mEmailClearIV'");
    unbinder.emailClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_email_pwd, "field 'mEmailPwdET' and method 'onEmailPwmdChanged'");
    target.mEmailPwdET = finder.castView(view, R.id.et_email_pwd, "field 'mEmailPwdET'");
    unbinder.emailPwdView = view;
    unbinder.emailPwdViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEmailPwmdChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.emailPwdViewTextWatcher);
    view = finder.findRequiredView(source, R.id.cb_email_pwd, "field 'mPwdEmailCB'");
    target.mPwdEmailCB = finder.castView(view, R.id.cb_email_pwd, "field 'mPwdEmailCB'");
    view = finder.findRequiredView(source, R.id.cbAgree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cbAgree, "field 'cbAgree'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'mChangeTV' and method 'onClick'");
    target.mChangeTV = finder.castView(view, R.id.tv_change, "field 'mChangeTV'");
    unbinder.changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views get only a click handler and no field on the target, so the unbinder holds
    // the sole reference needed to clear their listeners.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_forget_pwd, "method 'onClick'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    unbinder.userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    unbinder.privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this Unbinder and calls unbind on it to release every listener and field
    // set above.
    return unbinder;
  }

  /**
   * Factory hook; the default returns a fresh unbinder that holds the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus every view that received a listener in bind and each watcher object, so
   * unbind can detach exactly what bind attached.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; a null target is what marks the bindings as already
     * cleared.
     */
    private T target;

    View phoneView;

    TextWatcher phoneViewTextWatcher;

    View phonePwdView;

    TextWatcher phonePwdViewTextWatcher;

    View clearView;

    View loginView;

    View areaCodeView;

    View emailView;

    TextWatcher emailViewTextWatcher;

    View emailClearView;

    View emailPwdView;

    TextWatcher emailPwdViewTextWatcher;

    View changeView;

    View registerView;

    View forgetPwdView;

    View userAgreementView;

    View privacyPolicyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws IllegalStateException instead of touching views whose listeners
      // were already removed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches watchers and click listeners from the stored views and nulls each field the target
     * received, in the same order as bind; fields without listeners are only nulled. A subclass
     * that overrides it to clear extra bindings has to call this version to release these ones.
     */
    protected void unbind(T target) {
      target.mPhoneContainerLL = null;
      ((TextView) phoneView).removeTextChangedListener(phoneViewTextWatcher);
      target.mPhoneET = null;
      ((TextView) phonePwdView).removeTextChangedListener(phonePwdViewTextWatcher);
      target.mPhonePwdET = null;
      // Passing null clears the listener, so the view no longer references the
      // DebouncingOnClickListener that holds the target.
      clearView.setOnClickListener(null);
      target.mClearIV = null;
      loginView.setOnClickListener(null);
      target.mLoginBtn = null;
      areaCodeView.setOnClickListener(null);
      target.mAreaCode = null;
      target.mPwdCheckCB = null;
      target.mEmailContainerLL = null;
      ((TextView) emailView).removeTextChangedListener(emailViewTextWatcher);
      target.mEmailET = null;
      emailClearView.setOnClickListener(null);
      target.mEmailClearIV = null;
      ((TextView) emailPwdView).removeTextChangedListener(emailPwdViewTextWatcher);
      target.mEmailPwdET = null;
      target.mPwdEmailCB = null;
      target.cbAgree = null;
      changeView.setOnClickListener(null);
      target.mChangeTV = null;
      registerView.setOnClickListener(null);
      forgetPwdView.setOnClickListener(null);
      userAgreementView.setOnClickListener(null);
      privacyPolicyView.setOnClickListener(null);
    }
  }
}
