/*
 * Runs the password-reset screen in either phone or email mode, selected by isEmail. The user
 * fills in a contact and requests a code through getVerifyCode, which also starts a 60-second
 * countdown on the code button. resetPwd then checks the inputs and sends the MD5-hashed new
 * password with the code to the phone or email reset call, closing the screen on success. The
 * text-change handlers and switchEmail keep the code button enabled only while the active contact
 * is usable. The countdown callbacks relabel and lock that same button while it runs.
 */
package com.obvotix.jiaxin.authorise.login;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.profile.ProfileService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.Md5;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity implements CountDownTimeView.OnTimeChangedListener {
    CountDownTimeView mCountTimeCTV;

    EditText mPhoneET;

    TextView mAreaCode;

    TextView mEmailSwitchTV;

    RelativeLayout mPhoneLayout;

    EditText mEmailET;

    RelativeLayout mEmailLayout;

    EditText mVerifyCodeET;

    EditText mNewPwdET;

    EditText mAgainPwdET;

    Button mFinishBtn;

    ImageView mPhoneClearIV;

    ImageView mEmailClearIV;

    /**
     * Starts false, so the screen opens in phone mode. switchEmail is the only place it flips, and
     * both text handlers read it to ignore the hidden field.
     */
    private boolean isEmail = false;
    private boolean isFirstLogin;
    private boolean isForgotPwd;

    /**
     * Cached login profile used to prefill the phone or email field; every use checks it for null
     * first.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        // An empty or absent title extra falls back to the find-password string, so other callers
        // can pass their own heading.
        String title = getIntent().getStringExtra("title");
        getNavigationBar().getMiddleTextView().setText(TextUtils.isEmpty(title) ? getString(R.string.find_password) : title);
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setTextColor(Color.WHITE);
        getNavigationBar().getLeftNaviButton().setText(R.string.mine_modify_username_cancel);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(R.layout.forgot_password_activity);
        // Binding has to follow setContentView, since the binder looks the views up in the
        // inflated layout and every later line touches the bound fields.
        ButterKnife.bind(this);

        this.userInfo = MikaAuthorization.getUserInfo(this);
        // isEmail is always false at this point, so only the phone branch runs here. Setting the
        // text fires onPhoneTextChanged, which enables the code button and shows the clear icon.
        if (isEmail) {
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getEmail())) {
                mEmailET.setText(userInfo.getEmail());
            }
        } else {
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhone())) {
                mPhoneET.setText(userInfo.getPhone());
            }
        }
        // Hides the clear icons after any prefill, so a prefilled phone number starts without its
        // clear icon even though the watcher just showed it.
        mPhoneClearIV.setVisibility(View.GONE);
        mEmailClearIV.setVisibility(View.GONE);
    }

    /**
     * Called by the bound watcher on every edit of the phone field. In email mode it returns at
     * once, since the code button then follows the email field instead. Any non-empty text, for
     * example "1", shows the clear icon and enables the code button; the number format is not
     * checked here.
     */
    public void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        if (isEmail) {
            return;
        }
        if (s != null && s.length() > 0) {
            mPhoneClearIV.setVisibility(View.VISIBLE);
        } else {
            mPhoneClearIV.setVisibility(View.GONE);
        }
        if (s != null) {
            String phone = s.toString();
            if (!StringUtils.isEmptyOrNull(phone)) {
                mCountTimeCTV.setEnabled(true);

            } else {
                mCountTimeCTV.setEnabled(false);
            }
        } else {
            mCountTimeCTV.setEnabled(false);
        }

    }

    /**
     * Mirrors the phone handler for email. The code button is enabled only when
     * StringUtils.isEmailAddress accepts the text, while the clear icon still appears for any
     * non-empty input such as "a@".
     */
    public void onEmailTextChanged(CharSequence s, int start, int before, int count) {
        if (!isEmail) {
            return;
        }
        if (s != null && s.length() > 0) {
            mEmailClearIV.setVisibility(View.VISIBLE);
        } else {
            mEmailClearIV.setVisibility(View.GONE);
        }
        if (s != null) {
            String email = s.toString();
            if (StringUtils.isEmailAddress(email)) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        } else {
            mCountTimeCTV.setEnabled(false);
        }
    }

    /**
     * Receives the debounced clicks of six bound views and dispatches them by id. It is
     * package-private so that the binder in this package can call it.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reset_phone_clear:
                mPhoneET.setText("");
                break;
            case R.id.iv_reset_email_clear:
                mEmailET.setText("");
                break;
            case R.id.tv_email_switch:
                switchEmail();
                break;
            case R.id.ctv_get_verify_code:
                getVerifyCode();
                break;
            case R.id.btn_reset_finish:
                resetPwd();
                break;
            case R.id.tv_area_code:
                AreaCodeSelectionActivity.startAreaCodeSelectionForResult(this);
                break;
        }
    }

    /**
     * Flips between modes, swapping which container is visible and setting the switch label to the
     * other mode. isEmail is changed before setText so that the watcher fired by the prefill is
     * not ignored. The enable check is repeated afterwards because, without stored user info, no
     * setText happens and the watcher never fires. A prefill replaces whatever the user had typed
     * in that field.
     */
    private void switchEmail() {
        if (isEmail) {
            isEmail = false;
            mEmailLayout.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mEmailSwitchTV.setText(getString(R.string.register_email));
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhone())) {
                mPhoneET.setText(userInfo.getPhone());
            }
            String phone = mPhoneET.getText() != null ? mPhoneET.getText().toString() : "";
            if (!StringUtils.isEmptyOrNull(phone)) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        } else {
            isEmail = true;
            mEmailLayout.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.GONE);
            mEmailSwitchTV.setText(getString(R.string.register_phone));
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getEmail())) {
                mEmailET.setText(userInfo.getEmail());
            }
            String email = (mEmailET.getText() != null ? mEmailET.getText().toString() : "");
            if (StringUtils.isEmailAddress(email)) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        }
    }

    /**
     * Validates only the active contact: an invalid email or an empty phone shows a toast and
     * returns before the countdown starts.
     */
    private void getVerifyCode() {
        String email = mEmailET.getText().toString();
        String phone = mPhoneET.getText().toString();
        if (isEmail) {
            if (!StringUtils.isEmailAddress(email)) {
                ToastUtils.showToast(this, R.string.add_member_input_email_format_error);
                return;
            }
        } else {
            if (StringUtils.isEmptyOrNull(phone)) {
                ToastUtils.showToast(this, R.string.sign_up_phone_format_error);
                return;
            }
        }

        // The countdown starts before the request is sent, so the button stays locked while the
        // call is pending and after an error; 60 * 1000 is 60000 ms.
        mCountTimeCTV.setDeltaTime(60 * 1000, this);
        mCountTimeCTV.start();
        if (isEmail) {
            enqueue(XTRetrofit.getTargetService(MikaService.class).getEmailVerifyCode(email), new SimpleCallback<Result>(this) {
                @Override
                public void onRequestSuccess(Response<Result> response, Result result) {
                    ToastUtils.showToast(ForgotPasswordActivity.this, ForgotPasswordActivity.this.getString(R.string.verif_email_has_send));
                }

                @Override
                public void onRequestError(int errorCode, String errorMessage, Response<Result> response) {
                    super.onRequestError(errorCode, errorMessage, response);
                    ToastUtils.showToast(ForgotPasswordActivity.this, errorMessage);
                }
            });
        } else {
            String areaCode = mAreaCode.getText().toString();
            // An empty label defaults to 86; otherwise the plus sign is stripped, so a label of
            // "+852" is sent as "852".
            areaCode = TextUtils.isEmpty(areaCode) ? "86" : areaCode.replace("+", "");
            enqueue(XTRetrofit.getTargetService(MikaService.class).getPhoneVerifyCode(phone, areaCode, getString(R.string.factId)), new SimpleCallback<Result>(this) {
                @Override
                public void onRequestSuccess(Response<Result> response, Result result) {
                    ToastUtils.showToast(ForgotPasswordActivity.this, ForgotPasswordActivity.this.getString(R.string.verif_msg_has_send));
                }

                @Override
                public void onRequestError(int errorCode, String errorMessage, Response<Result> response) {
                    super.onRequestError(errorCode, errorMessage, response);
                    ToastUtils.showToast(ForgotPasswordActivity.this, errorMessage);
                }
            });
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: contact, then verification code,
     * then the password rule from checkPasswordValid, then that both password entries match. Only
     * after all pass is the loading dialog shown.
     */
    private void resetPwd() {
        String email = mEmailET.getText() == null ? "" : mEmailET.getText().toString();
        String phone = mPhoneET.getText() == null ? "" : mPhoneET.getText().toString();
        if (isEmail) {
            if (!StringUtils.isEmailAddress(email)) {
                ToastUtils.showToast(this, R.string.add_member_input_email_format_error);
                return;
            }
        } else {
            if (StringUtils.isEmptyOrNull(phone)) {
                ToastUtils.showToast(this, R.string.sign_up_phone_format_error);
                return;
            }
        }

        String verifyCode = mVerifyCodeET.getText().toString();
        if (StringUtils.isEmptyOrNull(verifyCode)) {
            ToastUtils.showToast(this, R.string.sign_up_verify_code_hint);
            return;
        }

        String newPwd = mNewPwdET.getText().toString();
        String againPwd = mAgainPwdET.getText().toString();

        // Takes the activity as context; a false result ends resetPwd without sending a request.
        if (!MikaAuthorization.checkPasswordValid(this, newPwd)) {
            return;
        }
        if (!newPwd.equals(againPwd)) {
            ToastUtils.showToast(this, R.string.sign_up_pwd_not_same);
            return;
        }

        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("code", verifyCode);
        params.put("factId", getString(R.string.factId));
        // The password is sent only as its MD5 digest from Md5.getMD5, never as the typed text.
        params.put("passwd", Md5.getMD5(newPwd));
        Call call = null;
        if (isEmail) {
            params.put("email", email);
            call = XTRetrofit.getTargetService(ProfileService.class).resetPwdByEmail(params);
        } else {
            params.put("phone", phone);
            // Uses the same area code rule as getVerifyCode: empty becomes 86 and "+" is removed,
            // and the result is stored as phoneArea.
            String areaCode = mAreaCode.getText().toString();
            areaCode = TextUtils.isEmpty(areaCode) ? "86" : areaCode.replace("+", "");
            params.put("phoneArea", areaCode);
            call = XTRetrofit.getTargetService(ProfileService.class).resetPwdByPhone(params);
        }

        enqueue(call, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                ToastUtils.showToast(ForgotPasswordActivity.this, ForgotPasswordActivity.this.getString(R.string.setting_password_success));
                // Success closes the screen. On error the screen stays open with the server
                // message, so the user can correct the input and retry.
                ForgotPasswordActivity.this.finish();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage, Response<Result> response) {
                super.onRequestError(errorCode, errorMessage, response);
                ToastUtils.showToast(ForgotPasswordActivity.this, errorMessage);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001: result of the area code selection screen
        if (data != null && requestCode == AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE) {
            // A result without the area_code extra leaves an empty label, which later requests
            // treat as 86.
            mAreaCode.setText(data.getStringExtra("area_code"));
        }
    }

    @Override
    public void onTimeStart(View view, long millisUntilFinished) {
        Resources resources = getResources();
        String retry = resources.getString(R.string.sign_up_verify_retry);
        // Integer division floors the seconds, so 59999 ms remaining shows 59 followed by the
        // retry text.
        String text = (millisUntilFinished / 1000) + retry;
        ((TextView) view).setText(text);
        // Disabled at every tick so the button stays locked for the countdown.
        view.setEnabled(false);
    }

    @Override
    public void onTimeChanged(View view, long millisUntilFinished) {
        Resources resources = getResources();
        String retry = resources.getString(R.string.sign_up_verify_retry);
        String text = (millisUntilFinished / 1000) + retry;
        ((TextView) view).setText(text);
        view.setEnabled(false);
    }

    @Override
    public void onTimeEnd(View view) {
        Resources resources = getResources();
        // Uses a different string from the ticking label, shown once the countdown ends.
        String retry = resources.getString(R.string.sign_up_verify_to_retry);
        ((TextView) view).setText(retry);
        // Unlocks the button so the user can request another code.
        view.setEnabled(true);
    }

    @Override
    public void onStop(View view, long millisUntilFinished) {
        Resources resources = getResources();
        String retry = resources.getString(R.string.sign_up_verify_retry);
        // A stop resets the label to the full 60 seconds and unlocks the button, unlike onTimeEnd,
        // which shows the retry prompt.
        String text = 60 + retry;
        ((TextView) view).setText(text);
        view.setEnabled(true);
    }
}
