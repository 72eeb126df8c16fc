/*
 * Lets the user add a member by phone number or by email. The user enters a name, then a phone
 * number with an area code picked in AreaCodeSelectionActivity, or an email, requests a
 * verification code, and submits. isEmail is the state every handler shares: switchEmail flips it
 * and swaps the visible input, and the text watchers react only to the active input. getVerifyCode
 * and addMember read isEmail to choose which field to validate and which parameters to send. The
 * verify-code button is a CountDownTimeView, and the timer callbacks at the end rewrite its label
 * and re-enable it when the countdown ends or stops.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.login.AreaCodeSelectionActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class AddMemberActivity extends BaseActivity implements CountDownTimeView.OnTimeChangedListener {
    /**
     * Filled by ButterKnife.bind in onCreate; every handler below assumes bind has run.
     */
    EditText
            mMemberNameET;
    EditText
            mEmailET, mVerifyCodeET, mPhoneET;
    TextView
            mEmailSwitchTV, mAreaCode;
    LinearLayout mPhoneLayout;
    CountDownTimeView

            mCountTimeCTV;
    Button
            mFinishBtn;

    /**
     * false selects phone mode and true selects email mode; only switchEmail changes it.
     */
    private boolean
            isEmail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout. It also attaches the click and text listeners that drive the handlers below.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.add_member_title));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setTextColor(Color.WHITE);
        getNavigationBar().getLeftNaviButton().setText(R.string.mine_modify_username_cancel);
        // The left navigation button acts as cancel and closes the screen without setting a
        // result.
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called on every edit of the email field. In phone mode it returns at once, so edits to the
     * hidden field cannot change the button; otherwise the button is enabled only while the whole
     * text passes StringUtils.isEmailAddress.
     */
    public void onEmailChanged(CharSequence s, int start, int before, int count) {
        if (!isEmail) {
            return;
        }

        if (s == null) {
            mCountTimeCTV.setEnabled(false);
            return;
        }

        if (StringUtils.isEmailAddress(s.toString())) {
            mCountTimeCTV.setEnabled(true);
        } else {
            mCountTimeCTV.setEnabled(false);
        }
    }

    /**
     * Phone counterpart of onEmailChanged: any non-empty text enables the code button, with no
     * format check at this point.
     */
    public void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        if (isEmail) {
            return;
        }

        if (s == null) {
            mCountTimeCTV.setEnabled(false);
            return;
        }

        if (!StringUtils.isEmptyOrNull(s.toString())) {
            mCountTimeCTV.setEnabled(true);
        } else {
            mCountTimeCTV.setEnabled(false);
        }
    }

    public void onClick(View view) {
        // ClickUtils.isReClick is consulted per view id, so a repeated click on the same view can
        // be dropped here as well as by the binder's debounce.
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_email_switch:
                switchEmail();
                break;
            case R.id.ctv_get_verify_code:
                getVerifyCode();
                break;
            case R.id.btn_add_finish:
                addMember();
                break;
            case R.id.tv_area_code:
                // The chosen code comes back through onActivityResult.
                AreaCodeSelectionActivity.startAreaCodeSelectionForResult(this);
                break;
        }
    }

    /**
     * Validates only the active field, starts the 60-second countdown, then asks
     * MemberService.getVerification to send a code. type is 1 with an email and 0 with a phone
     * number.
     */
    private void getVerifyCode() {
        String
                email = mEmailET.getText().toString(),
                phone = mPhoneET.getText().toString();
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

        // The countdown starts before the request is sent, so it runs whatever the response.
        // setDeltaTime receives this activity as the listener for the timer callbacks at the end
        // of the class.
        mCountTimeCTV.setDeltaTime(60 * 1000, this);
        mCountTimeCTV.start();

        Map<String, Object> params = new HashMap<>();
        params.put("factId", getResources().getString(R.string.factId));
        if (isEmail) {
            params.put("type", 1);
            params.put("email", email);
        } else {
            params.put("type", 0);
            params.put("phone", phone);
            String areaCode = mAreaCode.getText().toString();
            // Every plus sign is stripped from the picker text: '+852' is sent as '852', and an
            // empty label sends '86'.
            params.put("phoneArea", TextUtils.isEmpty(areaCode) ? "86" : areaCode.replace("+", ""));
        }
        params.put("factId", getString(R.string.factId));
        // On error, the base SimpleCallback handling runs first and the server message is then
        // shown as a toast.
        enqueue(XTRetrofit.getTargetService(MemberService.class).getVerification(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                ToastUtils.showToast(AddMemberActivity.this, getString(isEmail ? R.string.verif_email_has_send : R.string.verif_msg_has_send));
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage, Response<Result> response) {
                super.onRequestError(errorCode, errorMessage, response);
                ToastUtils.showToast(AddMemberActivity.this, errorMessage);
            }
        });
    }

    /**
     * Toggles the mode, swaps which input is visible and relabels the switch with the other mode's
     * name. It then re-evaluates the code button from the field now shown, using the same rules as
     * the text watchers, because switching fires no text change.
     */
    private void switchEmail() {
        if (isEmail) {
            isEmail = false;
            mEmailET.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mEmailSwitchTV.setText(getString(R.string.register_email));
            if (!StringUtils.isEmptyOrNull(mPhoneET.getText() == null ? "" : mPhoneET.getText().toString())) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        } else {
            isEmail = true;
            mEmailET.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.GONE);
            mEmailSwitchTV.setText(getString(R.string.register_phone));
            if (StringUtils.isEmailAddress(mEmailET.getText() == null ? "" : mEmailET.getText().toString())) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        }
    }

    /**
     * Checks the name, then the active contact field, then the code, and stops at the first
     * failure with a toast. A request is sent only when all three pass.
     */
    private void addMember() {
        String name = mMemberNameET.getText().toString();
        if (StringUtils.isEmptyOrNull(name)) {
            ToastUtils.showToast(this, R.string.add_member_input_name_hint);
            return;
        }

        String
                email = mEmailET.getText() == null ? "" : mEmailET.getText().toString(),
                phone = mPhoneET.getText() == null ? "" : mPhoneET.getText().toString();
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

        // Sends the same contact parameters as getVerifyCode, plus the name and the code the user
        // typed.
        Map<String, Object> params = new HashMap<>();
        params.put("code", verifyCode);
        params.put("name", name);

        params.put("factId", getResources().getString(R.string.factId));
        if (isEmail) {
            params.put("type", 1);
            params.put("email", email);
        } else {
            params.put("type", 0);
            params.put("phone", phone);
            String areaCode = mAreaCode.getText().toString();
            params.put("phoneArea", TextUtils.isEmpty(areaCode) ? "86" : areaCode.replace("+", ""));
        }

        // The loading dialog is dismissed in both the success and the error callback.
        showLoadingDialog();
        enqueue(XTRetrofit.getTargetService(MemberService.class).addMember(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), getString(R.string.add_member_success));
                // Result code 100 is set only on success, just before the screen finishes.
                setResult(100);
                finish();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage, Response<Result> response) {
                super.onRequestError(errorCode, errorMessage, response);
                dismissLoadingDialog();
                // Falls back to a generic failure text when the server message is empty.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(errorMessage) ? getString(R.string.add_member_failed) : errorMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the area-code picker's request code is handled and the result code is not checked;
        // a null Intent leaves the label unchanged.
        if (data != null && requestCode == AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE) {
            mAreaCode.setText(data.getStringExtra("area_code"));
        }
    }

    /**
     * The label shows whole seconds left followed by the retry text, so 45000 ms gives '45' plus
     * that text. The button stays disabled while counting.
     */
    @Override
    public void onTimeStart(View view, long millis) {
        String str = millis / 1000 + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(str);
        view.setEnabled(false);
    }

    @Override
    public void onTimeChanged(View view, long millis) {
        String str = millis / 1000 + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(str);
        view.setEnabled(false);
    }

    /**
     * When the countdown finishes, the button is re-enabled with the send-again label.
     */
    @Override
    public void onTimeEnd(View view) {
        String str = getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) view).setText(str);
        view.setEnabled(true);
    }

    /**
     * On stop, the label resets to the full 60 seconds and the button is re-enabled.
     */
    @Override
    public void onStop(View view, long millis) {
        String str = "60" + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(str);
        view.setEnabled(true);
    }
}
