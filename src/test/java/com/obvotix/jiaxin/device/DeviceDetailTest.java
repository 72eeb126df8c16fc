/*
 * Checks the device detail screen and the edit screens it opens, using devices bound on the test
 * server for a signed-in account. A test binds a device of a given type through
 * RegionDeviceTest.bind, fetches it as the device list API returns it, and opens the detail screen
 * with it. Robolectric does not run a started activity on its own, so next builds the screen the
 * detail starts for a result, and back hands that screen's result code and intent back, giving
 * each edit a full round trip. Outcomes are checked on the screen and, through userDevice, on the
 * server.
 */
package com.obvotix.jiaxin.device;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static com.obvotix.jiaxin.device.RegionDeviceTest.bind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mn.tiger.app.TGActionBarActivity;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.region.ModifyDeviceAddressActivity;
import com.obvotix.jiaxin.region.ModifyDeviceNameActivity;
import com.obvotix.jiaxin.region.ModifyDeviceNumActivity;
import com.obvotix.jiaxin.region.ModifyDeviceParameterActivity;
import com.obvotix.jiaxin.region.RegionDevicesDetailActivity;
import com.obvotix.jiaxin.region.VirtSubDeviceListActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
import standin.DeviceApi;

/** The device detail screen and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailTest {

    @Before
    public void setUp() throws IOException {
        // Each test signs in first, since the device calls are made for the signed-in account.
        TestServer.signIn();
    }

    /** The device as the app lists it for this account, or null. */
    private static RegionDeviceInfo userDevice(String prdSn) throws IOException {
        // Asks for the first 100 devices from offset 0 only; a device past that page comes back as
        // null.
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 100);
        for (RegionDeviceInfo device : XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(params)
                .execute().body().result.getList()) {
            // prdSn is on the left, so a listed device without a serial is skipped rather than
            // causing an exception.
            if (prdSn.equals(device.getPrdSn())) {
                return device;
            }
        }
        return null;
    }

    private static RegionDevicesDetailActivity detail(String prdSn) throws IOException {
        // The detail screen reads its device from the device_info_key extra.
        Intent intent = new Intent().putExtra("device_info_key", userDevice(prdSn));
        return Robolectric.buildActivity(RegionDevicesDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row and opens the screen it starts for a result. */
    private static <T extends Activity> T next(Activity from, int row, Class<T> screen) {
        // Peeks rather than takes, so the started intent stays queued for back to take later.
        click(from.findViewById(row));
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built with the very intent the row sent, so it sees the same extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void back(Activity from, Activity finished) {
        // Waits for the screen to finish so its result code and intent are final before they are
        // handed on.
        waitFor(finished::isFinishing);
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        // Delivers the result as onActivityResult would get it for that request, then idles the
        // main looper so work the caller posts in response runs before the test checks anything.
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int leave(Activity activity) {
        click(((TGActionBarActivity) activity).getNavigationBar().getLeftNaviButton());
        // The result code the left button leaves set; the tests expect 105 after a saved rename or
        // type change.
        return shadowOf(activity).getResultCode();
    }

    @Test
    public void detailShowsTheDeviceAndRenamesIt() throws IOException {
        DeviceApi.Machine gate = bind("GATE_CONTROLLER");
        RegionDevicesDetailActivity activity = detail(gate.prdSn);
        assertEquals(gate.prdSn, text(activity, R.id.tv_device_sn));
        assertEquals(activity.getString(R.string.device_online), text(activity, R.id.tv_device_state_online));
        // This gate type has no address row; the 4G gate below shows it.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_device_address).getVisibility());

        ModifyDeviceNameActivity rename = next(activity, R.id.rl_modify_name, ModifyDeviceNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_device_name)).setText("Back gate");
        click(rename.findViewById(R.id.btn_add_region));
        back(activity, rename);

        assertEquals("Back gate", text(activity, R.id.tv_device_name));
        // The new name is checked on the server too, not just on the screen.
        assertEquals("Back gate", userDevice(gate.prdSn).getPrdName());
        assertEquals(105, leave(activity));
    }

    @Test
    public void renameStillCountsAfterAnotherScreenIsCancelled() throws IOException {
        RegionDevicesDetailActivity activity = detail(bind("GATE_CONTROLLER").prdSn);
        ModifyDeviceNameActivity rename = next(activity, R.id.rl_modify_name, ModifyDeviceNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_device_name)).setText("Side gate");
        click(rename.findViewById(R.id.btn_add_region));
        back(activity, rename);

        ModifyDeviceNameActivity again = next(activity, R.id.rl_modify_name, ModifyDeviceNameActivity.class);
        // The second rename is left unsaved through the back button; the first change must still
        // give 105.
        leave(again);
        back(activity, again);
        assertEquals(105, leave(activity));
    }

    @Test
    public void addressOfA4gGateIsChanged() throws IOException {
        DeviceApi.Machine gate = bind("GATE_CONTROLLER_4G");
        RegionDevicesDetailActivity activity = detail(gate.prdSn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_device_address).getVisibility());

        ModifyDeviceAddressActivity address = next(activity, R.id.rl_modify_addr, ModifyDeviceAddressActivity.class);
        ((EditText) address.findViewById(R.id.et_device_address)).setText("North road 5");
        click(address.findViewById(R.id.btn_add_region));
        back(activity, address);

        assertEquals("North road 5", text(activity, R.id.tv_device_address));
        assertEquals("North road 5", userDevice(gate.prdSn).getAddr());
    }

    /** Asks for sub-devices of the first door type on a robot's type-and-quantity screen; that screen. */
    private static ModifyDeviceNumActivity addSubDevices(RegionDevicesDetailActivity robot, String num) {
        ModifyDeviceNumActivity screen = next(robot, R.id.rl_type_quantity_setting, ModifyDeviceNumActivity.class);
        ((EditText) screen.findViewById(R.id.et_device_name)).setText("Arm");
        // The type screen is opened from the quantity screen with the same next and back round
        // trip, the quantity screen being the caller.
        ModifyControlTypeActivity type = next(screen, R.id.tv_device_type, ModifyControlTypeActivity.class);
        ExpandableListView types = type.findViewById(R.id.elv_control_type);
        // Turns group 0, child 0 into a flat list position and uses it as the child view index,
        // which matches while the list is at its top.
        click(types.getChildAt(types.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0))));
        click(type.getRightBarButton());
        back(screen, type);
        ((EditText) screen.findViewById(R.id.et_device_num)).setText(num);
        click(screen.findViewById(R.id.btn_add_region));
        // Returned unfinished, so callers can check a refusal or pass it to back.
        return screen;
    }

    @Test
    public void robotGetsAtMostEightVirtualSubDevicesAtATime() throws IOException {
        RegionDevicesDetailActivity activity = detail(bind("SMART_ROBOT").prdSn);
        ModifyDeviceNumActivity screen = addSubDevices(activity, "9");
        // A count of 9 is refused with a hint, and the screen stays open for another value.
        assertEquals(activity.getString(R.string.update_add_device_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_device_num)).setText("2");
        click(screen.findViewById(R.id.btn_add_region));
        back(activity, screen);

        click(activity.findViewById(R.id.rl_sub_device_list));
        VirtSubDeviceListActivity subs = Robolectric.buildActivity(VirtSubDeviceListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = subs.findViewById(R.id.device_list);
        // The list loads asynchronously and must end up with exactly the 2 added sub-devices.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void virtualRobotReportsItsVoltage() throws IOException {
        DeviceApi.Machine robot = bind("SMART_ROBOT");
        RegionDevicesDetailActivity host = detail(robot.prdSn);
        back(host, addSubDevices(host, "1"));
        // The first sub-device's serial is the robot's with -1 appended; its voltage is set
        // directly on the server record.
        DeviceApi.Machine arm = TestServer.get().devices.product(robot.prdSn + "-1");
        arm.voltage = "24.1";

        RegionDevicesDetailActivity activity = detail(arm.prdSn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_scan_voltage).getVisibility());
        click(activity.findViewById(R.id.btn_scan_voltage));
        waitFor(() -> activity.getString(R.string.query_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper's clock by 1.5 s so steps the screen posted with a delay up to
        // that run before the value is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> "24.1".equals(text(activity, R.id.tv_voltage_value)));
    }

    @Test
    public void changedControlTypeMakesTheListReload() throws IOException {
        RegionDevicesDetailActivity activity = detail(bind("GATE_CONTROLLER").prdSn);
        ModifyControlTypeActivity type = next(activity, R.id.rl_modify_type, ModifyControlTypeActivity.class);
        ExpandableListView types = type.findViewById(R.id.elv_control_type);
        // Picks group 0, child 1, the second type in the first group.
        click(types.getChildAt(types.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1))));
        click(type.getRightBarButton());
        back(activity, type);
        assertEquals(105, leave(activity));
    }

    @Test
    public void communicationParametersAreSavedAndReadBack() throws IOException {
        String prdSn = bind("SMART_ROBOT").prdSn;
        RegionDevicesDetailActivity activity = detail(prdSn);
        ModifyDeviceParameterActivity params = next(activity, R.id.rlcommunication_parameter_setting, ModifyDeviceParameterActivity.class);
        ((EditText) params.findViewById(R.id.et_speed)).setText("41");
        ((EditText) params.findViewById(R.id.et_timeout_time)).setText("30");
        click(params.findViewById(R.id.btn_add_region));
        // 41 is out of range for speed while 30 is a valid timeout, so only the speed message
        // shows.
        assertEquals(params.getString(R.string.speed_set_range), ShadowToast.getTextOfLatestToast());

        // Numbers too long for an int are out of range as well.
        ((EditText) params.findViewById(R.id.et_speed)).setText("25");
        ((EditText) params.findViewById(R.id.et_timeout_time)).setText("99999999999");
        click(params.findViewById(R.id.btn_add_region));
        // 99999999999 is larger than the largest int, 2147483647, and is reported as an
        // out-of-range timeout.
        assertEquals(params.getString(R.string.timeout_set_range), ShadowToast.getTextOfLatestToast());
        ((EditText) params.findViewById(R.id.et_speed)).setText("99999999999");
        ((EditText) params.findViewById(R.id.et_timeout_time)).setText("30");
        click(params.findViewById(R.id.btn_add_region));
        // The same value in the speed field gives the speed message.
        assertEquals(params.getString(R.string.speed_set_range), ShadowToast.getTextOfLatestToast());

        ((EditText) params.findViewById(R.id.et_speed)).setText("25");
        // 25 and 30 are accepted, and the screen closes once the save has gone through.
        click(params.findViewById(R.id.btn_add_region));
        waitFor(params::isFinishing);

        ModifyDeviceParameterActivity reopened = Robolectric.buildActivity(ModifyDeviceParameterActivity.class,
                params.getIntent()).setup().get();
        waitFor(() -> "25".equals(text(reopened, R.id.et_speed)));
        assertEquals("30", text(reopened, R.id.et_timeout_time));
    }

    @Test
    public void deviceIsUnboundOnlyAfterConfirm() throws IOException {
        String prdSn = bind("GATE_CONTROLLER").prdSn;
        RegionDevicesDetailActivity activity = detail(prdSn);
        click(activity.findViewById(R.id.rl_unbind));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        // Cancel closes the dialog and leaves the screen open.
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.rl_unbind));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(activity::isFinishing);
        // After confirming, the screen closes with 100 and the device is gone from the server
        // list.
        assertEquals(100, shadowOf(activity).getResultCode());
        assertNull(userDevice(prdSn));
    }

    @Test
    public void unbindWithoutDeviceInfoSendsNothing() {
        // Built without extras, the screen has no device, so unbinding only shows a toast.
        RegionDevicesDetailActivity activity = Robolectric.buildActivity(RegionDevicesDetailActivity.class).setup().get();
        click(activity.findViewById(R.id.rl_unbind));
        assertEquals("No device info", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editsSaySoWhenTheServerCannotBeReached() throws IOException {
        RegionDeviceInfo gate = userDevice(bind("GATE_CONTROLLER_4G").prdSn);
        // The edit screens read the device from deviceInfo, not from the detail screen's
        // device_info_key.
        Intent intent = new Intent().putExtra("deviceInfo", gate);
        Activity rename = Robolectric.buildActivity(ModifyDeviceNameActivity.class, intent).setup().get();
        ((EditText) rename.findViewById(R.id.et_device_name)).setText("Back gate");
        Activity address = Robolectric.buildActivity(ModifyDeviceAddressActivity.class, intent).setup().get();
        ((EditText) address.findViewById(R.id.et_device_address)).setText("North road 5");
        Activity params = Robolectric.buildActivity(ModifyDeviceParameterActivity.class, intent).setup().get();
        ((EditText) params.findViewById(R.id.et_speed)).setText("25");
        ((EditText) params.findViewById(R.id.et_timeout_time)).setText("30");

        // Input is filled in before the server is cut off, so only the saves meet the failure.
        TestServer.unreachable();
        for (Activity screen : new Activity[]{rename, address, params}) {
            // Clearing toasts makes the wait below stop only on this screen's own message.
            ShadowToast.reset();
            click(screen.findViewById(R.id.btn_add_region));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // Each failure message starts with the shared modify-failed text, which may be
            // followed by more detail.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(R.string.mine_modify_username_failed)));
            assertFalse(screen.isFinishing());
        }
        TestServer.get();
    }

    @Test
    public void deviceLogListsTheCommandsSent() throws IOException {
        String prdSn = bind("GATE_CONTROLLER").prdSn;
        TGActionBarActivity host = Robolectric.buildActivity(TGActionBarActivity.class).create().get();
        // A one-element array lets the anonymous callback set a flag that the waiting lambda
        // reads.
        boolean[] sent = new boolean[1];
        // Sends command 0 through the app's own code, with a bare created activity as the host the
        // callback needs.
        MyDeviceManager.sendOnOff(host, prdSn, 0, new SimpleCallback<Result>(host) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result data) {
                sent[0] = true;
            }
        });
        waitFor(() -> sent[0]);

        RegionDevicesDetailActivity activity = detail(prdSn);
        click(activity.findViewById(R.id.rl_scan_log));
        DeviceMessageListActivity log = Robolectric.buildActivity(DeviceMessageListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = log.findViewById(R.id.device_message_list);
        // The log loads asynchronously and must hold 2 entries.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Lays out the list so its rows exist as child views before getChildAt is used.
        RegionDeviceTest.layout(list);
        // The first row must end in ": open", the form in which the log shows the command 0 sent
        // above.
        assertTrue(((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString().endsWith(": open"));
    }
}
