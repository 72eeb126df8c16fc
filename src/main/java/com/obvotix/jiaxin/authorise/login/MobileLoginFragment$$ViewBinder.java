/*
 * Wires the mobile-login fragment's views to its fields and handlers. bind looks up each required
 * view in source, stores it on the target, and attaches a text watcher or a debounced click
 * listener that forwards to the fragment. The returned InnerUnbinder keeps its own references to
 * every view that got a listener, so its unbind can detach them and null the target's fields, once
 * per bind.
 */
package com.obvotix.jiaxin.authorise.login;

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

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.CountDownTimeView;

public class MobileLoginFragment$$ViewBinder<T extends MobileLoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each view can be recorded on it as soon as it is found; a subclass can
    // override createUnbinder to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, so every id bound here must exist
    // in the layout; the description string only labels that failure.
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'mPhoneET' and method 'onPhoneTextChanged'");
    target.mPhoneET = finder.castView(view, R.id.et_login_phone, "field 'mPhoneET'");
    unbinder.phoneView = view;
    // Only onTextChanged forwards, and the before and after callbacks are empty. The watcher is
    // kept on the unbinder because removing it later needs this same instance.
    unbinder.phoneViewTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.phoneViewTextWatcher);
    view = finder.findRequiredView(source, R.id.et_login_validate_code, "field 'mValidateCode' and method 'onPwdTextChanged'");
    target.mValidateCode = finder.castView(view, R.id.et_login_validate_code, "field 'mValidateCode'");
    unbinder.validateCodeView = view;
    unbinder.validateCodeViewTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPwdTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.validateCodeViewTextWatcher);
    // The login button, countdown view, clear icon and the three field-less views below all call
    // the same target.onClick, so the fragment must tell them apart by the view passed in.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = finder.castView(view, R.id.btn_login, "field 'mLoginBtn'");
    unbinder.loginBtnView = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = finder.castView(view, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV'");
    unbinder.countTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mClearIV' and method 'onClick'");
    target.mClearIV = finder.castView(view, R.id.iv_clear, "field 'mClearIV'");
    unbinder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only, with no listener, so the unbinder keeps no reference to it.
    view = finder.findRequiredView(source, R.id.ll_bottom_container, "field 'bottomContainerRL'");
    target.bottomContainerRL = finder.castView(view, R.id.ll_bottom_container, "field 'bottomContainerRL'");
    // These three views have no field on the target, so the unbinder's reference is the only way
    // to detach their listeners.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container_wx, "method 'onClick'");
    unbinder.wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container_alipay, "method 'onClick'");
    unbinder.alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds every view that received a listener, plus the target, which also serves as the
   * already-unbound flag.
   */
  protected static class InnerUnbinder<T extends MobileLoginFragment> implements Unbinder {
    private T target;

    View phoneView;

    TextWatcher phoneViewTextWatcher;

    View validateCodeView;

    TextWatcher validateCodeViewTextWatcher;

    View loginBtnView;

    View countTimeView;

    View clearView;

    View registerView;

    View wxView;

    View alipayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // unbind(T) runs before target is dropped because it needs the target to null its fields.
      unbind(target);
      target = null;
    }

    /**
     * A subclass may override this to clear extra bindings; it expects every view recorded by bind
     * to be present.
     */
    protected void unbind(T target) {
      ((TextView) phoneView).removeTextChangedListener(phoneViewTextWatcher);
      target.mPhoneET = null;

      ((TextView) validateCodeView).removeTextChangedListener(validateCodeViewTextWatcher);
      target.mValidateCode = null;

      loginBtnView.setOnClickListener(null);
      target.mLoginBtn = null;

      countTimeView.setOnClickListener(null);
      target.mCountTimeCTV = null;

      clearView.setOnClickListener(null);
      target.mClearIV = null;

      // There is no listener to detach here; only the field is cleared.
      target.bottomContainerRL = null;

      registerView.setOnClickListener(null);
      wxView.setOnClickListener(null);
      alipayView.setOnClickListener(null);
    }
  }
}
