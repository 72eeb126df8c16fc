/*
 * Connects ForgotPasswordActivity to its layout. bind looks up each required view by id and casts
 * it into the matching activity field. It routes clicks to onClick, and text edits on the phone
 * and email inputs to their change handlers. Every view that gets a listener is also kept in an
 * InnerUnbinder, whose unbind detaches those listeners and nulls every field. So bind must run
 * after the content view is set, and unbind may run at most once afterwards.
 */
package com.obvotix.jiaxin.authorise.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.ctv_get_verify_code, "field 'mCountTimeCTV' and method 'onClick'");
        target.mCountTimeCTV = finder.castView(view, R.id.ctv_get_verify_code, "field 'mCountTimeCTV'");
        // The view is kept on the unbinder so that unbind can later clear the listener attached
        // next.
        unbinder.verifyCodeView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-arms itself on
        // the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_reset_phone, "field 'mPhoneET' and method 'onPhoneTextChanged'");
        target.mPhoneET = finder.castView(view, R.id.et_reset_phone, "field 'mPhoneET'");
        unbinder.phoneEditView = view;
        // Only onTextChanged is forwarded; the other two callbacks are required by TextWatcher and
        // left empty. The watcher instance is stored because removeTextChangedListener needs the
        // same object.
        unbinder.phoneEditViewTextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onPhoneTextChanged(p0, p1, p2, p3);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(unbinder.phoneEditViewTextWatcher);
        view = finder.findRequiredView(source, R.id.tv_area_code, "field 'mAreaCode' and method 'onClick'");
        target.mAreaCode = finder.castView(view, R.id.tv_area_code, "field 'mAreaCode'");
        unbinder.areaCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_email_switch, "field 'mEmailSwitchTV' and method 'onClick'");
        target.mEmailSwitchTV = finder.castView(view, R.id.tv_email_switch, "field 'mEmailSwitchTV'");
        unbinder.emailSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The layout containers carry no listener, so they are assigned to the activity but not
        // recorded on the unbinder.
        view = finder.findRequiredView(source, R.id.rl_phone_container, "field 'mPhoneLayout'");
        target.mPhoneLayout = finder.castView(view, R.id.rl_phone_container, "field 'mPhoneLayout'");
        view = finder.findRequiredView(source, R.id.et_reset_email, "field 'mEmailET' and method 'onEmailTextChanged'");
        target.mEmailET = finder.castView(view, R.id.et_reset_email, "field 'mEmailET'");
        unbinder.emailEditView = view;
        unbinder.emailEditViewTextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onEmailTextChanged(p0, p1, p2, p3);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(unbinder.emailEditViewTextWatcher);
        view = finder.findRequiredView(source, R.id.rl_email_container, "field 'mEmailLayout'");
        target.mEmailLayout = finder.castView(view, R.id.rl_email_container, "field 'mEmailLayout'");
        view = finder.findRequiredView(source, R.id.et_reset_verify_code, "field 'mVerifyCodeET'");
        target.mVerifyCodeET = finder.castView(view, R.id.et_reset_verify_code, "field 'mVerifyCodeET'");
        view = finder.findRequiredView(source, R.id.et_reset_new_pwd, "field 'mNewPwdET'");
        target.mNewPwdET = finder.castView(view, R.id.et_reset_new_pwd, "field 'mNewPwdET'");
        view = finder.findRequiredView(source, R.id.et_reset_again_new_pwd, "field 'mAgainPwdET'");
        target.mAgainPwdET = finder.castView(view, R.id.et_reset_again_new_pwd, "field 'mAgainPwdET'");
        view = finder.findRequiredView(source, R.id.btn_reset_finish, "field 'mFinishBtn' and method 'onClick'");
        target.mFinishBtn = finder.castView(view, R.id.btn_reset_finish, "field 'mFinishBtn'");
        unbinder.finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_reset_phone_clear, "field 'mPhoneClearIV' and method 'onClick'");
        target.mPhoneClearIV = finder.castView(view, R.id.iv_reset_phone_clear, "field 'mPhoneClearIV'");
        unbinder.phoneClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_reset_email_clear, "field 'mEmailClearIV' and method 'onClick'");
        target.mEmailClearIV = finder.castView(view, R.id.iv_reset_email_clear, "field 'mEmailClearIV'");
        unbinder.emailClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Returned so that whoever bound the activity can later release every listener attached
        // above.
        return unbinder;
    }

    /**
     * Kept as a separate protected step so that a subclass binder can supply its own InnerUnbinder
     * subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target and each listened-to view until unbind. target becomes null after the first
     * unbind, which is how a second call is detected.
     */
    protected static class InnerUnbinder<T extends ForgotPasswordActivity> implements Unbinder {
        private T target;

        View verifyCodeView;

        View phoneEditView;

        TextWatcher phoneEditViewTextWatcher;

        View areaCodeView;

        View emailSwitchView;

        View emailEditView;

        TextWatcher emailEditViewTextWatcher;

        View finishView;

        View phoneClearView;

        View emailClearView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A null target means unbind already ran, so a repeat call fails here instead of
            // touching views whose fields were cleared.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            // Cleared only after the detach finishes, so if unbind(target) throws, the bindings
            // still count as live.
            this.target = null;
        }

        /**
         * Reverses bind in the same view order. Each listener is removed through the stored view
         * before the matching activity field is nulled, so no callback can reach the activity
         * after its fields are gone.
         */
        protected void unbind(T target) {
            this.verifyCodeView.setOnClickListener(null);
            target.mCountTimeCTV = null;
            ((TextView) this.phoneEditView).removeTextChangedListener(this.phoneEditViewTextWatcher);
            target.mPhoneET = null;
            this.areaCodeView.setOnClickListener(null);
            target.mAreaCode = null;
            this.emailSwitchView.setOnClickListener(null);
            target.mEmailSwitchTV = null;
            // The containers had no listener, so only their fields are cleared.
            target.mPhoneLayout = null;
            ((TextView) this.emailEditView).removeTextChangedListener(this.emailEditViewTextWatcher);
            target.mEmailET = null;
            target.mEmailLayout = null;
            target.mVerifyCodeET = null;
            target.mNewPwdET = null;
            target.mAgainPwdET = null;
            this.finishView.setOnClickListener(null);
            target.mFinishBtn = null;
            this.phoneClearView.setOnClickListener(null);
            target.mPhoneClearIV = null;
            this.emailClearView.setOnClickListener(null);
            target.mEmailClearIV = null;
        }
    }
}
