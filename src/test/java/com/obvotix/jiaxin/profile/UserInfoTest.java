/*
 * Checks that the user-info screen shows the signed-in user's name and phone. It also checks that
 * renaming through ModifyUserNameActivity saves the new name on the server and refreshes the
 * profile once the result is delivered back. The rename screen is built from the intent the
 * profile started, mirroring the real hand-off.
 */
package com.obvotix.jiaxin.profile;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.request.XTRetrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void profileShowsTheUserAndRenames() throws Exception {
        String phone = TestServer.signIn();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("user" + phone, ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(phone, ((TextView) profile.findViewById(R.id.tv_user_phone)).getText().toString());

        click(profile.findViewById(R.id.ll_user_name));
        Intent intent = shadowOf(profile).getNextStartedActivity();
        ModifyUserNameActivity rename = Robolectric.buildActivity(ModifyUserNameActivity.class, intent).setup().get();
        ((EditText) rename.findViewById(R.id.et_user_name)).setText("Grace");
        click(rename.findViewById(R.id.btn_save));
        waitFor(rename::isFinishing);
        // Result code 100 tells the profile that the name changed.
        assertEquals(100, shadowOf(rename).getResultCode());
        // Reads the name back from the server to prove the save reached it, independently of the
        // screens.
        assertEquals("Grace", XTRetrofit.getTargetService(MikaService.class).getUserInfo().execute().body().result.getName());

        // Delivering the result is what makes the profile show the new name.
        shadowOf(profile).receiveResult(intent, 100, null);
        assertEquals("Grace", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
