/*
 * Drives the registration, password-reset and area-code screens with Robolectric against the
 * server from TestServer, then checks the outcome on the server itself. Each test types into
 * fields and clicks as a user would, waits for asynchronous answers with waitFor, and reads the
 * verification code the server recorded through server.accounts.lastCode instead of receiving a
 * message. Phone codes are keyed by "86" followed by the number, email codes by the address. A
 * registration or reset counts as working only if canLogin then signs in with the new password.
 */
package com.obvotix.jiaxin.authorise;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.authorise.login.AreaCodeSelectionActivity;
import com.obvotix.jiaxin.authorise.login.ForgotPasswordActivity;
import com.obvotix.jiaxin.authorise.register.RegisterActivity;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.Md5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import standin.AccountApi;
import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Set anew before each test; the tests read verification codes from its accounts.
     */
    private CloudServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /**
     * Sets the text directly, which still fires the field's text watchers, so a screen that
     * enables its button from the input reacts as it would to typing.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs in through the server's login endpoint, as the app's authorization does. */
    private static boolean canLogin(String account, String password, String type) throws Exception {
        // Hashes the password with Md5, as the direct registrations in these tests do, and callers
        // pass type 2 for a phone account and 1 for an email one.
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("passwd", Md5.getMD5(password));
        params.put("phoneArea", "+86");
        params.put("type", type);
        // Returns true only for a response code of 1, so a refused login gives false.
        return XTRetrofit.getTargetService(MikaService.class).login(params).execute().body().code == 1;
    }

    @Test
    public void registerWithPhoneThenLogIn() throws Exception {
        String phone = TestServer.newPhone();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_user_name, "new" + phone);
        type(activity, R.id.et_register_phone, phone);
        click(activity.findViewById(R.id.cdt_get_valiate_code));
        // The code is sent asynchronously, so the test polls until the server has recorded one
        // under "86" plus the number.
        waitFor(() -> server.accounts.lastCode("86" + phone) != null);
        type(activity, R.id.et_validate_code, server.accounts.lastCode("86" + phone));
        type(activity, R.id.et_login_pwd, "secret9");
        type(activity, R.id.et_login_pwd2, "secret9");
        ((CheckBox) activity.findViewById(R.id.cbAgree)).setChecked(true);
        // Every field is filled, so the button is enabled; the box is ticked first because the
        // agreement is the first thing checked on click.
        assertTrue(activity.findViewById(R.id.btn_register).isEnabled());
        click(activity.findViewById(R.id.btn_register));
        waitFor(activity::isFinishing);
        // A successful registration finishes the screen with result code 1102.
        assertEquals(1102, shadowOf(activity).getResultCode());
        assertTrue(canLogin(phone, "secret9", "2"));
    }

    @Test
    public void registerWithEmailThenLogIn() throws Exception {
        String email = TestServer.newPhone() + "@mail.test";
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Switches to email mode; the label then offers the way back to phone, which the assertion
        // checks.
        click(activity.findViewById(R.id.tv_change));
        assertEquals(activity.getString(R.string.register_change_phone), ((TextView) activity.findViewById(R.id.tv_change)).getText().toString());
        type(activity, R.id.et_user_name, "mailer");
        type(activity, R.id.et_register_email, email);
        click(activity.findViewById(R.id.cdt_get_valiate_code));
        waitFor(() -> server.accounts.lastCode(email) != null);
        type(activity, R.id.et_validate_code, server.accounts.lastCode(email));
        type(activity, R.id.et_login_pwd, "secret8");
        type(activity, R.id.et_login_pwd2, "secret8");
        ((CheckBox) activity.findViewById(R.id.cbAgree)).setChecked(true);
        click(activity.findViewById(R.id.btn_register));
        waitFor(activity::isFinishing);
        // Type 1 signs in with the email address as the account.
        assertTrue(canLogin(email, "secret8", "1"));
    }

    @Test
    public void registerChecksFieldsInOrder() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_user_name, "someone");
        type(activity, R.id.et_register_phone, "13911112222");
        type(activity, R.id.et_validate_code, "123456");
        type(activity, R.id.et_login_pwd, "secret1");
        // The passwords differ on purpose, so each click shows which check runs first.
        type(activity, R.id.et_login_pwd2, "secret2");
        // The agreement is asked for first.
        click(activity.findViewById(R.id.btn_register));
        assertEquals(activity.getString(R.string.login_agree_tips), ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.cbAgree)).setChecked(true);
        click(activity.findViewById(R.id.btn_register));
        // With the box ticked, the mismatch is reported next; both toasts appear without waiting,
        // so these checks run before any request.
        assertEquals(activity.getString(R.string.register_pwd_not_same), ShadowToast.getTextOfLatestToast());
        // Without a phone number the button can't be tapped.
        type(activity, R.id.et_register_phone, "");
        assertFalse(activity.findViewById(R.id.btn_register).isEnabled());
        // A wrong code is refused by the server and the screen stays.
        type(activity, R.id.et_register_phone, "13911112222");
        // Matching passwords let the request reach the server, whose refusal of 123456 arrives
        // asynchronously as its own message text.
        type(activity, R.id.et_login_pwd2, "secret1");
        click(activity.findViewById(R.id.btn_register));
        waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void switchingToEmailWhileTheCodeIsSent() throws Exception {
        String phone = TestServer.newPhone();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_register_phone, phone);
        // The stand-in gateway is held while the user switches, so the answer comes after the switch.
        Field codes = AccountApi.class.getDeclaredField("codes");
        codes.setAccessible(true);
        // Both clicks happen while the lock is held, so the switch to email mode surely comes
        // before the code is sent; leaving the block lets the answer through.
        synchronized (codes.get(server.accounts)) {
            click(activity.findViewById(R.id.cdt_get_valiate_code));
            click(activity.findViewById(R.id.tv_change));
        }
        waitFor(() -> activity.getString(R.string.verif_msg_has_send).equals(ShadowToast.getTextOfLatestToast()));
        // The late answer must not pull the screen back to phone mode.
        assertEquals(activity.getString(R.string.register_change_phone), ((TextView) activity.findViewById(R.id.tv_change)).getText().toString());
    }

    @Test
    public void resetPasswordByPhone() throws Exception {
        String phone = TestServer.newPhone();
        // The account is created directly on the server with the old password's MD5, the same form
        // canLogin sends.
        TestServer.register("reset" + phone, phone, Md5.getMD5("oldpass"));
        Intent intent = new Intent().putExtra("title", "Reset");
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        type(activity, R.id.et_reset_phone, phone);
        click(activity.findViewById(R.id.ctv_get_verify_code));
        waitFor(() -> server.accounts.lastCode("86" + phone) != null);
        type(activity, R.id.et_reset_verify_code, server.accounts.lastCode("86" + phone));
        type(activity, R.id.et_reset_new_pwd, "newpass1");
        type(activity, R.id.et_reset_again_new_pwd, "newpass1");
        click(activity.findViewById(R.id.btn_reset_finish));
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.setting_password_success), ShadowToast.getTextOfLatestToast());
        // After the reset the old password must fail and the new one succeed.
        assertFalse(canLogin(phone, "oldpass", "2"));
        assertTrue(canLogin(phone, "newpass1", "2"));
    }

    @Test
    public void resetPasswordByEmail() throws Exception {
        String phone = TestServer.newPhone();
        String email = phone + "@mail.test";
        // Creates the email account over the API: request a code, read it back from the server,
        // then register with it; neither answer is checked, so a failure here shows only at the
        // final login.
        XTRetrofit.getTargetService(MikaService.class).getEmailVerifyCode(email).execute();
        Map<String, Object> params = new HashMap<>();
        params.put("code", server.accounts.lastCode(email));
        params.put("email", email);
        params.put("passwd", Md5.getMD5("oldpass"));
        params.put("name", "m" + phone);
        XTRetrofit.getTargetService(MikaService.class).register(params).execute();

        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // Switches the reset screen to email entry.
        click(activity.findViewById(R.id.tv_email_switch));
        type(activity, R.id.et_reset_email, email);
        click(activity.findViewById(R.id.ctv_get_verify_code));
        waitFor(() -> server.accounts.lastCode(email) != null);
        type(activity, R.id.et_reset_verify_code, server.accounts.lastCode(email));
        type(activity, R.id.et_reset_new_pwd, "newpass2");
        type(activity, R.id.et_reset_again_new_pwd, "newpass2");
        click(activity.findViewById(R.id.btn_reset_finish));
        waitFor(activity::isFinishing);
        assertTrue(canLogin(email, "newpass2", "1"));
    }

    @Test
    public void resetRefusesMismatchedPasswords() {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(activity, R.id.et_reset_phone, "13900001111");
        // No code was requested; the mismatch is caught on the device, so the toast is there
        // without waitFor.
        type(activity, R.id.et_reset_verify_code, "123456");
        type(activity, R.id.et_reset_new_pwd, "newpass1");
        type(activity, R.id.et_reset_again_new_pwd, "newpass2");
        click(activity.findViewById(R.id.btn_reset_finish));
        assertEquals(activity.getString(R.string.sign_up_pwd_not_same), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "en")
    public void areaCodeSelectionReturnsTheCode() {
        AreaCodeSelectionActivity activity = Robolectric.buildActivity(AreaCodeSelectionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_area_code);
        assertEquals("United Kingdom +44", list.getAdapter().getItem(5));
        // Clicks position 5 with id 5; no row view is needed.
        list.performItemClick(null, 5, 5);
        assertTrue(activity.isFinishing());
        assertEquals(AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE, shadowOf(activity).getResultCode());
        // The result carries only the code part, +44, under area_code.
        assertEquals("+44", shadowOf(activity).getResultIntent().getStringExtra("area_code"));
    }
}
