/*
 * These tests drive RegionDeviceListActivity under Robolectric, signed in to the test server. The
 * static helpers build each fixture through the app's own Retrofit services. bind registers and
 * binds a machine, region puts machines into a new area, and open starts the list screen and waits
 * for its first load. row, title and menu then find and act on laid-out rows. The tests read each
 * Machine's onoff to see which command reached it, and set isOnline to take a machine offline.
 */
package com.obvotix.jiaxin.device;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mn.tiger.app.TGActionBarActivity;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.device.data.DeviceAttrInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.region.RegionDeviceListActivity;
import com.obvotix.jiaxin.region.RegionDevicesDetailActivity;
import com.obvotix.jiaxin.region.RegionService;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import standin.DeviceApi;

/** A region's device list: rows, default device, delete, gate commands one by one and all at once, robot power. */
@RunWith(RobolectricTestRunner.class)
public class RegionDeviceTest {

    /**
     * A counter shared by every test in the run, raised before each use so serials and names stay
     * unique: the first bind("GATE_CONTROLLER") gives "JXG00000001" and the name "Gate 1".
     */
    private static int serial;

    @Before
    public void setUp() throws IOException {
        // Runs before every test, so each helper's service calls act for the signed-in account.
        TestServer.signIn();
    }

    /** A device made at the factory, bound by this account through the app's own calls; sliding gate, 3 keys. */
    static DeviceApi.Machine bind(String prdType) throws IOException {
        // Door setup is on by default; only gateWithoutDoorKeysStillOpensItsSheet asks for a gate
        // without one.
        return bind(prdType, true);
    }

    static DeviceApi.Machine bind(String prdType, boolean withDoor) throws IOException {
        // The serial is "JX", then the first letter of the type, then the counter padded to eight
        // digits.
        String prdSn = "JX" + prdType.charAt(0) + String.format("%08d", ++serial);
        DeviceApi.Machine machine = TestServer.get().devices.addProduct(prdSn, prdType);
        DeviceService service = XTRetrofit.getTargetService(DeviceService.class);
        // The server's search returns the device id that the bind call needs. A failed search ends
        // in a NullPointerException on this chain rather than a clear assertion.
        RegionDeviceInfo found = service.searchDevice(prdSn).execute().body().result.getDevice();
        // bindHostDevice reports through a SimpleCallback that needs a host activity, so a bare
        // one is created just for this.
        TGActionBarActivity host = Robolectric.buildActivity(TGActionBarActivity.class).create().get();
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, because captured locals must be effectively final.
        boolean[] bound = new boolean[1];
        MyDeviceManager.bindHostDevice(host, found.getId(), "Gate " + serial, "", new SimpleCallback<Result>(host) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result data) {
                bound[0] = true;
            }
        });
        waitFor(() -> bound[0]);
        // Without a door, the gate keeps no door type, control labels or key count.
        if (!withDoor) {
            return machine;
        }
        // The door config sets three keys, which matches the three key views that
        // oneGateOpensClosesAndStops counts. Its response is not checked.
        Map<String, Object> door = new HashMap<>();
        door.put("id", machine.id);
        door.put("doorType", "平移门");
        door.put("doorCtrl", "开/关/停");
        door.put("doorKeynum", "3");
        service.updateDoor(door).execute();
        return machine;
    }

    /** A new region (normal model) holding these devices; its id. */
    static String region(DeviceApi.Machine... machines) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("name", "Yard");
        params.put("descr", "");
        params.put("model", 0);
        String areaId = XTRetrofit.getTargetService(RegionService.class).addRegion(params).execute().body().result.getArea().getId();
        // The ids are comma-joined, and the ternary leaves the comma off before the first one: ids
        // "a" and "b" give "a,b", and no machines give "".
        StringBuilder ids = new StringBuilder();
        for (DeviceApi.Machine machine : machines) {
            ids.append(ids.length() == 0 ? "" : ",").append(machine.id);
        }
        params.clear();
        params.put("areaId", areaId);
        params.put("list", ids.toString());
        XTRetrofit.getTargetService(DeviceService.class).addRegionDevices(params).execute();
        return areaId;
    }

    /**
     * isControl switches on control mode, which lists only gates and shows the open-all and
     * close-all bar, as the first test asserts.
     */
    static RegionDeviceListActivity open(String areaId, boolean isControl) {
        Intent intent = new Intent().putExtra("areaId", areaId).putExtra("name", "Yard").putExtra("isControl", isControl);
        RegionDeviceListActivity activity = Robolectric.buildActivity(RegionDeviceListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.device_list);
        // The load is asynchronous. The wait ends when rows arrive or the empty view shows, so an
        // empty region does not stall here.
        waitFor(() -> list.getAdapter().getItemCount() > 0 || activity.findViewById(R.id.rl_no_data_container).getVisibility() == View.VISIBLE);
        // Robolectric does no layout of its own, and the RecyclerView creates no child rows until
        // it is measured and laid out.
        layout(list);
        return activity;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The list is laid out again on every call so that changes after a tap (a default mark, a
     * deletion) are bound before a child is read. The position is a child index, which equals the
     * adapter position only while every row fits in 1920 px.
     */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.device_list);
        layout(list);
        return list.getChildAt(position);
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Long-presses a row and taps an entry of the sheet that opens. */
    static void menu(View row, int entry) {
        // The long press opens a bottom sheet, which is the latest dialog, and entry is a view id
        // inside it.
        row.findViewById(R.id.ll_content).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(entry));
    }

    static List<DeviceAttrInfo> attrs(String prdSn) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("prdSn", prdSn);
        return XTRetrofit.getTargetService(DeviceService.class).getDeviceAttr(params).execute().body().result;
    }

    @Test
    public void listShowsRegionDevicesAndControlModeOnlyGates() throws IOException {
        DeviceApi.Machine gate = bind("GATE_CONTROLLER");
        DeviceApi.Machine robot = bind("SMART_ROBOT");
        String areaId = region(gate, robot);

        // In normal mode the gate and the robot are both listed and the batch bar is hidden.
        RegionDeviceListActivity all = open(areaId, false);
        assertEquals(2, ((RecyclerView) all.findViewById(R.id.device_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, all.findViewById(R.id.rl_btn_container).getVisibility());

        RegionDeviceListActivity control = open(areaId, true);
        assertEquals(1, ((RecyclerView) control.findViewById(R.id.device_list)).getAdapter().getItemCount());
        assertEquals(gate.prdName, title(row(control, 0)));
        assertEquals(View.VISIBLE, control.findViewById(R.id.rl_btn_container).getVisibility());
    }

    @Test
    public void longPressSetsAndCancelsTheDefaultDevice() throws IOException {
        RegionDeviceListActivity activity = open(region(bind("GATE_CONTROLLER")), false);
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.iv_default).getVisibility());

        // The same sheet entry toggles: the first tap marks the device as default, and the second
        // clears the mark.
        menu(row(activity, 0), R.id.tv_default);
        waitFor(() -> row(activity, 0).findViewById(R.id.iv_default).getVisibility() == View.VISIBLE);
        menu(row(activity, 0), R.id.tv_default);
        waitFor(() -> row(activity, 0).findViewById(R.id.iv_default).getVisibility() == View.GONE);
    }

    @Test
    public void deviceIsRemovedFromTheRegionAfterConfirm() throws IOException {
        RegionDeviceListActivity activity = open(region(bind("GATE_CONTROLLER")), false);
        menu(row(activity, 0), R.id.tv_device_delete);
        // Delete opens a second dialog to confirm. Only after confirming does the region empty and
        // the success toast appear.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        waitFor(() -> activity.findViewById(R.id.rl_no_data_container).getVisibility() == View.VISIBLE);
        assertEquals("delete success!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneGateOpensClosesAndStops() throws IOException {
        DeviceApi.Machine gate = bind("GATE_CONTROLLER");
        RegionDeviceListActivity activity = open(region(gate), false);
        ViewGroup keys = row(activity, 0).findViewById(R.id.dcv_door);
        assertEquals(3, keys.getChildCount());
        // The key index equals the onoff code it sends: key 0 gives 0, key 1 gives 1, key 2 gives
        // 2. It is copied to onoff so the lambda captures a final value.
        for (int key = 0; key < 3; key++) {
            int onoff = key;
            click(keys.getChildAt(key));
            waitFor(() -> gate.onoff == onoff);
        }
    }

    @Test
    public void controlModeClosesEveryOnlineGate() throws IOException {
        DeviceApi.Machine first = bind("GATE_CONTROLLER");
        DeviceApi.Machine second = bind("GATE_CONTROLLER");
        DeviceApi.Machine offline = bind("GATE_CONTROLLER");
        // It goes offline before the screen loads, so the list already sees it as offline.
        offline.isOnline = 0;
        RegionDeviceListActivity activity = open(region(first, second, offline), true);

        click(activity.findViewById(R.id.tv_all_close));
        // The batch shows this toast once it has gone through every gate, so the checks below run
        // after all commands.
        waitFor(() -> activity.getString(R.string.handle_command_send_out).equals(ShadowToast.getTextOfLatestToast()));
        // Close-all sends 1, the same code as the second key.
        assertEquals(1, first.onoff);
        assertEquals(1, second.onoff);
        // The offline gate still holds -1, the value of a machine that no command has reached.
        assertEquals(-1, offline.onoff);
    }

    @Test
    public void batchGoesOnWhenOneGateFails() throws IOException {
        DeviceApi.Machine first = bind("GATE_CONTROLLER");
        DeviceApi.Machine second = bind("GATE_CONTROLLER");
        RegionDeviceListActivity activity = open(region(first, second), true);
        // The list still shows it online, but the gate lost its connection since.
        first.isOnline = 0;

        click(activity.findViewById(R.id.tv_all_open));
        waitFor(() -> activity.getString(R.string.handle_command_send_out).equals(ShadowToast.getTextOfLatestToast()));
        // The failed gate stays at -1 while the second still receives open (0), so one failure
        // does not stop the rest.
        assertEquals(-1, first.onoff);
        assertEquals(0, second.onoff);
    }

    @Test
    public void robotPowersOnAndOff() throws IOException {
        DeviceApi.Machine robot = bind("SMART_ROBOT");
        RegionDeviceListActivity activity = open(region(robot), false);
        View row = row(activity, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_other_button).getVisibility());

        click(row.findViewById(R.id.ll_power_on));
        // Each power request shows a progress dialog. Waiting for it to close means the server
        // holds the new value before the first attribute is read back, "1" for on and "0" for off.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", attrs(robot.prdSn).get(0).getValue());
        click(row.findViewById(R.id.ll_power_off));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", attrs(robot.prdSn).get(0).getValue());
    }

    @Test
    public void gateWithoutDoorKeysStillOpensItsSheet() throws IOException {
        RegionDeviceListActivity activity = open(region(bind("GATE_CONTROLLER", false)), false);
        // Even with no door config, the detail entry starts RegionDevicesDetailActivity for a
        // result.
        menu(row(activity, 0), R.id.tv_device_detail);
        assertEquals(RegionDevicesDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
