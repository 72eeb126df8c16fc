/*
 * Shows the settings screen: it fills in the language and app version labels, then sends row
 * clicks to screens for language, device transfer, account cancellation and the legal texts, or to
 * a version check. The check sends the installed version, split into three parts, to
 * checkVersionUpdate. On success it stores the returned info as JSON and then calls checkUpdate.
 * The view fields are set by SettingActivity$$ViewBinder during onCreate, so they can be used only
 * after ButterKnife.bind. showExitDialog and doLogout form a confirm-then-logout path that clears
 * the account and opens the login screen.
 */
package com.obvotix.jiaxin.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.app.WebViewActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.splash.data.AppVersionInfo;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class SettingActivity extends BaseActivity {

    /**
     * Package-private so the view binder in the same package can assign these fields directly.
     */
    LinearLayout llLang;
    TextView tvLang;
    LinearLayout llDeviceTran;


    TextView tvVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come after setContentView, because the binder looks views up in the inflated
        // layout, and before initView, which writes to tvLang and tvVersion.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.mine_settings));
        getNavigationBar().setRightButtonEnabled(false);

        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        // The back arrow simply finishes this activity.
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        // Only an exact "EN" selects the English label; any other value shows the other label.
        if (LocalUtils.getLanguage().equals("EN")) {
            tvLang.setText(getString(R.string.mine_setting_lang_en));
        } else {
            tvLang.setText(getString(R.string.mine_setting_lang_zh));
        }
        // A failed package lookup is only logged, which leaves tvVersion with the text from the
        // layout.
        try {
            String version = SettingActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("V" + version);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onClick(View view) {
        // Returns early when ClickUtils reports a repeat click on the same id, in addition to the
        // binder's own debouncing. Ids not listed in the switch do nothing.
        if (ClickUtils.isReClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                Intent intent = new Intent(this, PrivacyActivity.class);
                // type 0 is the value this screen passes to PrivacyActivity for the user
                // agreement.
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.ll_lang:
                startActivity(new Intent(this, SwitchLanguageActivity.class));
                break;
            case R.id.ll_device_tran:
                startActivity(new Intent(this, DeviceTransActivity.class));
                break;
            case R.id.ll_version_update:
                checkVersionReqeust();
                break;
            case R.id.ll_zhuxiao_zhanghao:
                startActivity(new Intent(this, CancelAccountActivity.class));
                break;
            case R.id.tv_privacy_policy:
                startPrivateProtocol();
                break;
        }
    }


    private void startPrivateProtocol() {
        Intent intent2 = new Intent(this, WebViewActivity.class);
        // This test is for "CN", so every value other than exactly "CN" gets the English title and
        // page, unlike initView, which tests for "EN".
        if (LocalUtils.getLanguage().equals("CN")) {
            intent2.putExtra("bar_title", "隐私协议");
            intent2.putExtra("url", "http://policy-host.example:9000/policy/app-pri-chs.html");
        } else {
            intent2.putExtra("bar_title", "Privacy Policy");
            intent2.putExtra("url", "http://policy-host.example:9000/policy/app-pri-en.html");
        }
        startActivity(intent2);
    }

    public void checkVersionReqeust() {
        // Fallback used when the package lookup below throws.
        String version = "1.1.0";
        try {
            version = SettingActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // split takes a regex, hence the escaped dot. For example, "2.3.1" gives ver1 "2", ver2
        // "3" and ver3 "1". versionName needs at least three dot-separated parts for the indexes
        // read below.
        String[] versions = version.split("\\.");
        Map<String, Object> map = new HashMap<>();
        // Fixed fields sent with every check, alongside the three version parts.
        map.put("app", "0");
        map.put("ver1", versions[0]);
        map.put("ver2", versions[1]);
        map.put("ver3", versions[2]);
        map.put("factId", getString(R.string.factId));
        Call<Result<AppVersionInfo>> call = XTRetrofit.getTargetService(MikaService.class).checkVersionUpdate(map);
        enqueue(call, new SimpleCallback<Result<AppVersionInfo>>(this) {


            @Override
            public void onRequestSuccess(retrofit2.Response<Result<AppVersionInfo>> response, Result<AppVersionInfo> result) {
                SettingActivity.this.dismissLoadingDialog();
                // There are three outcomes. A success code with a payload saves the payload as
                // JSON, clears the update-later flag and runs checkUpdate. A non-success code with
                // a payload clears the saved info and shows the server message as a toast. A
                // missing payload clears the saved info without a message.
                if (result != null && result.result != null) {
                    if (result.code == Result.RESULT_CODE_SUCCESS) {
                        // Saved under "versionInfo"; the other branches store null there, so no
                        // earlier info stays behind after a failed check.
                        SharedPreferencesUtils.saveCommonData("versionInfo", new Gson().toJson(result.result));
                        SettingActivity.this.setUpdateFlag();
                        SettingActivity.this.checkUpdate(getContext());
                    } else {
                        SharedPreferencesUtils.saveCommonData("versionInfo", null);
                        SettingActivity.this.showToast(result.message);
                    }
                } else {
                    SharedPreferencesUtils.saveCommonData("versionInfo", null);
                }
            }

            @Override
            public void onRequestError(int code, String message, retrofit2.Response<Result<AppVersionInfo>> response) {
                // super handles the error first, and the loading dialog is dismissed in either
                // case.
                super.onRequestError(code, message, response);
                SettingActivity.this.dismissLoadingDialog();
            }
        });
    }

    private void setUpdateFlag() {
        // setUpdateLater exists only on MikaApplication, so any other application type leaves the
        // flag untouched.
        if (TGApplicationProxy.getApplication() instanceof MikaApplication) {
            ((MikaApplication) TGApplicationProxy.getApplication()).setUpdateLater(false);
        }
    }

    private void showExitDialog() {
        // Back/cancel and the cancel button only close the dialog. Logout runs only on confirm,
        // after the dialog is dismissed.
        final ConfirmDialog dialog = new ConfirmDialog(this, this.getResources().getString(R.string.logout_tips));
        dialog.setCancelText(this.getResources().getString(R.string.cancel));
        dialog.setConfirmText(this.getResources().getString(R.string.confirm));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                dialog.dismiss();
            }
        });
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                SettingActivity.this.doLogout();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void doLogout() {
        showLoadingDialog();
        // Logout sends an empty parameter map.
        Map param = new HashMap();
        Call<Result> call = XTRetrofit.getTargetService(ProfileService.class).logout(param);
        enqueue(call, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(retrofit2.Response<Result> response, Result result) {
                SettingActivity.this.dismissLoadingDialog();
                // Account data is cleared before the login screen opens; this activity is not
                // finished here.
                MikaAuthorization.cleanAccount(getContext());
                Intent intent = new Intent(getContext(), LoginActivity.class);
                SettingActivity.this.startActivity(intent);
            }

            @Override
            public void onRequestError(int code, String message, retrofit2.Response<Result> response) {
                super.onRequestError(code, message, response);
                SettingActivity.this.dismissLoadingDialog();
                // TextUtils.isEmpty covers both null and empty messages and falls back to a fixed
                // text.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(message) ? "logout failed" : message);
            }
        });
    }

}
