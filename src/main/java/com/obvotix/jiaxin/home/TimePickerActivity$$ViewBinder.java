/*
 * Wires a TimePickerActivity to its layout. bind finds eight views in source by id and stores each
 * one in a field of the target. Five of them get a debounced click listener that forwards to
 * target.onClick, and those five are also kept in the returned InnerUnbinder. unbind later
 * detaches those listeners and nulls every bound field. bind must finish before unbind, and unbind
 * works once; a second call throws.
 */
package com.obvotix.jiaxin.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

/**
 * T is bounded by TimePickerActivity so this code can write the target's package-visible view
 * fields directly.
 */
public class TimePickerActivity$$ViewBinder<T extends TimePickerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with an exception quoting the description string when the id is
        // absent, so a layout missing any of these ids stops binding there and no Unbinder is
        // returned.
        View view = finder.findRequiredView(source, R.id.rl_time_picker_day_container, "field 'mDayContainer'");
        target.mDayContainer = finder.castView(view, R.id.rl_time_picker_day_container, "field 'mDayContainer'");
        View view2 = finder.findRequiredView(source, R.id.rl_main_container, "field 'mMainView'");
        target.mMainView = finder.castView(view2, R.id.rl_main_container, "field 'mMainView'");
        // Views that get a listener are also kept on the unbinder, because unbind clears their
        // listeners through these references after the target's fields are nulled.
        View view3 = finder.findRequiredView(source, R.id.tv_time_picker_switch, "field 'mSwithTV' and method 'onClick'");
        target.mSwithTV = finder.castView(view3, R.id.tv_time_picker_switch, "field 'mSwithTV'");
        unbinder.switchView = view3;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its
        // instances, so a second tap on any of these views before the flag is reset on the main
        // thread is dropped. Every listener here calls the same target.onClick, which must tell
        // the views apart by id.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = finder.findRequiredView(source, R.id.et_start_time, "field 'mStartTimeET' and method 'onClick'");
        target.mStartTimeET = finder.castView(view4, R.id.et_start_time, "field 'mStartTimeET'");
        unbinder.startTimeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view5 = finder.findRequiredView(source, R.id.et_end_time, "field 'mEndTimeET' and method 'onClick'");
        target.mEndTimeET = finder.castView(view5, R.id.et_end_time, "field 'mEndTimeET'");
        unbinder.endTimeView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view6 = finder.findRequiredView(source, R.id.iv_time_picker_delete, "field 'mTimeDeleteIV' and method 'onClick'");
        target.mTimeDeleteIV = finder.castView(view6, R.id.iv_time_picker_delete, "field 'mTimeDeleteIV'");
        unbinder.deleteView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view7 = finder.findRequiredView(source, R.id.rl_time_picker_month_container, "field 'mMonthContainer'");
        target.mMonthContainer = finder.castView(view7, R.id.rl_time_picker_month_container, "field 'mMonthContainer'");
        View view8 = finder.findRequiredView(source, R.id.et_time_picker_month, "field 'mMonthPickerET' and method 'onClick'");
        target.mMonthPickerET = finder.castView(view8, R.id.et_time_picker_month, "field 'mMonthPickerET'");
        unbinder.monthPickerView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Subclasses may override this to return an InnerUnbinder subclass whose unbind(T) clears
     * extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends TimePickerActivity> implements Unbinder {
        View deleteView;
        View endTimeView;
        View monthPickerView;
        private T target;
        View startTimeView;
        View switchView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Drops the stored target after cleanup, so a second call throws IllegalStateException
         * instead of running unbind(T) again.
         */
        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            this.target = null;
        }

        /**
         * Relies on bind having set all five stored views; an unbinder taken from createUnbinder
         * alone would fail here on switchView with a NullPointerException.
         */
        protected void unbind(T target) {
            target.mDayContainer = null;
            target.mMainView = null;
            this.switchView.setOnClickListener(null);
            target.mSwithTV = null;
            this.startTimeView.setOnClickListener(null);
            target.mStartTimeET = null;
            this.endTimeView.setOnClickListener(null);
            target.mEndTimeET = null;
            this.deleteView.setOnClickListener(null);
            target.mTimeDeleteIV = null;
            target.mMonthContainer = null;
            this.monthPickerView.setOnClickListener(null);
            target.mMonthPickerET = null;
        }
    }
}
