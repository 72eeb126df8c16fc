/*
 * Binds ModifyUserNameActivity's name field and two buttons. The name field gets a text watcher
 * that passes each onTextChanged call, with all four arguments, to onNameTextChanged, while the
 * save and clear buttons send debounced clicks to the activity's onClick. The returned
 * InnerUnbinder keeps each view and the watcher, so unbind can detach them and null the activity's
 * fields, and a second unbind throws.
 */
package com.obvotix.jiaxin.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class ModifyUserNameActivity$$ViewBinder<T extends ModifyUserNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Throws with the quoted description if et_user_name is absent; the view is later cast to
    // TextView to attach the watcher, so it must be one.
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName' and method 'onNameTextChanged'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    unbinder.etUserNameView = view;
    // Only onTextChanged is forwarded; the before and after callbacks stay empty. The watcher is
    // stored in the unbinder because removing it later needs this same instance.
    unbinder.etUserNameViewTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameTextChanged(p0, p1, p2, p3);
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etUserNameViewTextWatcher);
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    unbinder.btnSaveView = view;
    // Save and clear both reach the same onClick handler, each passing its own view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_name_clear, "field 'ivUserNameClear' and method 'onClick'");
    target.ivUserNameClear = finder.castView(view, R.id.iv_user_name_clear, "field 'ivUserNameClear'");
    unbinder.ivUserNameClearView = view;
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

  protected static class InnerUnbinder<T extends ModifyUserNameActivity> implements Unbinder {
    private T target;

    View etUserNameView;

    TextWatcher etUserNameViewTextWatcher;

    View btnSaveView;

    View ivUserNameClearView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Removes the exact watcher added in bind before nulling the field, then clears the two click
     * listeners.
     */
    protected void unbind(T target) {
      ((TextView) etUserNameView).removeTextChangedListener(etUserNameViewTextWatcher);
      target.etUserName = null;
      btnSaveView.setOnClickListener(null);
      target.btnSave = null;
      ivUserNameClearView.setOnClickListener(null);
      target.ivUserNameClear = null;
    }
  }
}
