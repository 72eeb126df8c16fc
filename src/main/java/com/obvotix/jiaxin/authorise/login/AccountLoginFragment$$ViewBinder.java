/*
 * Wires the views of an AccountLoginFragment layout to that fragment, and later undoes the wiring.
 * bind looks up each required view by id in source and stores it in the target's fields. It also
 * attaches text watchers or debounced click listeners that forward to the target's
 * onPhoneTextChanged, onPwdTextChanged and onClick. The returned InnerUnbinder keeps every view
 * that got a listener, plus both watchers, so unbind can detach them. Unbind can run once per
 * bind; a second call throws.
 */
package com.obvotix.jiaxin.authorise.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class AccountLoginFragment$$ViewBinder<T extends com.obvotix.jiaxin.authorise.login.AccountLoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field and method in that error, so a renamed layout id fails at bind time rather than as
    // a later null.
    view = finder.findRequiredView(source, R.id.et_account_login, "field 'mAccountET' and method 'onPhoneTextChanged'");
    target.mAccountET = finder.castView(view, R.id.et_account_login, "field 'mAccountET'");
    // Kept in the unbinder so unbind can reach the view and remove this exact watcher instance
    // without going through the target field.
    unbinder.accountLoginView = view;
    // Only onTextChanged forwards, passing the text, start, replaced count and inserted count
    // unchanged; the before and after callbacks do nothing.
    unbinder.accountLoginViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChanged(p0,p1,p2,p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.accountLoginViewTextWatcher);
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'mPwdET' and method 'onPwdTextChanged'");
    target.mPwdET = finder.castView(view, R.id.et_login_pwd, "field 'mPwdET'");
    unbinder.loginPwdView = view;
    unbinder.loginPwdViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdTextChanged(p0,p1,p2,p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.loginPwdViewTextWatcher);
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mClearIV' and method 'onClick'");
    target.mClearIV = finder.castView(view, R.id.iv_clear, "field 'mClearIV'");
    unbinder.clearView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending
    // on the main thread, so a fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = finder.castView(view, R.id.btn_login, "field 'mLoginBtn'");
    unbinder.loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound as fields only, with no listener, so the unbinder keeps no
    // reference to them and unbind just nulls the fields.
    view = finder.findRequiredView(source, R.id.cb_login_pwd_plain_text, "field 'mPwdCheckCB'");
    target.mPwdCheckCB = finder.castView(view, R.id.cb_login_pwd_plain_text, "field 'mPwdCheckCB'");
    view = finder.findRequiredView(source, R.id.ll_bottom_container, "field 'bottomContainerRL'");
    target.bottomContainerRL = finder.castView(view, R.id.ll_bottom_container, "field 'bottomContainerRL'");
    // The register, forgot-password and two container views have click handlers but no target
    // field, so the unbinder's reference is the only way unbind can reach them.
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
    view = finder.findRequiredView(source, R.id.ll_container_wx, "method 'onClick'");
    unbinder.wxContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container_alipay, "method 'onClick'");
    unbinder.alipayContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.authorise.login.AccountLoginFragment> implements Unbinder {
    private T target;

    View accountLoginView;

    TextWatcher accountLoginViewTextWatcher;

    View loginPwdView;

    TextWatcher loginPwdViewTextWatcher;

    View clearView;

    View loginBtnView;

    View registerView;

    View forgetPwdView;

    View wxContainerView;

    View alipayContainerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the target only after the protected unbind has run, so an override still receives it;
     * a second call finds target null and throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Removes each watcher and click listener and nulls the matching target fields, so the views
     * stop calling into the fragment once it is unbound.
     */
    protected void unbind(T target) {
      ((TextView) accountLoginView).removeTextChangedListener(accountLoginViewTextWatcher);
      target.mAccountET = null;

      ((TextView) loginPwdView).removeTextChangedListener(loginPwdViewTextWatcher);
      target.mPwdET = null;

      clearView.setOnClickListener(null);
      target.mClearIV = null;

      loginBtnView.setOnClickListener(null);
      target.mLoginBtn = null;

      target.mPwdCheckCB = null;
      target.bottomContainerRL = null;

      registerView.setOnClickListener(null);

      forgetPwdView.setOnClickListener(null);

      wxContainerView.setOnClickListener(null);

      alipayContainerView.setOnClickListener(null);
    }
  }
}
