/*
 * Binds the activity's pull-to-refresh list and its no-data container by resource id, and returns
 * an unbinder that later clears both fields. bind finds each view and then casts it to the type of
 * the field it fills. The returned unbinder holds the activity until its single allowed unbind
 * call.
 */
package com.obvotix.jiaxin.region;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

public class VirtSubDeviceListActivity$$ViewBinder<T extends VirtSubDeviceListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is used only in the failure message when the id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.device_list, "field 'refreshRecyclerView'");
    target.refreshRecyclerView = finder.castView(view, R.id.device_list, "field 'refreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'");
    target.mNoDataContainer = finder.castView(view, R.id.rl_no_data_container, "field 'mNoDataContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VirtSubDeviceListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so the fields are cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected even if the unbinder object lives
      // on.
      target = null;
    }

    protected void unbind(T target) {
      target.refreshRecyclerView = null;
      target.mNoDataContainer = null;
    }
  }
}
