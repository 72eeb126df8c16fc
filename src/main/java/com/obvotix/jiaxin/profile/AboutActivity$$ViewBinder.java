/*
 * Wires an AboutActivity to its layout. bind finds eleven views in source by id and assigns ten of
 * them to target fields. Three get a debounced click listener that calls target.onClick, and those
 * three are kept in the returned InnerUnbinder. Its unbind removes the listeners and nulls the
 * fields; it works once, and a second call throws IllegalStateException.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Each findRequiredView fails with an exception quoting the description when the id is
        // missing, so binding stops there and no Unbinder is returned.
        View view = finder.findRequiredView(source, R.id.tv_version_name, "field 'versionTv'");
        target.versionTv = finder.castView(view, R.id.tv_version_name, "field 'versionTv'");
        View view2 = finder.findRequiredView(source, R.id.tv_check_version_name, "field 'checkVersionTv'");
        target.checkVersionTv = finder.castView(view2, R.id.tv_check_version_name, "field 'checkVersionTv'");
        View view3 = finder.findRequiredView(source, R.id.tv_check_version_code, "field 'versionCodeTv'");
        target.versionCodeTv = finder.castView(view3, R.id.tv_check_version_code, "field 'versionCodeTv'");
        View view4 = finder.findRequiredView(source, R.id.contact_email, "field 'serviceEmailTv'");
        target.serviceEmailTv = finder.castView(view4, R.id.contact_email, "field 'serviceEmailTv'");
        View view5 = finder.findRequiredView(source, R.id.ll_check_container, "field 'checkContainerLL' and method 'onClick'");
        target.checkContainerLL = finder.castView(view5, R.id.ll_check_container, "field 'checkContainerLL'");
        unbinder.checkContainerView = view5;
        // ButterKnife's DebouncingOnClickListener drops a tap that arrives before its shared
        // enabled flag is reset on the main thread. All three listeners call the same
        // target.onClick, which tells the views apart by id.
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view6 = finder.findRequiredView(source, R.id.ll_email_container, "field 'mContainer' and method 'onClick'");
        target.mContainer = finder.castView(view6, R.id.ll_email_container, "field 'mContainer'");
        unbinder.emailContainerView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view7 = finder.findRequiredView(source, R.id.ll_build_time, "field 'mBuildContainerLL'");
        target.mBuildContainerLL = finder.castView(view7, R.id.ll_build_time, "field 'mBuildContainerLL'");
        View view8 = finder.findRequiredView(source, R.id.ll_branch_name, "field 'mBranchContainerLL'");
        target.mBranchContainerLL = finder.castView(view8, R.id.ll_branch_name, "field 'mBranchContainerLL'");
        View view9 = finder.findRequiredView(source, R.id.time_value, "field 'mTimeTV'");
        target.mTimeTV = finder.castView(view9, R.id.time_value, "field 'mTimeTV'");
        View view10 = finder.findRequiredView(source, R.id.tv_branch_value, "field 'mBranchTV'");
        target.mBranchTV = finder.castView(view10, R.id.tv_branch_value, "field 'mBranchTV'");
        // The logo container is bound for its click only and has no target field, so the unbinder
        // holds the only reference used to clear its listener later.
        View view11 = finder.findRequiredView(source, R.id.ll_logo_container, "method 'onClick'");
        unbinder.logoContainerView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Overridable hook so a subclass binder can return an InnerUnbinder subclass with extra
     * cleanup in unbind(T).
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
        View checkContainerView;
        View emailContainerView;
        View logoContainerView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulls the stored target after the cleanup, so a repeated unbind throws instead of
         * clearing the fields again.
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
         * Needs the three views recorded by bind; the logo container's listener is cleared last
         * and has no field to null.
         */
        protected void unbind(T target) {
            target.versionTv = null;
            target.checkVersionTv = null;
            target.versionCodeTv = null;
            target.serviceEmailTv = null;
            this.checkContainerView.setOnClickListener(null);
            target.checkContainerLL = null;
            this.emailContainerView.setOnClickListener(null);
            target.mContainer = null;
            target.mBuildContainerLL = null;
            target.mBranchContainerLL = null;
            target.mTimeTV = null;
            target.mBranchTV = null;
            this.logoContainerView.setOnClickListener(null);
        }
    }
}
