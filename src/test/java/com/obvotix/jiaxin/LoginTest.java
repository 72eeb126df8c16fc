/*
 * Robolectric tests of signing in against TestServer. Each test registers a fresh phone account
 * with its password sent as an MD5, then drives LoginActivity or MainActivity. It checks which
 * screen the app opens next and what MikaAuthorization stores. The cases are sign-in by phone, by
 * account name and by email, a wrong password, and a session the server drops. login() fills the
 * phone form and taps the login button; nextScreen() reads the next activity a screen started.
 */
package com.obvotix.jiaxin;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.profile.ProfileService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.Md5;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private String phone;

    /**
     * Runs before each test, so every test gets its own phone number and account.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.get();
        phone = TestServer.newPhone();
        TestServer.register("user" + phone, phone, Md5.getMD5("secret1"));
        // Sets the first-start flag to done before any screen opens.
        SharedPreferencesUtils.setNoFirstStart();
    }

    private LoginActivity login(String account, String password) {
        // setup() runs create, start and resume, so the views are ready to fill in and click.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cbAgree)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_account_login)).setText(account);
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(password);
        // The agreement box is ticked before the tap, along with the account and password fields.
        click(activity.findViewById(R.id.btn_login));
        return activity;
    }

    private static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when the screen started nothing; otherwise the started class name, to compare with
        // X.class.getName().
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void phoneLoginSavesUserAndOpensMain() {
        LoginActivity activity = login(phone, "secret1");
        // The login goes through a request, so the test waits until the activity finishes before
        // checking.
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertEquals("user" + phone, MikaAuthorization.getUserInfo(activity).getName());
        assertEquals(phone, MikaAuthorization.getLoginPhone(activity));

        // A second start while signed in skips the login screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).create().get();
        // A new LoginActivity, only created, finishes at once and starts MainActivity because a
        // sign-in is stored.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() {
        LoginActivity activity = login(phone, "wrong-password");
        // Waits for any toast to appear, then checks its exact text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(nextScreen(activity));
        // Nothing about the user is stored after the failed sign-in.
        assertFalse(MikaAuthorization.hasLogin(activity));
    }

    @Test
    public void deadSessionGoesBackToLogin() throws Exception {
        // Signs in through TestServer first, so MainActivity opens with a session.
        TestServer.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server forgets the session (signed out elsewhere); the next request answers "sign in again".
        XTRetrofit.getTargetService(ProfileService.class).logout(new HashMap<>()).execute();
        // The callback body is empty, so the test checks only what SimpleCallback does by itself
        // when the server no longer knows the session.
        XTRetrofit.getTargetService(MikaService.class).getUserInfo().enqueue(new SimpleCallback<Result<UserInfo>>(main) {
            @Override
            public void onRequestSuccess(Response<Result<UserInfo>> response, Result<UserInfo> data) {
            }
        });
        // Passes once the stored sign-in is gone; the main screen must also have started
        // LoginActivity.
        waitFor(() -> !MikaAuthorization.hasLogin(main));
        assertEquals(LoginActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void accountNameLogin() {
        // Uses the same password, with the account name "user" plus the phone number in place of
        // the number.
        LoginActivity activity = login("user" + phone, "secret1");
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void emailLogin() throws Exception {
        String email = phone + "@mail.test";
        MikaService service = XTRetrofit.getTargetService(MikaService.class);
        // Requests an email code, reads it back through accounts.lastCode and registers with it,
        // all by direct service calls before any screen opens.
        service.getEmailVerifyCode(email).execute();
        Map<String, Object> params = new HashMap<>();
        params.put("code", TestServer.get().accounts.lastCode(email));
        params.put("email", email);
        params.put("passwd", Md5.getMD5("secret2"));
        params.put("name", "mail" + phone);
        service.register(params).execute();

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cbAgree)).setChecked(true);
        // tv_change switches the form to email, whose own fields take the address and the
        // password.
        click(activity.findViewById(R.id.tv_change));
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_email_pwd)).setText("secret2");
        click(activity.findViewById(R.id.btn_login));
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        // After this email sign-in, the stored login type is 1 and the stored email matches the
        // address.
        assertEquals(1, MikaAuthorization.getLoginType(activity));
        assertEquals(email, MikaAuthorization.getLoginEmail(activity));
    }
}
