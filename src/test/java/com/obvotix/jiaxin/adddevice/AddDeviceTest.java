/*
 * Drives the add-device flows end to end on Robolectric. Each test signs a fresh account in, and
 * most register a new factory device with the server, open the real screens and tap through them.
 * Where a device gets bound, the test then checks the server's record for the account. A screen
 * started for a result is opened with next(), and its result is handed back by hand with back(),
 * innermost screen first. waitFor polls the main looper while the server replies on its own
 * threads, and idleFor moves the looper clock past the screens' timers.
 */
package com.obvotix.jiaxin.adddevice;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.device.AddDevicesActivity;
import com.obvotix.jiaxin.device.BluetoothListActivity;
import com.obvotix.jiaxin.device.CameraConnectActivity;
import com.obvotix.jiaxin.device.DevSnConnectActivity;
import com.obvotix.jiaxin.device.ModifyControlTypeActivity;
import com.obvotix.jiaxin.device.SetDevToRouterByQrCodeActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.region.AddDeviceListActivity;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ModifyDeviceNameDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric shadows the activities, dialogs, toasts and the Bluetooth adapter inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * Shared by all tests in the class and never reset, so each newDevice call gets a number not
     * used before in this run; %04d pads to at least four digits, so a 10000th call would give
     * five.
     */
    private static int serial;

    @Before
    public void setUp() throws IOException {
        // A new account per test, so devices bound in one test never appear in another test's
        // device list.
        TestServer.signIn();
        // Granted up front so the screens take the permitted path; the permission tests deny some
        // of these again before opening a screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.CAMERA);
        // Turns the shadowed default adapter on, so the screens find Bluetooth enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        // The BLE manager is a process-wide singleton; destroying it after each test keeps one
        // test's scans and connections out of the next.
        BleManager.getInstance().destroy();
    }

    /** A new device of this type made at the factory (known to the server, bound to no one); its serial. */
    private static String newDevice(String prefix, String prdType) {
        // E.g. prefix "TS" on the first call gives "TSAD0001".
        String prdSn = prefix + "AD" + String.format("%04d", ++serial);
        // Only the server learns of the product here; the screens under test bind it to the
        // account later.
        TestServer.get().devices.addProduct(prdSn, prdType);
        return prdSn;
    }

    private static RegionDeviceInfo userDevice(String prdSn) throws IOException {
        Map<String, Object> params = new HashMap<>();
        // Reads one page straight from the service, bypassing the screens: offset 0, at most 100
        // rows of the signed-in account's devices.
        params.put("offset", 0);
        params.put("rows", 100);
        List<RegionDeviceInfo> list = XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(params)
                .execute().body().result.getList();
        for (RegionDeviceInfo device : list) {
            if (prdSn.equals(device.getPrdSn())) {
                return device;
            }
        }
        // Null when the serial is not among those rows, that is, when the account has not bound
        // it.
        return null;
    }

    /** The server's record of the device with this serial, as a search for it finds it. */
    private static RegionDeviceInfo found(String prdSn) throws IOException {
        // Runs the service call synchronously on the test thread and returns the record the search
        // gives for the serial.
        return XTRetrofit.getTargetService(DeviceService.class).searchDevice(prdSn).execute().body().result.getDevice();
    }

    /** Opens the screen the activity started for a result, with the intent it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Removes and returns the oldest intent started for a result, so each call moves on to the
        // next screen; the assertion fails if that screen is not the expected one.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume and makes the screen visible, with the intent as
        // it was started, extras included.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void back(Activity from, Activity finished) {
        // The finished screen must already have called finish(); its result code and data are read
        // only from its shadow.
        assertTrue(finished.isFinishing());
        // The finished screen's own intent names the request being answered, so receiveResult can
        // find the request code the caller used; idling then runs the caller's onActivityResult
        // work.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the rename offer after binding and names the device, or declines with null. */
    private static void closeRenameDialog(String name) {
        // The offer shows asynchronously, so this polls until the latest dialog is a showing
        // dialog of that type.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ModifyDeviceNameDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.et_input)).setText(name);
        }
        // Null declines through the cancel button; otherwise the name typed into et_input is
        // confirmed.
        click(dialog.findViewById(name != null ? R.id.tv_confirm : R.id.tv_cancel));
    }

    /** Searches the camera by its serial and goes on to the choice of how it joins the network. */
    private static CameraConnectActivity cameraChoice(AddDevicesActivity activity, String prdSn) {
        search(activity, prdSn);
        // The next button shows only once the search has answered.
        waitFor(() -> activity.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        click(activity.findViewById(R.id.btn_next));
        // The next button must have started the camera's connection choice for a result.
        return next(activity, CameraConnectActivity.class);
    }

    /** Names the device in the rename offer while the server can't be reached: the failure is told. */
    private static void renameWithoutServer(String failure) throws IOException {
        // Waiting for the dialog first lets the binding calls before it reach the live server;
        // only the rename meets the dead address.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ModifyDeviceNameDialog && ShadowDialog.getLatestDialog().isShowing());
        // Only the API base URL is moved; the device base URL still points at the running server.
        TestServer.unreachable();
        try {
            closeRenameDialog("Front gate");
            // Matched with startsWith, so text after the given prefix is allowed; String.valueOf
            // turns a missing toast into "null", which never matches.
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(failure));
        } finally {
            // In finally, so even a failed wait points the app back at the running server for the
            // rest of this test and for later tests.
            TestServer.get();
        }
    }

    /**
     * Camera is left out, so denying these keeps the camera permission that setUp granted.
     */
    private static final String[] LOCATION_AND_BLUETOOTH = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};

    /** The user refuses what the system's permission dialog, opened by the activity, asks for. */
    private static void refusePermissions(Activity activity) {
        // Robolectric turns a runtime permission request into an activity started for a result,
        // whose intent carries the requested names under the platform's extra key.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One entry per requested name, in the same order, all set to DENIED below.
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // RESULT_OK with every entry denied reads as the user refusing, not as a cancelled
        // request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Idling runs the screen's permission callback before the caller checks what it did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many system settings screens for the app were opened since the last call. */
    private static int settingsScreens(Activity activity) {
        int count = 0;
        // Drains this activity's queue of plain started activities, so a second call counts only
        // what was started after the first.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Only the app-details settings action is counted; other started screens are consumed
            // and ignored.
            if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction())) {
                count++;
            }
        }
        return count;
    }

    private static void search(AddDevicesActivity activity, String prdSn) {
        ((EditText) activity.findViewById(R.id.et_device_num)).setText(prdSn);
        // The click also idles the looper once, but the server's reply still has to be waited for
        // by the caller.
        click(activity.findViewById(R.id.btn_search));
    }

    @Test
    public void regionWithNothingToAddLeadsToAddingANewDevice() {
        // A fresh account owns no devices, so the list for this area loads empty and shows its
        // no-data container.
        Intent intent = new Intent().putExtra("areaId", "none");
        AddDeviceListActivity list = Robolectric.buildActivity(AddDeviceListActivity.class, intent).setup().get();
        waitFor(() -> list.findViewById(R.id.rl_no_data_container).getVisibility() == View.VISIBLE);
        click(list.findViewById(R.id.rl_no_data_container));
        // Tapping the empty-list container must start AddDevicesActivity for a result.
        assertEquals(AddDevicesActivity.class.getName(),
                shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void robotFoundOverBluetoothIsBoundWithItsAddress() throws IOException {
        // For this robot the bind screen gets only an address, with no Wi-Fi step.
        String prdSn = newDevice("TS", "SMART_ROBOT");
        // Registers a device with this serial and address for the screens' Bluetooth search to
        // find; the object itself is not used again here.
        new GateController(prdSn, "AA:BB:CC:00:00:01");
        AddDevicesActivity activity = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        ListView found = activity.findViewById(R.id.list_device);
        // The search starts by itself when the screen opens; exactly one device, this one, is
        // expected.
        waitFor(() -> found.getAdapter().getCount() == 1);

        // getChildAt(0) is the first row on screen, and that is the first item because the list is
        // not scrolled.
        click(found.getChildAt(0));
        // The bind screen starts after asynchronous work, so this polls with peek, which leaves
        // the intent for next() to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        BluetoothListActivity bind = next(activity, BluetoothListActivity.class);
        ((EditText) bind.findViewById(R.id.edt_input_address)).setText("Gate 3, North road");
        // This button binds the device here; the rename offer that follows is declined.
        click(bind.findViewById(R.id.btnWifiQuickSetting));
        closeRenameDialog(null);
        // Handing the bind screen's result back lets the add screen set its own result.
        back(activity, bind);

        // 100 is the result code the add screen must end with after a bind.
        assertEquals(100, shadowOf(activity).getResultCode());
        RegionDeviceInfo device = userDevice(prdSn);
        // The address typed on the bind screen is stored in the server's record for the device.
        assertEquals("Gate 3, North road", device.getAddr());
    }

    @Test
    public void gateControllerGetsControlTypeAndWifiThenIsBound() throws IOException {
        String prdSn = newDevice("JX", "GATE_CONTROLLER");
        GateController gate = new GateController(prdSn, "AA:BB:CC:00:00:02");
        AddDevicesActivity activity = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        // The controller is found by searching its serial, not by picking it from the nearby list.
        search(activity, prdSn);
        waitFor(() -> activity.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        click(activity.findViewById(R.id.btn_next));
        // The search for devices nearby ends after 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // After the nearby search ends, the add screen must have started the control-type screen
        // for a result.
        ModifyControlTypeActivity type = next(activity, ModifyControlTypeActivity.class);
        ExpandableListView types = type.findViewById(R.id.elv_control_type);
        // getPackedPositionForChild(0, 0) is the first child of the first group;
        // getFlatListPosition turns it into a list row, which exists only while that group is
        // expanded, and getChildAt can use that row because the list is not scrolled.
        click(types.getChildAt(types.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0))));
        // The right bar button confirms the chosen type and leads on to the Wi-Fi screen.
        click(type.getRightBarButton());
        waitFor(() -> shadowOf(type).peekNextStartedActivityForResult() != null);

        BluetoothListActivity wifi = next(type, BluetoothListActivity.class);
        // 200 ms of looper time lets the Wi-Fi screen's own Bluetooth search report the
        // controller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView list = wifi.findViewById(R.id.list_device);
        // Exactly one device: the controller registered above.
        assertEquals(1, list.getAdapter().getCount());
        click(list.getChildAt(0));
        // The Wi-Fi form shows only after the row is handled asynchronously, hence the wait.
        waitFor(() -> wifi.findViewById(R.id.wificonn).getVisibility() == View.VISIBLE);
        ((EditText) wifi.findViewById(R.id.editWifiSSID)).setText("");
        click(wifi.findViewById(R.id.btnWifiQuickSetting));
        // An empty network name must give exactly this toast; the form stays open for the retry
        // below.
        assertEquals("请检测输出参数", ShadowToast.getTextOfLatestToast());

        ((EditText) wifi.findViewById(R.id.editWifiSSID)).setText("HomeWiFi");
        ((EditText) wifi.findViewById(R.id.editWifiPasswd)).setText("pw-12345678");
        // With a name and password set, this tap sends them and leads to binding and the rename
        // offer.
        click(wifi.findViewById(R.id.btnWifiQuickSetting));
        closeRenameDialog("Front gate");
        // The Wi-Fi screen finishes only after the rename, so results go back innermost first:
        // Wi-Fi to control type, then control type to the add screen.
        waitFor(wifi::isFinishing);
        back(type, wifi);
        back(activity, type);

        // The values typed into the form reached the controller unchanged.
        assertEquals("HomeWiFi", gate.ssid);
        assertEquals("pw-12345678", gate.pwd);
        assertEquals(100, shadowOf(activity).getResultCode());
        RegionDeviceInfo device = userDevice(prdSn);
        // The name confirmed in the rename offer is stored as the product name, and a door type is
        // stored as well.
        assertEquals("Front gate", device.getPrdName());
        assertFalse(device.getDoorType().isEmpty());
    }

    @Test
    public void scannedCodeIsSearched() {
        String prdSn = newDevice("JX", "GATE_CONTROLLER");
        AddDevicesActivity activity = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        // The scan icon must start the QR scanner for a result.
        click(activity.findViewById(R.id.iv_scan));
        CaptureActivity scanner = next(activity, CaptureActivity.class);
        ((EditText) scanner.findViewById(android.R.id.edit)).setText(prdSn);
        // The serial typed into the scanner's edit field is submitted with its first button;
        // back() then checks that the scanner finished.
        click(scanner.findViewById(android.R.id.button1));
        back(activity, scanner);

        // The scanned text is searched, and the found device's serial and type fill the details
        // section.
        waitFor(() -> activity.findViewById(R.id.ll_device_data).getVisibility() == View.VISIBLE);
        assertEquals(prdSn, ((TextView) activity.findViewById(R.id.tv_device_sn)).getText().toString());
        assertEquals("GATE_CONTROLLER", ((TextView) activity.findViewById(R.id.tv_device_type)).getText().toString());
    }

    @Test
    public void cameraJoinsWifiByQrCodeAndIsBound() throws IOException {
        String prdSn = newDevice("CAM", "CAMERA");
        AddDevicesActivity activity = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        CameraConnectActivity choose = cameraChoice(activity, prdSn);
        click(choose.findViewById(R.id.tv_scan_code));
        SetDevToRouterByQrCodeActivity qr = next(choose, SetDevToRouterByQrCodeActivity.class);
        // The QR code image must be set on screen for the camera to read.
        assertTrue(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        // The camera reads the code and joins the network 2 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Once the timed join has run, waitFor covers whatever asynchronous work remains before
        // the QR screen finishes.
        waitFor(qr::isFinishing);
        back(choose, qr);
        back(activity, choose);
        // In this flow the rename offer comes after the results reach the add screen, unlike the
        // Wi-Fi flow, where it comes before.
        closeRenameDialog(null);

        assertEquals(100, shadowOf(activity).getResultCode());
        RegionDeviceInfo device = userDevice(prdSn);
        // A camera serial in the record shows the binding went through the camera path.
        assertFalse(device.getCameraSn().isEmpty());
    }

    @Test
    public void harmlessMistakesAreTold() {
        AddDevicesActivity activity = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        // Nothing nearby: after the 10 s search the tip says so and offers a new search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // With no device found in the 10 s search, the tip shows the failed-scan text.
        assertEquals(activity.getString(R.string.scan_bluetooth_failed_tips),
                ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_reset_scan).getVisibility());

        click(activity.findViewById(R.id.btn_search));
        // Searching with an empty serial field must show the empty-serial toast.
        assertEquals(activity.getString(R.string.input_sn_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionsOpenTheSettingsOnlyOnce() throws IOException {
        // Denies location and Bluetooth after setUp granted them; the camera permission stays
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION_AND_BLUETOOTH);
        // The screen is opened directly with the server's search record of a new camera, skipping
        // the add screen.
        Intent intent = new Intent().putExtra("regionDeviceInfo", found(newDevice("CAM", "CAMERA")));
        ActivityController<CameraConnectActivity> choose = Robolectric.buildActivity(CameraConnectActivity.class, intent).setup();
        // First refusal; any settings screen it opens is counted together with the second refusal
        // below.
        refusePermissions(choose.get());
        // The user comes back from the settings screen without allowing them, and is asked again.
        choose.pause().resume();
        // Refused again after the resume; settingsScreens drains what both refusals started, so 1
        // means the two together opened the settings once.
        refusePermissions(choose.get());
        assertEquals(1, settingsScreens(choose.get()));
        // The screen stays open despite both refusals.
        assertFalse(choose.get().isFinishing());

        // The QR screen asks for the same permissions; opened anew with the same intent, its
        // single refusal must open the settings exactly once.
        SetDevToRouterByQrCodeActivity qr = Robolectric.buildActivity(SetDevToRouterByQrCodeActivity.class, intent).setup().get();
        refusePermissions(qr);
        assertEquals(1, settingsScreens(qr));
    }

    @Test
    public void permissionsAllowedInTheSettingsStartTheSearch() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION_AND_BLUETOOTH);
        new GateController(newDevice("TS", "SMART_ROBOT"), "AA:BB:CC:00:00:03");
        AddDevicesActivity activity = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        // The first dialog shown on opening is an AlertDialog; its positive button must lead to
        // the system permission request refused below.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        refusePermissions(activity);
        // After the refusal a dialog with a confirm button appears; confirming must start the
        // app-details settings for a result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        // The user allows them there and comes back; the settings screen answers as cancelled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION_AND_BLUETOOTH);
        // RESULT_CANCELED with no data, as the settings screen answers here, so the screen must
        // look at the permissions again rather than go by the code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ListView found = activity.findViewById(R.id.list_device);
        // The search then runs and finds the one robot registered above.
        waitFor(() -> found.getAdapter().getCount() == 1);
    }

    @Test
    public void serviceFilterThatIsNotHexIsLeftOut() {
        String prdSn = newDevice("JX", "GATE_CONTROLLER");
        new GateController(prdSn, "AA:BB:CC:00:00:04");
        // Opened directly, with the serial and type as extras.
        Intent intent = new Intent().putExtra("prdSn", prdSn).putExtra("prdType", "GATE_CONTROLLER");
        BluetoothListActivity wifi = Robolectric.buildActivity(BluetoothListActivity.class, intent).setup().get();
        // The first search, started by itself, finds the controller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView list = wifi.findViewById(R.id.list_device);
        // Exactly one device found by the first search: the controller registered above.
        assertEquals(1, list.getAdapter().getCount());

        // Opens the search settings that hold the service id field.
        click(wifi.findViewById(R.id.txt_setting));
        ((EditText) wifi.findViewById(R.id.et_uuid)).setText("wxyzwxyz-wxyz-wxyz-wxyz-wxyzwxyzwxyz");
        click(wifi.findViewById(R.id.btn_scan));
        // Right after the tap the count is still 1: the bad filter neither breaks the search nor
        // empties the list.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void renameThatCannotReachTheServerIsTold() throws IOException {
        // A robot record from the server, bound to no one, passed to the bind screen as separate
        // extras.
        RegionDeviceInfo robot = found(newDevice("TS", "SMART_ROBOT"));
        Intent intent = new Intent().putExtra("id", robot.getId()).putExtra("prdName", robot.getPrdName())
                .putExtra("prdSn", robot.getPrdSn()).putExtra("prdType", robot.getPrdType());
        BluetoothListActivity bind = Robolectric.buildActivity(BluetoothListActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.edt_input_address)).setText("Gate 3, North road");
        // Binding goes on against the live server; only the rename that follows finds the server
        // unreachable.
        click(bind.findViewById(R.id.btnWifiQuickSetting));
        renameWithoutServer("Renaming failed ");
        // A failed rename leaves the bind screen open.
        assertFalse(bind.isFinishing());

        String prdSn = newDevice("CAM", "CAMERA");
        AddDevicesActivity activity = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        CameraConnectActivity choose = cameraChoice(activity, prdSn);
        // The serial route: tv_sn must start the screen where the camera serial is typed.
        click(choose.findViewById(R.id.tv_sn));
        Activity sn = next(choose, DevSnConnectActivity.class);
        ((EditText) sn.findViewById(R.id.et_camera_sn)).setText(prdSn);
        click(sn.findViewById(R.id.btn_next));
        // That screen finishes once the serial is accepted; its result then goes back to the
        // camera choice, and the choice's result to the add screen.
        waitFor(sn::isFinishing);
        back(choose, sn);
        back(activity, choose);
        // The rename offer after the camera binding fails the same way, and the add screen stays
        // open.
        renameWithoutServer("Renaming failed ");
        assertFalse(activity.isFinishing());
    }
}
