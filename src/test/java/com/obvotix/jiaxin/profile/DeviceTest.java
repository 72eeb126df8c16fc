/*
 * Drives the device-manager and device-transfer screens under Robolectric against the TestServer,
 * each test starting from a freshly signed-in account whose devices are seeded through
 * ProfileFixture. What the screen shows is read from its views and toasts. Ownership after a
 * transfer is checked by asking the server for the user's device list again, so the assertions
 * cover both the screen and what the server stored.
 */
package com.obvotix.jiaxin.profile;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.region.RegionDevicesDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Before
    public void setUp() throws Exception {
        // Every test needs a session, because the fixture's service calls and the screens' loads
        // all run as the signed-in user.
        TestServer.signIn();
    }

    @Test
    public void deviceManagerListsTheUsersDevices() throws Exception {
        RegionDeviceInfo gate = ProfileFixture.boundDevice("Front gate");
        DeviceManagerActivity manager = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        RecyclerView list = manager.findViewById(R.id.device_list);
        // The list fills from a server call after setup returns, so the test waits for the one
        // bound device before laying out rows.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates its row views only during measure and layout, which Robolectric
        // does not run on its own; without these two calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("Front gate", ((TextView) row.findViewById(R.id.tv_name_value)).getText().toString());
        assertEquals(gate.getPrdSn(), ((TextView) row.findViewById(R.id.tv_sn_value)).getText().toString());
        click(row);
        // getNextStartedActivity pops the intent the row click started, so this checks that the
        // tap opened the device detail screen.
        assertEquals(RegionDevicesDetailActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void transferAllDevicesToAnotherAccount() throws Exception {
        ProfileFixture.boundDevice("Front gate");
        ProfileFixture.boundDevice("Back gate");
        String phone = ProfileFixture.otherAccount();
        DeviceTransActivity trans = Robolectric.buildActivity(DeviceTransActivity.class).setup().get();
        // Opened without a deviceInfo extra, the screen hides the single-device block; this is the
        // case that transfers every device.
        assertEquals(View.GONE, trans.findViewById(R.id.ll_device_container).getVisibility());
        ((EditText) trans.findViewById(R.id.et_member_phone)).setText(phone);
        click(trans.findViewById(R.id.ctv_get_verify_code));
        // The code can only be read back once the server has handled the request, which this toast
        // signals.
        waitFor(() -> "The verification code was sent by SMS".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) trans.findViewById(R.id.et_member_verify_code)).setText(TestServer.get().accounts.lastCode("86" + phone));

        // The current password guards the transfer.
        ((EditText) trans.findViewById(R.id.et_cur_pwd)).setText("not-my-password");
        click(trans.findViewById(R.id.btn_add_finish));
        waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected attempt must leave both devices with the current owner.
        assertEquals(2, ProfileFixture.userDevices().size());

        ((EditText) trans.findViewById(R.id.et_cur_pwd)).setText("secret1");
        click(trans.findViewById(R.id.btn_add_finish));
        waitFor(trans::isFinishing);
        // Result code 100 is what the caller receives after a successful transfer, and the
        // signed-in user then owns nothing.
        assertEquals(100, shadowOf(trans).getResultCode());
        assertTrue(ProfileFixture.userDevices().isEmpty());
    }

    @Test
    public void transferOneDevice() throws Exception {
        RegionDeviceInfo gate = ProfileFixture.boundDevice("Front gate");
        ProfileFixture.boundDevice("Back gate");
        String phone = ProfileFixture.otherAccount();
        DeviceTransActivity trans = Robolectric.buildActivity(DeviceTransActivity.class,
                new Intent().putExtra("deviceInfo", gate)).setup().get();
        // With a deviceInfo extra, the screen shows that device's serial, and only that device
        // moves.
        assertEquals(gate.getPrdSn(), ((TextView) trans.findViewById(R.id.tv_sn_value)).getText().toString());
        ((EditText) trans.findViewById(R.id.et_member_phone)).setText(phone);
        click(trans.findViewById(R.id.ctv_get_verify_code));
        // Here the wait is on the server's stored code rather than on the toast; either one marks
        // the send as done.
        waitFor(() -> TestServer.get().accounts.lastCode("86" + phone) != null);
        ((EditText) trans.findViewById(R.id.et_member_verify_code)).setText(TestServer.get().accounts.lastCode("86" + phone));
        ((EditText) trans.findViewById(R.id.et_cur_pwd)).setText("secret1");
        click(trans.findViewById(R.id.btn_add_finish));
        waitFor(trans::isFinishing);
        // Of the two devices, only the one not passed in stays behind, so the list holds one row
        // named Back gate.
        assertEquals("Back gate", ProfileFixture.userDevices().get(0).getPrdName());
        assertEquals(1, ProfileFixture.userDevices().size());
    }
}
