/*
 * Holds login inputs in a single shared instance and calls MikaService for login, registration and
 * verification codes, keeping the results in one private SharedPreferences file. Callers set the
 * account, password, area, factId and type through the setters, then call authorize. It snapshots
 * those values, posts the request and, on success, saves the token plus what is needed to refill
 * the login form. Static helpers read that file, and every request goes through a helper that uses
 * the host's enqueue and loading dialog when the host is a TGActionBarActivity.
 */
package com.obvotix.jiaxin.authorise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.authorize.IAuthorizeCallback;
import com.mn.tiger.authorize.IRegisterCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.Md5;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录、注册、验证码，以及保存在本机的登录信息、会话和用户资料
 */
public class MikaAuthorization {

    private static final String PREFS = "mika_authorization";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_PHONE = "login_phone";
    private static final String KEY_PHONE_AREA = "login_phone_area";
    private static final String KEY_PHONE_PWD = "login_phone_pwd";
    private static final String KEY_EMAIL = "login_email";
    private static final String KEY_EMAIL_PWD = "login_email_pwd";
    private static final String KEY_WIFI_PWD = "wifi_pwd_";

    /**
     * The single shared instance; values set through the setters persist between logins until they
     * are overwritten.
     */
    private static final MikaAuthorization instance = new MikaAuthorization();

    /**
     * These fields hold the login inputs between the setters and authorize. When authorizeType is
     * 3, password holds the SMS code.
     */
    private String account;
    private String password;
    private String phoneArea;
    private String factId;
    private int authorizeType;

    public static MikaAuthorization getSingleInstance() {
        return instance;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneArea(String phoneArea) {
        this.phoneArea = phoneArea;
    }

    public void setFactId(String factId) {
        this.factId = factId;
    }

    public void setAuthorizeType(int authorizeType) {
        this.authorizeType = authorizeType;
    }

    /**
     * 用已设置的账号登录。成功时保存会话和登录信息，失败时提示服务器返回的信息
     */
    public void authorize(final Activity activity, final IAuthorizeCallback callback) {
        // Copies the fields into finals so the response handler sees this call's values even if
        // the setters run again before the response arrives.
        final String account = this.account;
        final String password = this.password;
        final String phoneArea = this.phoneArea;
        final int authorizeType = this.authorizeType;
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        // 类型 3 为手机验证码登录，password 即验证码
        params.put(authorizeType == 3 ? "code" : "passwd", authorizeType == 3 ? password : Md5.getMD5(password));
        // Every type except 3 sends Md5.getMD5 of the password as passwd. factId, below, is read
        // from the field at this point rather than copied above.
        params.put("phoneArea", phoneArea);
        params.put("factId", factId);
        params.put("type", authorizeType);
        Call<Result<TGAuthorizeResult>> call = XTRetrofit.getTargetService(MikaService.class).login(params);
        // The dialog shows only when the activity is a TGActionBarActivity, and both the success
        // and error paths close it.
        showLoadingDialog(activity);
        enqueue(activity, call, new SimpleCallback<Result<TGAuthorizeResult>>(activity) {
            @Override
            public void onRequestSuccess(Response<Result<TGAuthorizeResult>> response, Result<TGAuthorizeResult> result) {
                dismissLoadingDialog(activity);
                // The token is saved on every successful login, and hasLogin later checks only for
                // it.
                SharedPreferences.Editor editor = preferences(activity).edit()
                        .putString(KEY_TOKEN, result.result.getAccessToken());
                // An email account records type 1 with the email and password. Anything else
                // records type 0 with the phone and area, and a type 3 code login keeps the
                // previously saved phone password.
                if (StringUtils.isEmailAddress(account)) {
                    editor.putInt(KEY_LOGIN_TYPE, 1).putString(KEY_EMAIL, account).putString(KEY_EMAIL_PWD, password);
                } else {
                    editor.putInt(KEY_LOGIN_TYPE, 0).putString(KEY_PHONE, account).putString(KEY_PHONE_AREA, phoneArea);
                    if (authorizeType != 3) {
                        editor.putString(KEY_PHONE_PWD, password);
                    }
                }
                // apply writes to disk asynchronously, but the in-memory preferences already hold
                // the token when the callback runs.
                editor.apply();
                callback.onAuthorizeSuccess(result.result);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<TGAuthorizeResult>> response) {
                // Base-class handling runs first; then the dialog closes, the server message is
                // shown, and the caller gets the code with an empty second argument.
                super.onRequestError(code, message, response);
                dismissLoadingDialog(activity);
                ToastUtils.showToast(activity, message);
                callback.onAuthorizeError(code, "", message);
            }
        });
    }

    public void getPhoneVerifyCode(Activity activity, String phone, String areaCode, IVerifyCallback callback) {
        Call<Result> call = XTRetrofit.getTargetService(MikaService.class)
                .getPhoneVerifyCode(phone, areaCode, activity.getString(R.string.factId));
        enqueue(activity, call, verifyCallback(activity, callback));
    }

    public void getEmailVerifyCode(Activity activity, String email, IVerifyCallback callback) {
        // Email codes are requested with the address alone.
        Call<Result> call = XTRetrofit.getTargetService(MikaService.class).getEmailVerifyCode(email);
        enqueue(activity, call, verifyCallback(activity, callback));
    }

    /**
     * 短信验证码的提示：已发送，或服务器的错误信息
     */
    public static IVerifyCallback toastVerifyResult(final Activity activity) {
        return new IVerifyCallback() {
            @Override
            public void onSuccess(Result result) {
                ToastUtils.showToast(activity, R.string.verif_msg_has_send);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(activity, message);
            }
        };
    }

    /**
     * Adapts SimpleCallback to IVerifyCallback; unlike login and register, no loading dialog is
     * shown or closed.
     */
    private static SimpleCallback<Result> verifyCallback(Activity activity, final IVerifyCallback callback) {
        return new SimpleCallback<Result>(activity) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                callback.onSuccess(result);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                callback.onError(code, message);
            }
        };
    }

    /**
     * The password goes into the form as passed and is not hashed here, so callers give the MD5
     * value that MikaService documents for passwd.
     */
    public void registerByPhone(Activity activity, IRegisterCallback callback, String verifyCode, String regionCode,
                                String phone, String md5Pwd, String userName, String factId) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", verifyCode);
        params.put("phoneArea", regionCode);
        params.put("phone", phone);
        params.put("passwd", md5Pwd);
        params.put("name", userName);
        params.put("factId", factId);
        register(activity, callback, params);
    }

    public void registerByEmail(Activity activity, IRegisterCallback callback, String verifyCode, String email,
                                String md5Pwd, String userName, String factId) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", verifyCode);
        params.put("email", email);
        params.put("passwd", md5Pwd);
        params.put("name", userName);
        params.put("factId", factId);
        register(activity, callback, params);
    }

    private void register(final Activity activity, final IRegisterCallback callback, Map<String, Object> params) {
        showLoadingDialog(activity);
        enqueue(activity, XTRetrofit.getTargetService(MikaService.class).register(params), new SimpleCallback<Result>(activity) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog(activity);
                // The response body is ignored, and the caller receives a new, empty
                // TGAuthorizeResult.
                callback.onRegisterSuccess(new TGAuthorizeResult());
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog(activity);
                ToastUtils.showToast(activity, message);
                callback.onRegisterError(code, message);
            }
        });
    }

    /**
     * Routes the call through the host's enqueue when the host is a TGActionBarActivity; otherwise
     * the call is enqueued directly on Retrofit.
     */
    private static <T> void enqueue(Activity activity, Call<T> call, retrofit2.Callback<T> callback) {
        if (activity instanceof TGActionBarActivity) {
            ((TGActionBarActivity) activity).enqueue(call, callback);
        } else {
            call.enqueue(callback);
        }
    }

    private static void showLoadingDialog(Activity activity) {
        if (activity instanceof TGActionBarActivity) {
            ((TGActionBarActivity) activity).showLoadingDialog();
        }
    }

    private static void dismissLoadingDialog(Activity activity) {
        if (activity instanceof TGActionBarActivity) {
            ((TGActionBarActivity) activity).dismissLoadingDialog();
        }
    }

    /**
     * All login data, the user profile and the Wi-Fi passwords share this one private preferences
     * file.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean hasLogin(Context context) {
        // True whenever a token is stored; whether the server still accepts it is not checked.
        return getToken(context) != null;
    }

    public static String getToken(Context context) {
        return preferences(context).getString(KEY_TOKEN, null);
    }

    /**
     * 1 为邮箱登录，其它为手机登录
     */
    public static int getLoginType(Context context) {
        // Defaults to 0, so when nothing is saved the phone form is assumed.
        return preferences(context).getInt(KEY_LOGIN_TYPE, 0);
    }

    public static String getLoginPhone(Context context) {
        // This getter and the ones below return an empty string when nothing has been saved.
        return preferences(context).getString(KEY_PHONE, "");
    }

    public static String getLoginPhoneArea(Context context) {
        return preferences(context).getString(KEY_PHONE_AREA, "");
    }

    public static String getLoginPhonePwd(Context context) {
        return preferences(context).getString(KEY_PHONE_PWD, "");
    }

    public static String getLoginEmail(Context context) {
        return preferences(context).getString(KEY_EMAIL, "");
    }

    public static String getLoginEmailPwd(Context context) {
        return preferences(context).getString(KEY_EMAIL_PWD, "");
    }

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        preferences(context).edit().putString(KEY_USER_INFO, new Gson().toJson(userInfo)).apply();
    }

    public static UserInfo getUserInfo(Context context) {
        // With nothing saved, the default "{}" parses to a UserInfo whose fields are all null, so
        // a missing profile gives an object rather than null.
        return new Gson().fromJson(preferences(context).getString(KEY_USER_INFO, "{}"), UserInfo.class);
    }

    /**
     * 密码须为 6 到 20 位，否则提示并返回 false
     */
    public static boolean checkPasswordValid(Context context, String password) {
        // Lengths 6 to 20 inclusive pass, so 5 characters fail and 20 pass; null also fails. Every
        // failure shows the same tip.
        if (password == null || password.length() < 6 || password.length() > 20) {
            ToastUtils.showToast(context, R.string.password_length_tips);
            return false;
        }
        return true;
    }

    /**
     * 退出登录：清除会话和用户资料，保留登录输入以便下次填充
     */
    public static void cleanAccount(Context context) {
        // Only the token and profile are removed; the login type and the Wi-Fi passwords also
        // remain.
        preferences(context).edit().remove(KEY_TOKEN).remove(KEY_USER_INFO).apply();
    }

    /**
     * 清除账号并回到登录页（会话失效或账号已注销）
     */
    public static void backToLogin(Context context) {
        cleanAccount(context);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this start from a non-activity context, and CLEAR_TASK empties the
        // existing task so back cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void saveWifiPwd(Context context, String ssid, String pwd) {
        // There is one entry per SSID under the prefix, overwritten on each save, and a read for
        // an unknown SSID returns an empty string.
        preferences(context).edit().putString(KEY_WIFI_PWD + ssid, pwd).apply();
    }

    public static String getWifiPwd(Context context, String ssid) {
        return preferences(context).getString(KEY_WIFI_PWD + ssid, "");
    }
}
