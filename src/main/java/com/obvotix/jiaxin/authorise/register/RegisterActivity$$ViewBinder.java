/*
 * Connects RegisterActivity to its register button, its switch-form link and its agreement
 * checkbox. The two clickable views forward to target.onClick through debounced listeners and are
 * kept in InnerUnbinder so unbind can clear those listeners. The checkbox only gets a field.
 * unbind may be called once; a second call throws IllegalStateException.
 */
package com.obvotix.jiaxin.authorise.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The register button and the tv_change link both go to the same target.onClick, which tells
    // them apart by id.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = finder.castView(view, R.id.btn_register, "field 'mRegisterBtn'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change, "field 'mChangeTV' and method 'onClick'");
    target.mChangeTV = finder.castView(view, R.id.tv_change, "field 'mChangeTV'");
    unbinder.changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is set on cbAgree; RegisterActivity reads isChecked only at the moment register
    // is clicked.
    target.cbAgree = finder.castView(finder.findRequiredView(source, R.id.cbAgree, "field 'cbAgree'"), R.id.cbAgree, "field 'cbAgree'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View registerView;

    View changeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are cleared before the fields are nulled; cbAgree had no listener, so it is only
     * nulled.
     */
    protected void unbind(T target) {
      registerView.setOnClickListener(null);
      target.mRegisterBtn = null;

      changeView.setOnClickListener(null);
      target.mChangeTV = null;

      target.cbAgree = null;
    }
  }
}
