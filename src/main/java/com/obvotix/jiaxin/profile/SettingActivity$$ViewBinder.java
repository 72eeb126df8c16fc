/*
 * Connects SettingActivity's layout to the activity: it fills the four view fields and routes
 * clicks on six rows to the activity's single onClick. bind performs each lookup once, then uses
 * the result for the field, the unbinder and the listener as needed. The returned InnerUnbinder
 * later reverses this by clearing every listener and field, and it refuses a second call.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // ll_lang is both a field and a click target, so one lookup is cast into llLang, saved on
        // the unbinder and given a listener. If the id is missing, findRequiredView throws with
        // this description in its message.
        View langView = finder.findRequiredView(source, R.id.ll_lang, "field 'llLang' and method 'onClick'");
        target.llLang = finder.castView(langView,R.id.ll_lang,"field 'llLang'");
        unbinder.langView = langView;
        langView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views: they are assigned but get no listener and are not stored on the
        // unbinder.
        target.tvLang = finder.castView(finder.findRequiredView(source, R.id.tv_lang, "field 'tvLang'"),
                R.id.tv_lang,"field 'tvLang'");
        target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"),
                R.id.tv_version,"field 'tvVersion'");
        View toDeviceTranView = finder.findRequiredView(source, R.id.ll_device_tran, "field 'llDeviceTran' and method 'onClick'");
        target.llDeviceTran = finder.castView(toDeviceTranView,R.id.ll_device_tran,"field 'llDeviceTran'");
        unbinder.deviceTranView = toDeviceTranView;
        toDeviceTranView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The remaining four rows are click-only and have no activity field, so the unbinder
        // reference is the only handle for removing their listeners.
        View versionUpdateView = finder.findRequiredView(source, R.id.ll_version_update, "method 'onClick'");
        unbinder.versionUpdateView = versionUpdateView;
        // Each listener forwards to SettingActivity.onClick, whose switch on the view id picks the
        // action. The debouncing wrapper drops rapid repeat clicks before that.
        versionUpdateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View userAgreementView = finder.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
        unbinder.userAgreementView = userAgreementView;
        userAgreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View privacyPolicyView = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
        unbinder.privacyPolicyView = privacyPolicyView;
        privacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For this id the activity's onClick opens CancelAccountActivity.
        View cancelAccountView = finder.findRequiredView(source, R.id.ll_zhuxiao_zhanghao, "method 'onClick'");
        unbinder.cancelAccountView = cancelAccountView;
        cancelAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        return unbinder;
    }


    /**
     * Hook for subclass binders to supply their own unbinder; bind fills in the six view fields on
     * whatever this returns.
     */
    protected InnerUnbinder<T>  createUnbinder(T target){
        return new InnerUnbinder<>(target);
    }

    /**
     * The six stored views match the six views that bind gives listeners to.
     */
    protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
        private T target;
        View langView;
        View deviceTranView;
        View versionUpdateView;
        View userAgreementView;
        View privacyPolicyView;
        View cancelAccountView;
        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: it becomes null after the first unbind, so a
            // repeat call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Called only with the non-null target checked above. It relies on bind having set every
         * stored view; otherwise setOnClickListener would be called on null.
         */
        protected void unbind(final T target){

            langView.setOnClickListener(null);
            target.llLang = null;
            // tvLang and tvVersion never had a listener, so only their fields are cleared.
            target.tvLang = null;
            target.tvVersion = null;
            deviceTranView.setOnClickListener(null);
            target.llDeviceTran = null;
            versionUpdateView.setOnClickListener(null);
            userAgreementView.setOnClickListener(null);
            privacyPolicyView.setOnClickListener(null);
            cancelAccountView.setOnClickListener(null);
        }
    }
}
