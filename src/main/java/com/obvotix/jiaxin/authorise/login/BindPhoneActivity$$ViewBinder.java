/*
 * Binds BindPhoneActivity's new-phone field, verification code field, countdown view and sign
 * button, and undoes the binding on unbind. The countdown view and the sign button forward
 * debounced clicks to target.onClick, while the two text fields get no listener. InnerUnbinder
 * keeps the two clickable views so their listeners can be removed, and it allows only a single
 * unbind.
 */
package com.obvotix.jiaxin.authorise.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class BindPhoneActivity$$ViewBinder<T extends com.obvotix.jiaxin.authorise.login.BindPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_modify_new_phone, "field 'mNewPhoneET'");
    target.mNewPhoneET = finder.castView(view, R.id.et_modify_new_phone, "field 'mNewPhoneET'");
    view = finder.findRequiredView(source, R.id.et_modify_verify_code, "field 'mVerifyCode'");
    target.mVerifyCode = finder.castView(view, R.id.et_modify_verify_code, "field 'mVerifyCode'");
    view = finder.findRequiredView(source, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = finder.castView(view, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV'");
    unbinder.countTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sign button has a click handler but no field on the target, so signView in the unbinder
    // is its only reference.
    view = finder.findRequiredView(source, R.id.btn_sign_btn, "method 'onClick'");
    unbinder.signView = view;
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

  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.authorise.login.BindPhoneActivity> implements Unbinder {
    private T target;

    View countTimeView;

    View signView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws IllegalStateException on a repeated call, because the first call sets target to null
     * after clearing the bindings.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * The text fields only need their fields nulled; the clickable views also lose their
     * listeners, so a click after unbinding no longer reaches the activity.
     */
    protected void unbind(T target) {
      target.mNewPhoneET = null;
      target.mVerifyCode = null;
      countTimeView.setOnClickListener(null);
      target.mCountTimeCTV = null;

      signView.setOnClickListener(null);
    }
  }
}
