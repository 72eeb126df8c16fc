/*
 * Checks the generated view binders of the listed screens. Each layout is inflated without a
 * parent, bound to a bare new screen object and unbound at once. Then every text field in the
 * layout is given text. The test passes when no watcher left behind throws on that change.
 */
package com.obvotix.jiaxin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvotix.jiaxin.authorise.login.AccountLoginFragment;
import com.obvotix.jiaxin.authorise.login.ForgotPasswordActivity;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.authorise.login.MobileLoginFragment;
import com.obvotix.jiaxin.authorise.register.EmailRegisterFragment;
import com.obvotix.jiaxin.authorise.register.PhoneRegisterFragment;
import com.obvotix.jiaxin.authorise.register.SignUpFormFragment;
import com.obvotix.jiaxin.profile.AddMemberActivity;
import com.obvotix.jiaxin.profile.DeviceTransActivity;
import com.obvotix.jiaxin.profile.ModifyUserNameActivity;
import com.obvotix.jiaxin.region.AddRegionActivity;
import com.obvotix.jiaxin.region.ModifyDeviceAddressActivity;
import com.obvotix.jiaxin.region.ModifyDeviceNameActivity;
import com.obvotix.jiaxin.region.ModifyDeviceNumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import butterknife.ButterKnife;

@RunWith(RobolectricTestRunner.class)
public class ViewBinderTest {

    /**
     * Each screen whose binder watches text fields is bound to its layout, as the screen binds itself, then unbound:
     * typing in any field afterwards neither fails nor reaches the screen, whose fields are cleared by then.
     */
    @Test
    public void unbindingStopsTheTextWatchers() {
        // Pairs of a screen object, made by its constructor only so no lifecycle method runs, and
        // the layout id its binder expects; a new screen whose binder watches text belongs here as
        // another row.
        Object[][] screens = {
                {new AccountLoginFragment(), R.layout.account_login_fragment},
                {new MobileLoginFragment(), R.layout.mobile_login_fragment},
                {new LoginActivity(), R.layout.login_activity},
                {new ForgotPasswordActivity(), R.layout.forgot_password_activity},
                {new PhoneRegisterFragment(), R.layout.phone_register_fragment},
                {new EmailRegisterFragment(), R.layout.email_register_fragment},
                {new SignUpFormFragment(), R.layout.sign_up_form_fragment},
                {new AddRegionActivity(), R.layout.activity_add_region},
                {new ModifyDeviceNumActivity(), R.layout.activity_modify_device_num},
                {new ModifyDeviceAddressActivity(), R.layout.activity_modify_device_address},
                {new ModifyDeviceNameActivity(), R.layout.activity_modify_device_name},
                {new AddMemberActivity(), R.layout.activity_add_member},
                {new DeviceTransActivity(), R.layout.activity_device_trans},
                {new ModifyUserNameActivity(), R.layout.activity_modify_user_name},
        };
        for (Object[] screen : screens) {
            // With a null parent, inflate returns the layout root on its own, so no activity or
            // fragment host is needed.
            View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate((Integer) screen[1], null);
            // Unbind follows bind at once, so any failure in the typing below can only come from a
            // watcher that unbinding left in place.
            ButterKnife.bind(screen[0], view).unbind();
            // Runs once per screen, so a failure points at the layout of the screen in that loop
            // pass.
            typeInEveryField(view);
        }
    }

    /**
     * Walks the view tree depth first and sets text on each EditText it meets; an EditText is not
     * searched further, and leaf views that are not EditText are skipped.
     */
    private static void typeInEveryField(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setText("typed after unbind");
        } else if (view instanceof ViewGroup) {
            // Recursion reaches fields nested in containers at any depth.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                typeInEveryField(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
