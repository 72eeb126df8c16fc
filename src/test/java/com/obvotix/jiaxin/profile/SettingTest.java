/*
 * Drives the settings screen for a signed-in user: the language and version labels, the agreement
 * and privacy pages, switching language, the update check and cancelling the account. A fresh
 * SettingActivity is built in setUp, and chooseLanguage replaces it after each switch so later
 * label reads see the new locale. Navigation is checked by popping started intents, and
 * server-side effects by calling the services directly.
 */
package com.obvotix.jiaxin.profile;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.app.WebViewActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.obvotix.jiaxin.utils.Md5;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private String phone;
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        // The phone is kept for the login attempt made after the account is cancelled.
        phone = TestServer.signIn();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private Intent next() {
        // Pops the next intent the settings screen started, so each call sees a different one, or
        // null.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void showsLanguageAndVersionAndOpensAgreementAndPrivacy() {
        assertEquals("English", text(R.id.tv_lang));
        assertEquals("V1.0.0", text(R.id.tv_version));
        click(settings.findViewById(R.id.tv_user_agreement));
        Intent agreement = next();
        assertEquals(PrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement opens PrivacyActivity with type 0; getIntExtra's default of -1 would show
        // up here if the extra were missing.
        assertEquals(0, agreement.getIntExtra("type", -1));
        click(settings.findViewById(R.id.tv_privacy_policy));
        Intent privacy = next();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy policy is a web page chosen by language, so in English its url ends with the
        // English page name.
        assertTrue(privacy.getStringExtra("url").endsWith("app-pri-en.html"));
    }

    /** Picks a language through Settings → Language and returns the main screen it opens. */
    private MainActivity chooseLanguage(int row) {
        click(settings.findViewById(R.id.ll_lang));
        // Consumes the intent the language row started; the language screen itself is then built
        // directly.
        assertEquals(SwitchLanguageActivity.class.getName(), next().getComponent().getClassName());
        SwitchLanguageActivity languages = Robolectric.buildActivity(SwitchLanguageActivity.class).setup().get();
        click(languages.findViewById(row));
        // Picking a row restarts the app at MainActivity rather than returning to settings.
        Intent main = shadowOf(languages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Settings is rebuilt so that text(R.id.tv_lang) reads a screen created after the switch.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    private static String tabs(MainActivity main) {
        // Joins the two tab labels with a comma, giving for example Regions, Mine in English.
        return ((TextView) main.findViewById(R.id.tab_region)).getText() + ", "
                + ((TextView) main.findViewById(R.id.tab_mine)).getText();
    }

    @Test
    public void switchLanguageToChineseAndBack() {
        MainActivity main = chooseLanguage(R.id.tv_lang_zh);
        // The stored language code changes along with the visible labels, and switching back
        // restores EN.
        assertEquals("CN", LocalUtils.getLanguage());
        assertEquals("区域, 我的", tabs(main));
        assertEquals("中文", text(R.id.tv_lang));
        main = chooseLanguage(R.id.tv_lang_en);
        assertEquals("EN", LocalUtils.getLanguage());
        assertEquals("Regions, Mine", tabs(main));
        assertEquals("English", text(R.id.tv_lang));
    }

    @Test
    public void updateCheckOffersOnlyAStoredNewerVersion() {
        // Nothing newer stored: an answer left from an earlier check is dropped.
        SharedPreferencesUtils.saveCommonData("versionInfo", "{\"versionCode\":9}");
        click(settings.findViewById(R.id.ll_version_update));
        waitFor(() -> SharedPreferencesUtils.getCommonValueOrDefault("versionInfo", null) == null);

        // Publishes a build on the server with an apk address and release notes; the second check
        // must then offer it in a dialog.
        TestServer.get().members.publishVersion(2, "1.1.0", "http://127.0.0.1/app-1.1.0.apk", "What's new", "Faster gates");
        click(settings.findViewById(R.id.ll_version_update));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_description)).getText().toString().contains("Faster gates"));
        click(dialog.findViewById(R.id.tv_confirm));
        // Confirming starts an activity whose data is the apk address that was published.
        assertEquals("http://127.0.0.1/app-1.1.0.apk", next().getDataString());
    }

    @Test
    public void cancelAccountDeletesItAndGoesToLogin() throws Exception {
        click(settings.findViewById(R.id.ll_zhuxiao_zhanghao));
        assertEquals(CancelAccountActivity.class.getName(), next().getComponent().getClassName());
        CancelAccountActivity cancel = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        click(cancel.findViewById(R.id.btn_cancel_account));
        // Cancellation goes through a confirm dialog, and only its confirm button deletes the
        // account.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(cancel::isFinishing);
        // The local account is cleared, and the app returns to the login screen.
        assertFalse(MikaAuthorization.hasLogin(cancel));
        assertEquals(LoginActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> login = new HashMap<>();
        login.put("account", phone);
        login.put("passwd", Md5.getMD5("secret1"));
        login.put("phoneArea", "86");
        login.put("type", 2);
        // Logging in with the old phone and password now fails with the server's unknown-account
        // message, showing the account was removed on the server and not just signed out.
        assertEquals("wrong account or password",
                XTRetrofit.getTargetService(MikaService.class).login(login).execute().body().message);
    }
}
