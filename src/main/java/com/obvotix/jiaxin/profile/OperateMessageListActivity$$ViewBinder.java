/*
 * Binds the views of OperateMessageListActivity's layout to its fields and routes clicks on four
 * views to the activity's onClick, then undoes that on request. bind looks up each required view,
 * casts it into the matching field, and records every clickable view on an InnerUnbinder. That
 * unbinder's unbind later clears the listeners and fields, so it can run only once, and only on an
 * unbinder that bind has filled in.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class OperateMessageListActivity$$ViewBinder<T extends OperateMessageListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first so each clickable view can be stored on it as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView throws when the id is absent from source, using the quoted text to name
        // the field in its message; castView then casts to the field's declared type and fails
        // with the same kind of message on a type mismatch.
        target.mMainLayout = finder.castView(finder.findRequiredView(source, R.id.rl_main_container, "field 'mMainLayout'"),
                R.id.rl_main_container,"field 'mMainLayout'");
        target.mNoDataContainer = finder.castView(finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'"),
                R.id.rl_no_data_container,"field 'mNoDataContainer'");
        target.refreshRecyclerView = finder.castView(finder.findRequiredView(source, R.id.device_message_list, "field 'refreshRecyclerView'"),
                R.id.device_message_list,"field 'refreshRecyclerView'");
        // One lookup serves both the field and the click binding, so the description names both.
        View view = finder.findRequiredView(source, R.id.tv_start_time_value, "field 'mStartTimeTV' and method 'onClick'");
        target.mStartTimeTV = finder.castView(view,R.id.tv_start_time_value,"field 'mStartTimeTV'");
        // Stored on the unbinder so unbind can remove this listener from the view itself rather
        // than going through the activity's field.
        unbinder.startTimeView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. All four
        // clickable views forward to the same onClick on the activity, which has to tell them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mDeviceNumET = finder.castView(finder.findRequiredView(source, R.id.et_device_num, "field 'mDeviceNumET'"),
                R.id.et_device_num,"field 'mDeviceNumET'");
        View endTimeView = finder.findRequiredView(source, R.id.tv_end_time_value, "field 'mEndTimeTV' and method 'onClick'");
        target.mEndTimeTV = finder.castView(endTimeView,R.id.tv_end_time_value,"field 'mEndTimeTV'");
        unbinder.endTimeView = endTimeView;
        endTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llInputDevice = finder.castView(finder.findRequiredView(source, R.id.llInputDevice, "field 'llInputDevice'"),
                R.id.llInputDevice,"field 'llInputDevice'");
        // The scan button has no field, so the reference on the unbinder is the only handle kept
        // for clearing its listener.
        View btnScan = finder.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        unbinder.scanView = btnScan;
        btnScan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View searchView = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        unbinder.searchView = searchView;
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }


    /**
     * Subclass binders can override this to return their own InnerUnbinder subtype.
     */
    protected InnerUnbinder<T>  createUnbinder(T target){
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target plus the four views that received listeners. These package-private fields
     * are set inside bind, so unbind depends on bind having finished.
     */
    protected static class InnerUnbinder<T extends OperateMessageListActivity> implements Unbinder {
        private T target;
        View startTimeView;
        View endTimeView;
        View scanView;
        View searchView;
        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbind that has already run, so a second call throws instead
            // of clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropped after clearing so the unbinder no longer references the activity.
            target = null;
        }

        /**
         * Protected so an unbinder subclass returned from createUnbinder can extend the clearing.
         * It is reached only through the final unbind above, which has already checked that the
         * target is non-null.
         */
        protected void unbind(final T target){
            target.mMainLayout = null;
            target.mNoDataContainer = null;
            target.refreshRecyclerView = null;
            // Listeners are removed through the stored views, which are the only handles for the
            // scan and search buttons because those have no field.
            startTimeView.setOnClickListener(null);
            target.mStartTimeTV = null;
            target.mDeviceNumET = null;
            endTimeView.setOnClickListener(null);
            target.mEndTimeTV = null;
            target.llInputDevice = null;
            scanView.setOnClickListener(null);
            searchView.setOnClickListener(null);
        }
    }
}
