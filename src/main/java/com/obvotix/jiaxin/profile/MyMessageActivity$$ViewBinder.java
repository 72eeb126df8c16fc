/*
 * Binds MyMessageActivity's rl_query_log row to its field and sends the row's debounced clicks to
 * the activity's onClick; bind throws if the row is missing or is not of the field's type. The
 * returned InnerUnbinder keeps the view so unbind can clear its listener and null the field, and a
 * second unbind throws.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_query_log, "field 'rlQueryLog' and method 'onClick'");
    target.rlQueryLog = finder.castView(view, R.id.rl_query_log, "field 'rlQueryLog'");
    unbinder.rlQueryLogView = view;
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

  protected static class InnerUnbinder<T extends MyMessageActivity> implements Unbinder {
    private T target;

    View rlQueryLogView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first release, so this check makes a repeat call fail instead
      // of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      rlQueryLogView.setOnClickListener(null);
      target.rlQueryLog = null;
    }
  }
}
