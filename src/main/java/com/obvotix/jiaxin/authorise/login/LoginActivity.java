/*
 * Login screen that signs a user in by phone number or email plus password, then fetches and
 * stores the user profile before moving to the main screen. onCreate either leaves at once when a
 * login already exists, or binds the views, restores saved credentials and the last login mode,
 * and on first start shows the protocol dialog. Text watchers and the tv_change toggle keep the
 * login button enabled only while both fields of the visible mode are filled; which container is
 * visible is the shared state that onClick, isFilledAll and onCheckedChanged all read. A login
 * click needs cbAgree checked, then routes to email, phone or account authorisation through
 * MikaAuthorization, whose success callback triggers getUserInfo.
 */
package com.obvotix.jiaxin.authorise.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.WebViewActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.authorise.register.RegisterActivity;
import com.obvotix.jiaxin.profile.PrivacyActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;
import com.obvotix.jiaxin.utils.UserProtocolDialog;
import com.mn.tiger.authorize.IAuthorizeCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.log.Logger;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 *  @Description：登录
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IAuthorizeCallback {

    private final Logger LOG = Logger.getLogger(LoginActivity.class);

    /**
     * Assigned by LoginActivity$$ViewBinder during ButterKnife.bind; they stay null until then and
     * after unbinding, so methods using them only work once onCreate has bound the views.
     */
    LinearLayout mPhoneContainerLL;
    EditText mPhoneET;
    EditText mPhonePwdET;
    ImageView mClearIV;
    Button mLoginBtn;
    TextView mAreaCode;
    CheckBox mPwdCheckCB;
    LinearLayout mEmailContainerLL;
    EditText mEmailET;
    ImageView mEmailClearIV;
    EditText mEmailPwdET;
    CheckBox mPwdEmailCB;
    CheckBox cbAgree;
    TextView mChangeTV;

    /**
     * 1 selects the email form and any other value the phone form (see initLoginType); read from
     * the launching intent if present, otherwise from MikaAuthorization's stored value.
     */
    private int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set even on the path that leaves immediately; the bind below needs it in
        // place to find the views.
        setContentView(R.layout.login_activity);

        // An existing login skips binding, view setup and the protocol dialog entirely.
        if (hasLogin()) {
            goMain();
            return;
        }

        // Binding has to precede initView, which writes straight into the bound fields.
        ButterKnife.bind(this);
        initView();

        setNavigationBarVisible(false);

        // Both password-visibility checkboxes share onCheckedChanged, which picks the field to
        // change by the visible container rather than by the checkbox that fired.
        mPwdCheckCB.setOnCheckedChangeListener(this);
        mPwdEmailCB.setOnCheckedChangeListener(this);


        showProtocolDialog();

    }

    /**
     * Shows the user protocol dialog only on first start and returns whether it was shown. The
     * first-start flag is cleared only when the user agrees, so choosing not to authorise finishes
     * the activity and the dialog appears again on the next start.
     */
    private boolean showProtocolDialog() {

        if (SharedPreferencesUtils.isFirstStart()) {
            UserProtocolDialog.showUserProtocolDialog(this, new UserProtocolDialog.OnButtonClickListener() {
                @Override
                public void onClickAgree() {
                    SharedPreferencesUtils.setNoFirstStart();
                    cbAgree.setChecked(true);
                    // Stores the agreement as "1"; onClick stores the same value whenever a login
                    // is attempted with cbAgree checked.
                    if (cbAgree.isChecked()){
                        SharedPreferencesUtils.setFirstCheck("1");
                    }
                }

                @Override
                public void onClickNoAuth() {
                    finish();
                }

                @Override
                public void onClickUserProtocol() {
                    Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }

                @Override
                public void onClickUserSecretProtocol() {
                    startPrivateProtocol();
                }

            });
            return true;
        }
        return false;
    }

    /**
     * Opens the privacy policy in WebViewActivity, with the Chinese title and page when
     * LocalUtils.getLanguage() returns "CN" and the English ones for any other language.
     */
    private void startPrivateProtocol() {
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        if (LocalUtils.getLanguage().equals("CN")) {
            intent.putExtra("bar_title", "隐私协议");
            intent.putExtra("url", "http://admin.vendor.example:9000/policy/app-pri-chs.html");

        } else {
            intent.putExtra("bar_title", "Privacy Policy");
            intent.putExtra("url", "http://admin.vendor.example:9000/policy/app-pri-en.html");
        }
        startActivity(intent);
    }

    /**
     * Restores the form from MikaAuthorization's saved phone, area code, phone password, email and
     * email password. setText fires the text watchers, so clear icons and the login button update
     * as each value lands; onResume re-checks the button after initLoginType has set the visible
     * mode.
     */
    private void initView() {
        if (getIntent().hasExtra("loginType")) {
            loginType = getIntent().getIntExtra("loginType", 0);
        } else {
            loginType = MikaAuthorization.getLoginType(this);
        }

        String phone = MikaAuthorization.getLoginPhone(this);
        String areaCode = MikaAuthorization.getLoginPhoneArea(this);
        String pwd = MikaAuthorization.getLoginPhonePwd(this);
        mPhoneET.setText(phone);
        // A saved area code that is blank after trimming falls back to "+86"; trim is called on it
        // directly, so the stored value is expected to be non-null.
        if (TextUtils.isEmpty(areaCode.trim())) {
            mAreaCode.setText("+86");
        } else {
            mAreaCode.setText(areaCode);
        }
        mPhonePwdET.setText(pwd);

        String email = MikaAuthorization.getLoginEmail(this);
        String password = MikaAuthorization.getLoginEmailPwd(this);
        mEmailET.setText(email);
        mEmailPwdET.setText(password);

        initLoginType(loginType);
    }

    /**
     * Only the area code picker's result is handled, and only when it returns data; the result of
     * the register request (201) gets no handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001: area code selection result
        if (data != null && requestCode == AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE) {
            mAreaCode.setText(data.getStringExtra("area_code"));
        }
    }

    /**
     * Sets the content root transparent after the base class has laid out its panel.
     */
    @Override
    protected void initPanelLayout(FrameLayout contentRoot) {
        super.initPanelLayout(contentRoot);
        contentRoot.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Shows the phone clear icon only while the phone field has text, then re-evaluates the login
     * button; deleting the last digit hides the icon and, through isFilledAll, disables the
     * button.
     */
    public void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            mClearIV.setVisibility(View.GONE);
        } else {
            mClearIV.setVisibility(View.VISIBLE);
        }
        mLoginBtn.setEnabled(isFilledAll());
    }

    /**
     * Only the button state depends on the password text; this field has no clear icon.
     */
    public void onPwdTextChanged(CharSequence s, int start, int before, int count) {
        mLoginBtn.setEnabled(isFilledAll());
    }

    public void onEmailChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            mEmailClearIV.setVisibility(View.GONE);
        } else {
            mEmailClearIV.setVisibility(View.VISIBLE);
        }
        mLoginBtn.setEnabled(isFilledAll());
    }

    public void onEmailPwmdChanged(CharSequence s, int start, int before, int count) {
        mLoginBtn.setEnabled(isFilledAll());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume because returning from another screen or switching the form
        // mode can leave the button state stale.
        mLoginBtn.setEnabled(isFilledAll());
    }

    /**
     * True when both fields of the visible mode are non-empty: with the email container visible
     * only email and email password count, otherwise phone and phone password, whatever the hidden
     * pair holds. With the phone form showing, phone "12345" and an empty password, it returns
     * false.
     */
    private boolean isFilledAll() {
        if (mEmailContainerLL.getVisibility() == View.VISIBLE) {
            return !(TextUtils.isEmpty(mEmailET.getText())
                    || TextUtils.isEmpty(mEmailPwdET.getText()));
        }
        return !(TextUtils.isEmpty(mPhoneET.getText())
                || TextUtils.isEmpty(mPhonePwdET.getText()));
    }

    /**
     * Single click handler for every bound clickable view, dispatched by id; ClickUtils.isReClick
     * rejects a repeated click on the same id, on top of the binder's debouncing.
     */
    public void onClick(View view) {
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_login:
                // Login is refused with a tip toast until cbAgree is checked.
                if (cbAgree.isChecked()) {

                    SharedPreferencesUtils.setFirstCheck("1");
                    // Email mode passes an empty area code, which is what login(String, String,
                    // String) uses to choose the email path.
                    if (mEmailContainerLL.getVisibility() == View.VISIBLE) {
                        login(mEmailET.getText().toString(), mEmailPwdET.getText().toString(), "");
                    } else {
                        login(mPhoneET.getText().toString(), mPhonePwdET.getText().toString(), mAreaCode.getText().toString());
                    }
                } else {
                    ToastUtils.showToast(this, R.string.login_agree_tips);
                }
                break;
            case R.id.btn_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                // Uses request code 201, which onActivityResult does not act on.
                startActivityForResult(intent, 201);
                overridePendingTransition(R.anim.tiger_anim_enter, R.anim.tiger_anim_exit);
                break;
            case R.id.iv_clear:
                mPhoneET.setText("");
                break;
            case R.id.iv_email_clear:
                mEmailET.setText("");
                break;
            case R.id.tv_area_code:
                AreaCodeSelectionActivity.startAreaCodeSelectionForResult(this);
                break;
            // Swaps which container is visible and sets the toggle's label to the other mode, then
            // re-checks the button because isFilledAll now reads the other pair of fields.
            case R.id.tv_change:
                if (mEmailContainerLL.getVisibility() == View.VISIBLE) {
                    mEmailContainerLL.setVisibility(View.GONE);
                    mPhoneContainerLL.setVisibility(View.VISIBLE);
                    mChangeTV.setText(R.string.login_email);
                } else {
                    mEmailContainerLL.setVisibility(View.VISIBLE);
                    mPhoneContainerLL.setVisibility(View.GONE);
                    mChangeTV.setText(R.string.login_phone);
                }
                mLoginBtn.setEnabled(isFilledAll());
                break;
            case R.id.tv_login_forget_pwd:
                Intent i = new Intent(this, ForgotPasswordActivity.class);

                i.putExtra("title", getString(R.string.find_password));

                startActivity(i);
                break;
            case R.id.tv_user_agreement:
                Intent intentPrivacy = new Intent(this, PrivacyActivity.class);
                intentPrivacy.putExtra("type", 0);
                startActivity(intentPrivacy);

                break;
            case R.id.tv_privacy_policy:
                startPrivateProtocol();
                break;
        }
    }

    /**
     * Routes by area code and account text: an empty area code goes to email login; otherwise an
     * all-digit account goes to phone login and any other text to account login. ("12345", pw,
     * "+86") reaches loginWithPhone, while ("alice", pw, "+86") reaches loginWithAccount.
     */
    private void login(String account, String pwd, String areaCode) {
        if (TextUtils.isEmpty(areaCode)) {
            loginWithEmail(account, pwd);
        } else {
            if (StringUtils.isDigit(account)) {
                loginWithPhone(account, pwd, areaCode);
            } else {
                loginWithAccount(account, pwd);
            }
        }
    }

    /**
     * Type 1 shows the email form with the toggle labelled for phone; every other value shows the
     * phone form labelled for email.
     */
    private void initLoginType(int loginType) {
        if (loginType == 1) {
            mEmailContainerLL.setVisibility(View.VISIBLE);
            mPhoneContainerLL.setVisibility(View.GONE);
            mChangeTV.setText(R.string.login_phone);
        } else {
            mEmailContainerLL.setVisibility(View.GONE);
            mPhoneContainerLL.setVisibility(View.VISIBLE);
            mChangeTV.setText(R.string.login_email);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // TYPE_CLASS_TEXT with the visible-password variation shows the text, with
        // TYPE_TEXT_VARIATION_PASSWORD it masks it.
        if (mEmailContainerLL.getVisibility() == View.VISIBLE) {//email
            if (isChecked) {
                mPwdEmailCB.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
                mEmailPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPwdEmailCB.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
                mEmailPwdET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT);
            }
        } else {
            if (isChecked) {
                mPwdCheckCB.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
                mPhonePwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPwdCheckCB.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
                mPhonePwdET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT);
            }
        }

        // Changing the input type can move the cursor, so it is put back at the end of whichever
        // password field was changed; a 6-character password ends with the selection at 6.
        Editable editable = mEmailContainerLL.getVisibility() == View.VISIBLE
                ? mEmailPwdET.getText() : mPhonePwdET.getText();
        Selection.setSelection(editable, editable.length());
    }

    /**
     * Email and non-digit account logins both use authorize type 1 with an empty phone area, while
     * phone login uses type 2 with the area code.
     */
    private void loginWithEmail(String account, String pwd) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, R.string.register_email_is_empty);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, R.string.account_login_input_pwd);
        } else {
            login(account, pwd, "", getResources().getString(R.string.factId),
                    1);
        }
    }

    /**
     * An empty account returns without a toast, whereas the email and phone variants show one.
     */
    private void loginWithAccount(String account, String pwd) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, R.string.account_login_input_pwd);
        } else {
            login(account, pwd, "", getResources().getString(R.string.factId),
                    1);
        }
    }

    private void loginWithPhone(String account, String pwd, String phoneArea) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, R.string.phone_login_input_mobile);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, R.string.account_login_input_pwd);
        } else {
            login(account, pwd, phoneArea, getResources().getString(R.string.factId),
                    2);
        }
    }

    /**
     * Hides the keyboard, loads each credential into the shared MikaAuthorization singleton, then
     * starts authorisation with this activity as both context and callback, so the outcome arrives
     * in onAuthorizeSuccess, onAuthorizeError or onAuthorizeCancel. The setters run first because
     * authorize receives no credentials directly; the values reach it only through the singleton.
     */
    protected void login(String account, String pwd, String phoneArea, String factId, int loginType) {
        hideKeyboard();
        MikaAuthorization auth = MikaAuthorization.getSingleInstance();
        auth.setAccount(account);
        auth.setPassword(pwd);
        auth.setPhoneArea(phoneArea);
        auth.setFactId(factId);
        auth.setAuthorizeType(loginType);
        auth.authorize(this, this);
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides the soft keyboard only when it was not opened explicitly by the
        // user.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onAuthorizeSuccess(TGAuthorizeResult result) {
        onLoginSuccess();
    }

    @Override
    public void onAuthorizeError(int errorType, String errorTitle, String errorMessage) {
        // Failure and cancel only dismiss the loading dialog; neither path shows a message here.
        dismissLoadingDialog();
    }

    @Override
    public void onAuthorizeCancel() {
        dismissLoadingDialog();
    }

    protected void onLoginSuccess() {
        getUserInfo();
    }

    /**
     * Second step after authorisation: fetches the profile through MikaService from XTRetrofit,
     * saves result.result and only then goes to the main screen. On an error response or a network
     * failure, the base callback handling runs first and then a toast is shown, leaving the user
     * on this screen.
     */
    private void getUserInfo() {
        MikaService service = XTRetrofit.getTargetService(MikaService.class);
        Call<Result<UserInfo>> call = service.getUserInfo();
        enqueue(call, new SimpleCallback<Result<UserInfo>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<UserInfo>> response, Result<UserInfo> result) {
                MikaAuthorization.saveUserInfo(LoginActivity.this, result.result);
                goMain();
            }

            @Override
            public void onRequestError(int statusCode, String code, Response<Result<UserInfo>> errorResponse) {
                super.onRequestError(statusCode, code, errorResponse);
                ToastUtils.showToast(LoginActivity.this, R.string.get_user_info_failed);
            }

            @Override
            public void onFailure(Call<Result<UserInfo>> call, Throwable t) {
                super.onFailure(call, t);
                ToastUtils.showToast(LoginActivity.this, R.string.get_user_info_failed);
            }
        });
    }


    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }



}
