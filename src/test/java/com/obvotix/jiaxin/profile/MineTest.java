/*
 * Exercises the Mine tab of the main screen: the signed-in user's name and phone, the entries it
 * opens, logout, and the parking-page address set by long press. Every test starts from
 * MainActivity with the tab already selected and settled. Navigation is checked by popping the
 * intents the activity started.
 */
package com.obvotix.jiaxin.profile;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.app.WebViewActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private String phone;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // signIn returns the phone of the fresh account; the tab shows that phone and the name
        // user followed by it.
        phone = TestServer.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_mine));
        // Waits until the latest dialog has closed, so the tab's fields are filled before the
        // tests read them.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null means the last click started nothing; each call removes the intent it returns, so
        // repeated calls never see the same one.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsNameAndPhoneAndOpensEntries() {
        assertEquals("user" + phone, ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(phone, ((TextView) main.findViewById(R.id.tv_user_phone)).getText().toString());
        // The two arrays pair by index, so each entry is clicked and checked against the screen at
        // the same position; for example, index 2, the home entry, must open
        // MemberManagerActivity.
        int[] entries = {R.id.ll_message, R.id.ll_mine_user_info, R.id.ll_home, R.id.ll_device, R.id.ll_settings};
        Class<?>[] screens = {MyMessageActivity.class, UserInfoActivity.class, MemberManagerActivity.class,
                DeviceManagerActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            assertEquals(screens[i].getName(), nextScreen(main));
        }
    }

    @Test
    public void logoutClearsAccountAndGoesToLogin() {
        click(main.findViewById(R.id.btn_login_out));
        // Logout goes through a confirm dialog, and only its confirm button clears the account.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(main::isFinishing);
        // hasLogin reads the stored account, so false proves that logout cleared it rather than
        // only closing the screen.
        assertFalse(MikaAuthorization.hasLogin(main));
        assertEquals(LoginActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void parkingPageUsesTheAddressSetByLongPress() {
        main.findViewById(R.id.ivStopCar).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("127.0.0.1:8080");
        click(dialog.findViewById(R.id.tv_confirm));
        // The typed host and port are stored with a scheme added in front and a slash added at the
        // end.
        assertEquals("http://127.0.0.1:8080/", SharedPreferencesUtils.getStopCarUrl());
        click(main.findViewById(R.id.ivStopCar));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // A plain tap then opens the web view with the stored address as its url extra.
        assertEquals("http://127.0.0.1:8080/", intent.getStringExtra("url"));
    }
}
