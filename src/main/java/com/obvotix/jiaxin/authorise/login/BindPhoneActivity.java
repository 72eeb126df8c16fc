/*
 * Binds a new phone number under area code 86: the user types the number, requests an SMS code,
 * then submits phone, area and code to bindPhone. Both buttons share one click handler, which
 * first rejects an empty phone. A 60-second countdown view spaces out code requests and is stopped
 * in onDestroy. On success the activity finishes with RESULT_OK; on failure it stays open and
 * shows the server message.
 */
package com.obvotix.jiaxin.authorise.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.CountDownTimeView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 绑定新手机号：获取验证码后提交
 */
public class BindPhoneActivity extends BaseActivity {

    EditText mNewPhoneET;
    EditText mVerifyCode;
    CountDownTimeView mCountTimeCTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_activity);
        getNavigationBar().setMiddleText(getString(R.string.bind_phone));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        ButterKnife.bind(this);
    }

    void onClick(View view) {
        final String phone = mNewPhoneET.getText().toString();
        // Checked before the switch, so neither getting a code nor submitting works without a
        // number.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, R.string.sign_up_phone_is_empty);
            return;
        }
        switch (view.getId()) {
            case R.id.cdt_get_valiate_code:
                // 60000 ms gives a 60-second countdown. It starts before the request is sent, so
                // it runs whether or not sending succeeds.
                mCountTimeCTV.setDeltaTime(60000L, new CountDownTimeView.RetryLabel());
                mCountTimeCTV.start();
                // The area is passed as "86" without "+", and the result is only shown as a toast.
                MikaAuthorization.getSingleInstance().getPhoneVerifyCode(this, phone, "86", MikaAuthorization.toastVerifyResult(this));
                break;
            case R.id.btn_sign_btn:
                // An empty code stops here with a tip, before any request is sent.
                if (TextUtils.isEmpty(mVerifyCode.getText())) {
                    ToastUtils.showToast(this, R.string.register_code_empty_tips);
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("phone", phone);
                params.put("phoneArea", "86");
                params.put("code", mVerifyCode.getText().toString());
                showLoadingDialog();
                // Goes through BaseActivity's enqueue, and the loading dialog opened above is
                // closed on both success and error.
                enqueue(XTRetrofit.getTargetService(MikaService.class).bindPhone(params), new SimpleCallback<Result>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result data) {
                        dismissLoadingDialog();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onRequestError(int code, String message, Response<Result> response) {
                        super.onRequestError(code, message, response);
                        dismissLoadingDialog();
                        ToastUtils.showToast(BindPhoneActivity.this, message);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the running countdown when the screen goes away.
        mCountTimeCTV.stop();
    }
}
