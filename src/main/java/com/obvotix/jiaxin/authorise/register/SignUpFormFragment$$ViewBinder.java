/*
 * Connects the sign-up form's views to the fragment's fields and sends their events back to the
 * fragment. bind looks up each required view by id and, where a field exists, casts it and stores
 * it on the target. It then attaches a text watcher or a debounced click listener and records both
 * the view and the listener in an InnerUnbinder. That unbinder's unbind() undoes the work: it
 * detaches every watcher and click listener and nulls the fields again. The phone and code fields
 * forward only onTextChanged. The two clear icons, the register button and the countdown view all
 * go to the fragment's single onClick, which receives the clicked view.
 */
package com.obvotix.jiaxin.authorise.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.CountDownTimeView;

public class SignUpFormFragment$$ViewBinder<T extends SignUpFormFragment>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is built first so each view and listener can be recorded on it as it is bound.
    // createUnbinder is protected, so a subclass can return its own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source. The text only names, for that
    // error, which field and method needed the view.
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'mPhoneET' and method 'onTextChanged'");
    target.mPhoneET = finder.castView(view, R.id.et_register_phone, "field 'mPhoneET'");
    unbinder.phoneView = view;
    // The watcher is kept on the unbinder because removing it later needs the same instance. The
    // before and after callbacks are left empty.
    unbinder.phoneViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.phoneViewTextWatcher);
    view = finder.findRequiredView(source, R.id.iv_register_phone_clear, "field 'mClearIV' and method 'onClick'");
    target.mClearIV = finder.castView(view, R.id.iv_register_phone_clear, "field 'mClearIV'");
    unbinder.clearPhoneView = view;
    // The debouncing listener drops a click that comes before the previous click's posted reset
    // runs, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'mValidateET' and method 'onValidateTextChanged'");
    target.mValidateET = finder.castView(view, R.id.et_validate_code, "field 'mValidateET'");
    unbinder.validateView = view;
    unbinder.validateViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onValidateTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.validateViewTextWatcher);
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = finder.castView(view, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV'");
    unbinder.countTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two clear icons have no field on the fragment. Each view is kept only so its listener
    // can be removed on unbind.
    view = finder.findRequiredView(source, R.id.iv_register_account_clear, "method 'onClick'");
    unbinder.clearAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_register_pwd_clear, "method 'onClick'");
    unbinder.clearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SignUpFormFragment> implements Unbinder {
    private T target;

    View phoneView;

    TextWatcher phoneViewTextWatcher;

    View clearPhoneView;

    View validateView;

    TextWatcher validateViewTextWatcher;

    View registerView;

    View countTimeView;

    View clearAccountView;

    View clearPwdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target marks the bindings as already released, so a second unbind() throws instead
      // of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Each watcher is removed with the very instance that bind added, and every field that bind
     * set is nulled. The two field-less clear icons only lose their listener.
     */
    protected void unbind(T target) {
      ((TextView) phoneView).removeTextChangedListener(phoneViewTextWatcher);
      target.mPhoneET = null;

      clearPhoneView.setOnClickListener(null);
      target.mClearIV = null;

      ((TextView) validateView).removeTextChangedListener(validateViewTextWatcher);
      target.mValidateET = null;

      registerView.setOnClickListener(null);
      target.mBtnRegister = null;

      countTimeView.setOnClickListener(null);
      target.mCountTimeCTV = null;

      clearAccountView.setOnClickListener(null);
      clearPwdView.setOnClickListener(null);
    }
  }
}
