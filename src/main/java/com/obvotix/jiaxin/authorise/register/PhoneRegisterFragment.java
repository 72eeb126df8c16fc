/*
 * Phone sign-up form shown inside RegisterActivity. The binder's watchers call the fragment's
 * change methods, which toggle the clear icons and the verification-code view and enable
 * mBtnRegister only while all five inputs are non-empty. A tap on the countdown view starts a
 * 60-second countdown and asks MikaAuthorization to send a code to the phone. RegisterActivity's
 * register button calls register(), which checks the inputs in a fixed order and then sends the
 * request with the password MD5-hashed. Countdown callbacks rewrite the countdown view's label,
 * and a successful registration finishes the activity with result 1102.
 */
package com.obvotix.jiaxin.authorise.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.IVerifyCallback;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.login.AreaCodeSelectionActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.utils.Md5;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.authorize.IRegisterCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

/**
 * 类说明：手机注册页面
 */
public class PhoneRegisterFragment extends BaseRegisterFragment
            implements CountDownTimeView.OnTimeChangedListener, IRegisterCallback, CompoundButton.OnCheckedChangeListener {

    /**
     * The tag is taken from RegisterActivity, so this fragment's log lines carry the string
     * "RegisterActivity".
     */
    public final static String TAG = RegisterActivity.class.getSimpleName();

    /**
     * These fields are assigned by the binder during onCreateView and nulled again on unbind. They
     * are package-private so the binder can write them.
     */
    EditText mUserNameET;
    EditText mPhoneET;
    EditText mValidateET;
    EditText mPwdET;
    EditText mPwdET2;
    ImageView mClearIV;
    ImageView mNameClearIV;
    CheckBox mPwdCB;
    CheckBox mPwdCB2;
    CountDownTimeView mCountTimeCTV;
    TextView mRegionCodeTV;

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.phone_register_fragment, null);
        setNavigationBarVisible(false);
        // Binding must come before the checkbox listeners are set, because mPwdCB and mPwdCB2 stay
        // null until then.
        ButterKnife.bind(this, view);

        mPwdCB.setOnCheckedChangeListener(this);
        mPwdCB2.setOnCheckedChangeListener(this);
        return view;
    }

    /**
     * Called on every phone edit. The countdown view ends up enabled only when the text is
     * non-empty, so typing "1" shows the clear icon and enables it, and deleting back to "" hides
     * the icon and disables it again.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            mCountTimeCTV.setEnabled(false);
            mClearIV.setVisibility(View.GONE);
        } else {
            mClearIV.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmptyOrNull(s.toString())) {
            mCountTimeCTV.setEnabled(true);
        } else {
            mCountTimeCTV.setEnabled(false);
        }
        // Every field's watcher recomputes this, so the button tracks the latest state of all five
        // inputs.
        mBtnRegister.setEnabled(isAllFilled());
    }

    public void onNameChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            mNameClearIV.setVisibility(View.GONE);
        } else {
            mNameClearIV.setVisibility(View.VISIBLE);
        }
        mBtnRegister.setEnabled(isAllFilled());
    }

    /**
     * Both password watchers and the validation-code watcher only refresh the register button.
     */
    public void onPwdChanged(CharSequence s, int start, int before, int count) {
        mBtnRegister.setEnabled(isAllFilled());
    }

    public void onPwdChanged2(CharSequence s, int start, int before, int count) {
        mBtnRegister.setEnabled(isAllFilled());
    }

    public void onValidateChanged(CharSequence s, int start, int before, int count) {
        mBtnRegister.setEnabled(isAllFilled());
    }

    /**
     * Package-private so the binder can call it. It dispatches by view id and ignores any id not
     * listed.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_name_clear:
                // Setting empty text fires the field's watcher, which hides the clear icon and
                // disables the register button.
                mUserNameET.setText("");
                break;
            case R.id.iv_register_phone_clear:
                mPhoneET.setText("");
                break;
            case R.id.cdt_get_valiate_code:
                getVerifyCode();
                break;
            case R.id.rl_region_select:
                {
                    Intent regionIntent = new Intent();
                    regionIntent.setClass(getActivity(), AreaCodeSelectionActivity.class);
                    // The picked code comes back through onActivityResult under this same request
                    // code.
                    startActivityForResult(regionIntent, AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE);
                }
                break;
        }
    }

    /**
     * Returns true only when each of the five fields has at least one character; a field of spaces
     * counts as filled. The region code and the password match are checked later in register().
     */
    private boolean isAllFilled() {
        if (!TextUtils.isEmpty(mUserNameET.getText().toString())
                && !TextUtils.isEmpty(mPhoneET.getText().toString())
                && !TextUtils.isEmpty(mPwdET.getText().toString())
                && !TextUtils.isEmpty(mPwdET2.getText().toString())
                && !TextUtils.isEmpty(mValidateET.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Area code picked in AreaCodeSelectionActivity
        if (requestCode == AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE && resultCode == AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE && null != data) {
            // The region label is replaced by the "area_code" extra only when both the request
            // code and the result code equal AREA_CODE_SELECTION_CODE and data is non-null.
            mRegionCodeTV.setText(data.getStringExtra("area_code"));
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // With an empty phone field, the field takes focus, a toast is shown, and no countdown or
        // request starts.
        if (TextUtils.isEmpty(mPhoneET.getText())) {
            mPhoneET.requestFocus();
            ToastUtils.showToast(getActivity(), getString(R.string.sign_up_phone_is_empty));
            return;
        }
        // 60000 ms is a 60-second countdown, and this fragment receives its start, tick and end
        // callbacks. It starts before the request so the view locks at once.
        mCountTimeCTV.setDeltaTime(60000L, this);
        mCountTimeCTV.start();
        // The answer may come after this fragment was replaced, so it is told through the activity.
        final Activity activity = getActivity();
        // The region code is sent without "+", so "+86" is sent as "86".
        MikaAuthorization.getSingleInstance().getPhoneVerifyCode(
                activity,
                mPhoneET.getText().toString(),
                mRegionCodeTV.getText().toString().replace("+", ""),
                new IVerifyCallback() {
                    @Override
                    public void onSuccess(Result result) {
                        ToastUtils.showToast(activity, activity.getString(R.string.verif_msg_has_send));
                    }

                    @Override
                    public void onError(int i, String s) {
                        // The error text from the callback is shown unchanged; the error code is
                        // not used.
                        ToastUtils.showToast(activity, s);
                    }
                });
    }

    /**
     * 用户注册
     */
    void register() {
        // Called by RegisterActivity when its register button is clicked.
        String username = mUserNameET.getText().toString();
        String phone = mPhoneET.getText().toString();
        String verify = mValidateET.getText().toString();
        String pwd = mPwdET.getText().toString();
        String pwd2 = mPwdET2.getText().toString();
        String regionCode = mRegionCodeTV.getText().toString().replace("+", "");

        // Only the first failing check shows a toast. For example, if both passwords are filled
        // but differ, the mismatch toast shows and the region code is never checked.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(getActivity(), R.string.register_name_empty_tips);
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getActivity(), R.string.sign_up_phone_is_empty);
        } else if (TextUtils.isEmpty(verify)) {
            ToastUtils.showToast(getActivity(), R.string.register_code_empty_tips);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getActivity(), R.string.register_pwd_empty_tips);
        } else if (TextUtils.isEmpty(pwd2)) {
            ToastUtils.showToast(getActivity(), R.string.register_pwd_empty_tips2);
        } else if (!pwd.equals(pwd2)) {
            ToastUtils.showToast(getActivity(), R.string.register_pwd_not_same);
        } else if (TextUtils.isEmpty(regionCode)) {
            ToastUtils.showToast(getActivity(), R.string.register_area_empty_tips);
        } else {
            register(username, phone, verify, pwd, regionCode);
        }
    }

    /**
     * The result arrives through this fragment's IRegisterCallback methods.
     */
    private void register(String username, String phone, String verify, String pwd, String regionCode) {
        hideKeyboard();
        // Only Md5.getMD5(pwd) is passed to registerByPhone, never the typed password.
        MikaAuthorization.getSingleInstance().registerByPhone(
                getActivity(),
                this,
                verify,
                regionCode,
                phone,
                Md5.getMD5(pwd),
                username,
                getResources().getString(R.string.factId));
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window supplies the token. HIDE_IMPLICIT_ONLY leaves a keyboard open if
        // the user opened it explicitly.
        imm.hideSoftInputFromWindow(mValidateET.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onTimeStart(View view, long millisUntilFinished) {
        // Integer division turns milliseconds into whole seconds, so 59500 ms shows "59" followed
        // by the retry suffix.
        String msg = millisUntilFinished / 1000 + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(msg);
        // The view stays disabled while the countdown runs, so it cannot be tapped again.
        view.setEnabled(false);
    }

    @Override
    public void onTimeChanged(View view, long millisUntilFinished) {
        String msg = millisUntilFinished / 1000 + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(msg);
        view.setEnabled(false);
    }

    @Override
    public void onTimeEnd(View view) {
        // When the countdown ends or is stopped, the label changes to the retry text and the view
        // becomes tappable again.
        String msg = getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) view).setText(msg);
        view.setEnabled(true);
    }

    @Override
    public void onStop(View view, long timeStop) {
        String msg = getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) view).setText(msg);
        view.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCountTimeCTV.stop();
    }

    @Override
    public void onRegisterSuccess(TGAuthorizeResult result) {
        Log.d(TAG, "onRegisterSuccess.........");
        // The caller receives result code 1102, and then the whole registration screen closes.
        getActivity().setResult(1102);
        getActivity().finish();
    }

    @Override
    public void onRegisterError(int errCode, String errMsg) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both checkboxes share this listener, which picks the pair by id. Checked shows the
        // password as plain text, and unchecked masks it again.
        if (buttonView.getId() == mPwdCB.getId()) {
            if (isChecked) {
                mPwdCB.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
                mPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPwdCB.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
                mPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            Editable editable = mPwdET.getText();
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            Selection.setSelection(editable, editable.length());
        } else if (buttonView.getId() == mPwdCB2.getId()) {
            if (isChecked) {
                mPwdCB2.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
                mPwdET2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPwdCB2.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
                mPwdET2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            Editable editable = mPwdET2.getText();
            Selection.setSelection(editable, editable.length());
        }
    }
}
