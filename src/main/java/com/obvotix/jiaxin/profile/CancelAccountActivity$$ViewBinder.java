/*
 * Binds CancelAccountActivity's cancel-account button to its btnCancelAccount field and sends its
 * debounced clicks to onClick. The returned InnerUnbinder keeps the view so that unbind can remove
 * the listener and clear the field. A second unbind throws.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class CancelAccountActivity$$ViewBinder<T extends CancelAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Throws if the layout lacks this id; the description string only names the field and method
    // in that error.
    view = finder.findRequiredView(source, R.id.btn_cancel_account, "field 'btnCancelAccount' and method 'onClick'");
    target.btnCancelAccount = finder.castView(view, R.id.btn_cancel_account, "field 'btnCancelAccount'");
    unbinder.btnCancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CancelAccountActivity> implements Unbinder {
    private T target;

    View btnCancelAccountView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Because target is nulled after the first unbind, a repeated call fails here instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      btnCancelAccountView.setOnClickListener(null);
      target.btnCancelAccount = null;
    }
  }
}
