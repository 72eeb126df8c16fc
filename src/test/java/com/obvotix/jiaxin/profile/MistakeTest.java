/*
 * Checks that input errors on the add-member, device-transfer and rename screens are stopped on
 * the device: each case must show the named string resource as a toast and leave the screen open.
 * The cases run in order on one screen, each fixing the previous mistake so that the next check in
 * the screen's validation is reached.
 */
package com.obvotix.jiaxin.profile;

import static com.obvotix.jiaxin.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Harmless mistakes are caught on the phone with the toast the code names; nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class MistakeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Compares against the resource text in the app's current locale; isFinishing staying false
     * shows the screen did not treat the tap as a success.
     */
    private static void assertToast(Activity activity, int resId) {
        assertEquals(activity.getString(resId), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyNameBadEmailEmptyCodeOrPassword() {
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        click(add.findViewById(R.id.btn_add_finish));
        assertToast(add, R.string.add_member_input_name_hint);
        type(add, R.id.et_member_name, "Ann");
        // The switch moves input from phone to email, so the email format check applies instead of
        // the phone one.
        click(add.findViewById(R.id.tv_email_switch));
        type(add, R.id.et_member_email, "ann-at-example");
        click(add.findViewById(R.id.btn_add_finish));
        assertToast(add, R.string.add_member_input_email_format_error);
        type(add, R.id.et_member_email, "ann@example.com");
        click(add.findViewById(R.id.btn_add_finish));
        // With name and email now valid, the missing verification code is the next thing the
        // screen checks.
        assertToast(add, R.string.sign_up_verify_code_hint);

        DeviceTransActivity trans = Robolectric.buildActivity(DeviceTransActivity.class).setup().get();
        type(trans, R.id.et_member_phone, "13900000000");
        type(trans, R.id.et_member_verify_code, "123456");
        click(trans.findViewById(R.id.btn_add_finish));
        // Phone and code are filled, so the empty current-password field is the only gap left.
        assertToast(trans, R.string.please_input_cur_password);

        ModifyUserNameActivity rename = Robolectric.buildActivity(ModifyUserNameActivity.class).setup().get();
        // The clear button empties the prefilled name before saving.
        click(rename.findViewById(R.id.iv_user_name_clear));
        click(rename.findViewById(R.id.btn_save));
        assertToast(rename, R.string.register_name_empty_tips);
    }
}
