/*
 * Collects user name, email, verification code and two password entries to register by email. The
 * text-change handlers enable the register button only while the four required fields are
 * non-empty. They enable the code button only while the text is an email address. Asking for a
 * code starts a 60-second countdown and sends the request, and its answer is toasted through the
 * activity. register() checks each field in order, sends only the MD5 of the password, and gets
 * the outcome back through this fragment's IRegisterCallback methods. The two check boxes switch
 * their password fields between hidden and visible text.
 */
package com.obvotix.jiaxin.authorise.register;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.IVerifyCallback;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.utils.Md5;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.authorize.IRegisterCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

/**
 * 类说明：邮箱注册页面
 */
public class EmailRegisterFragment extends BaseRegisterFragment
        implements IRegisterCallback, CompoundButton.OnCheckedChangeListener {

    EditText mUserNameET;
    EditText mValidateET;
    EditText mEmailET;
    EditText mPwdET;
    EditText mPwdET2;
    ImageView mNameClearIV;
    ImageView mEmailClearIV;
    CheckBox mPwdCB;
    CheckBox mPwdCB2;
    /**
     * This countdown view is also the get-code button; onDestroy stops it.
     */
    CountDownTimeView mCountTimeCTV;

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.email_register_fragment, null);
        setNavigationBarVisible(false);
        ButterKnife.bind(this, view);

        // Both boxes share one listener, and onCheckedChanged tells them apart by identity.
        mPwdCB.setOnCheckedChangeListener(this);
        mPwdCB2.setOnCheckedChangeListener(this);
        return view;
    }

    /**
     * Each watcher recomputes the register button from every field, because any one edit can
     * change the result.
     */
    public void onValidateNameChanged(CharSequence s, int start, int before, int count) {
        mNameClearIV.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        mBtnRegister.setEnabled(isAllFilled());
    }

    public void onValidateChanged(CharSequence s, int start, int before, int count) {
        mBtnRegister.setEnabled(isAllFilled());
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mEmailClearIV.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    /**
     * The code button is enabled only while the text passes StringUtils.isEmailAddress.
     */
    public void onValidatePhoneChanged(CharSequence s, int start, int before, int count) {
        mCountTimeCTV.setEnabled(StringUtils.isEmailAddress(s.toString()));
        mBtnRegister.setEnabled(isAllFilled());
    }

    public void onPwdChanged(CharSequence s, int start, int before, int count) {
        mBtnRegister.setEnabled(isAllFilled());
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_name_clear:
                mUserNameET.setText("");
                break;
            case R.id.iv_register_email_clear:
                mEmailET.setText("");
                break;
            case R.id.cdt_get_valiate_code:
                getVerifyCode();
                break;
        }
    }

    /**
     * The repeated password is not part of this check, so the button can be enabled while it is
     * empty. In that case register() shows register_pwd_empty_tips2.
     */
    private boolean isAllFilled() {
        return !TextUtils.isEmpty(mUserNameET.getText())
                && !TextUtils.isEmpty(mEmailET.getText())
                && !TextUtils.isEmpty(mPwdET.getText())
                && !TextUtils.isEmpty(mValidateET.getText());
    }

    /**
     * 获取邮箱验证码
     */
    private void getVerifyCode() {
        String email = mEmailET.getText().toString();
        // For a malformed address the field gets focus and a toast appears, and no countdown
        // starts and no request is sent.
        if (!StringUtils.isEmailAddress(email)) {
            mEmailET.requestFocus();
            ToastUtils.showToast(getActivity(), R.string.add_member_input_email_format_error);
            return;
        }
        // 60000 ms gives a 60-second countdown. It starts before the request is sent and is not
        // cancelled if the request fails.
        mCountTimeCTV.setDeltaTime(60000L, new CountDownTimeView.RetryLabel());
        mCountTimeCTV.start();
        // The answer may come after this fragment was replaced, so it is told through the activity.
        final Activity activity = getActivity();
        MikaAuthorization.getSingleInstance().getEmailVerifyCode(activity, email, new IVerifyCallback() {
            @Override
            public void onSuccess(Result result) {
                ToastUtils.showToast(activity, activity.getString(R.string.verif_email_has_send));
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showToast(activity, s);
            }
        });
    }

    /**
     * 用户注册
     */
    @Override
    void register() {
        String username = mUserNameET.getText().toString();
        String email = mEmailET.getText().toString();
        String verify = mValidateET.getText().toString();
        String pwd = mPwdET.getText().toString();
        String pwd2 = mPwdET2.getText().toString();

        // The checks run in field order and only the first problem is shown. For example, an empty
        // name and an empty email show just the name tip.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(getActivity(), R.string.register_name_empty_tips);
        } else if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(getActivity(), R.string.register_email_is_empty);
        } else if (TextUtils.isEmpty(verify)) {
            ToastUtils.showToast(getActivity(), R.string.register_code_empty_tips);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getActivity(), R.string.register_pwd_empty_tips);
        } else if (TextUtils.isEmpty(pwd2)) {
            ToastUtils.showToast(getActivity(), R.string.register_pwd_empty_tips2);
        } else if (!pwd.equals(pwd2)) {
            ToastUtils.showToast(getActivity(), R.string.register_pwd_not_same);
        } else {
            hideKeyboard();
            // The arguments are the code, email, MD5 of the password, user name and the factId
            // string. The result comes back to onRegisterSuccess or onRegisterError on this
            // fragment.
            MikaAuthorization.getSingleInstance().registerByEmail(getActivity(), this, verify, email,
                    Md5.getMD5(pwd), username, getResources().getString(R.string.factId));
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY leaves the keyboard open if it was shown explicitly.
        imm.hideSoftInputFromWindow(mValidateET.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCountTimeCTV.stop();
    }

    @Override
    public void onRegisterSuccess(TGAuthorizeResult result) {
        // Result code 1102 tells the launching activity that email registration succeeded, and
        // then the host activity closes.
        getActivity().setResult(1102);
        getActivity().finish();
    }

    @Override
    public void onRegisterError(int errCode, String errMsg) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any box other than mPwdCB is treated as the second one and toggles mPwdET2.
        EditText target = buttonView == mPwdCB ? mPwdET : mPwdET2;
        buttonView.setBackgroundResource(isChecked ? R.drawable.icon_sign_up_eyeon : R.drawable.icon_sign_up_eyeoff);
        target.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Editable editable = target.getText();
        // After the input type changes, the cursor is put back at the end of the text.
        Selection.setSelection(editable, editable.length());
    }
}
