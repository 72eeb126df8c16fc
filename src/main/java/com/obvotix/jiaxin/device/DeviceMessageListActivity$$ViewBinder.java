/*
 * Wires the views of DeviceMessageListActivity to its fields and click handler, and returns an
 * unbinder that undoes that wiring. bind looks up each required view in source and casts it into
 * the matching target field. For the two time labels it also keeps the view in the unbinder and
 * attaches a debounced listener that forwards to target.onClick. The unbinder holds the target
 * until unbind runs once, then clears the listeners and fields and drops the target, so a second
 * unbind throws.
 */
package com.obvotix.jiaxin.device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

public class DeviceMessageListActivity$$ViewBinder<T extends DeviceMessageListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a listener can be recorded on it for
    // detaching later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mMainLayout = finder.castView(finder.findRequiredView(source, R.id.rl_main_container, "field 'mMainLayout'"), R.id.rl_main_container, "field 'mMainLayout'");
    target.mNoDataContainer = finder.castView(finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'"), R.id.rl_no_data_container, "field 'mNoDataContainer'");
    target.refreshRecyclerView = finder.castView(finder.findRequiredView(source, R.id.device_message_list, "field 'refreshRecyclerView'"), R.id.device_message_list, "field 'refreshRecyclerView'");
    View view;
    // One lookup serves both the field and the listener, so the description names both for the
    // error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_start_time_value, "field 'mStartTimeTV' and method 'onClick'");
    target.mStartTimeTV = finder.castView(view, R.id.tv_start_time_value, "field 'mStartTimeTV'");
    unbinder.startTimeView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so target.onClick is
    // not run repeatedly by a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time_value, "field 'mEndTimeTV' and method 'onClick'");
    target.mEndTimeTV = finder.castView(view, R.id.tv_end_time_value, "field 'mEndTimeTV'");
    unbinder.endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DeviceMessageListActivity> implements Unbinder {
    private T target;

    View startTimeView;

    View endTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a repeated call fails here
      // instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMainLayout = null;
      target.mNoDataContainer = null;
      target.refreshRecyclerView = null;
      // Listeners are removed through the stored views because the target fields that also point
      // at them are nulled next.
      startTimeView.setOnClickListener(null);
      target.mStartTimeTV = null;
      endTimeView.setOnClickListener(null);
      target.mEndTimeTV = null;
    }
  }
}
