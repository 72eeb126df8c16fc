/*
 * Binds ManageDeviceListActivity's views after its layout is inflated, and undoes that binding
 * later. bind finds the empty-state container and the pull-to-refresh list by id and stores them
 * in the activity's fields. It routes taps on the add button through a debouncing listener to the
 * activity's onClick. The returned InnerUnbinder keeps the button so its listener can be removed,
 * and unbind works only once per bind.
 */
package com.obvotix.jiaxin.region;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

public class ManageDeviceListActivity$$ViewBinder<T extends ManageDeviceListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, so each of these ids must exist in
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'");
    target.mNoDataContainer = finder.castView(view, R.id.rl_no_data_container, "field 'mNoDataContainer'");
    view = finder.findRequiredView(source, R.id.member_device_list, "field 'refreshRecyclerView'");
    target.refreshRecyclerView = finder.castView(view, R.id.member_device_list, "field 'refreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.btnAdd, "method 'onClick'");
    // The button has no field in the activity, so the unbinder keeps it to clear its listener in
    // unbind.
    unbinder.btnAddView = view;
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

  protected static class InnerUnbinder<T extends ManageDeviceListActivity> implements Unbinder {
    private T target;

    View btnAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target after the work makes a second unbind call throw instead of running twice.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mNoDataContainer = null;
      target.refreshRecyclerView = null;

      btnAddView.setOnClickListener(null);
    }
  }
}
