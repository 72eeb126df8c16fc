/*
 * These tests cover the monitor screens reached from a region: RegionMonitorActivity for camera
 * regions (model 2), SingleDevMonitorActivity for gate (3) and robot (5) regions, and the camera
 * preview of RegionDeviceListActivity (0). They also cover door-camera binding and recorded
 * playback. Fixtures come from the app's Retrofit services through device, camera and region.
 * Screens open from an explicit intent or by tapping the region on MainActivity and following the
 * intent it starts. Each opened controller is recorded in screens so that tearDown can pause, stop
 * and destroy it. Assertions read views, the latest toast, dialog or popup, files on disk, the
 * server's Machine fields, and the MonitorManager that player reaches by reflection.
 */
package com.obvotix.jiaxin.monitor;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.monitor.MonitorManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.DevRecordMonitorActivity;
import com.obvotix.jiaxin.device.DeviceMessageListActivity;
import com.obvotix.jiaxin.device.DoorBindCameraList;
import com.obvotix.jiaxin.device.MyXMBaseActivity;
import com.obvotix.jiaxin.device.SingleDevMonitorActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.presenter.DevMonitorPresenter;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.device.view.DoorControlDetailView;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.home.adapter.VideoPictureRecyclerViewAdapter;
import com.obvotix.jiaxin.profile.OperateMessageListActivity;
import com.obvotix.jiaxin.region.RegionDeviceListActivity;
import com.obvotix.jiaxin.region.RegionDevicesDetailActivity;
import com.obvotix.jiaxin.region.RegionMonitorActivity;
import com.obvotix.jiaxin.region.RegionService;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.xm.ui.widget.PtzView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import standin.DeviceApi;

@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    /**
     * Every controller built by open goes here, in opening order. A test that destroys one itself
     * must remove it first, or tearDown would destroy it a second time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        TestServer.signIn();
        // These are granted on Robolectric's shadow application before any screen starts, so
        // permission checks in capture, record and other code find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** A machine made at the factory and bound to this account. */
    private static DeviceApi.Machine device(String prdType, String doorType, String doorCtrl) throws IOException {
        // The serial is the first letter of the type plus System.nanoTime(), which keeps it unique
        // across calls without a counter, for example "C" followed by the nanos for a camera.
        DeviceApi.Machine machine = TestServer.get().devices.addProduct(prdType.charAt(0) + "" + System.nanoTime(), prdType);
        Map<String, Object> params = new HashMap<>();
        params.put("id", machine.id);
        // The name is the type followed by the server id. Rows and titles are later matched
        // against this prdName.
        params.put("prdName", prdType + machine.id);
        // Only a camera carries its own serial as cameraSn; any other device sends an empty one.
        params.put("cameraSn", "CAMERA".equals(prdType) ? machine.prdSn : "");
        XTRetrofit.getTargetService(DeviceService.class).bindDevice(params).execute();
        // The door fields go into the same map, so updateDoor also receives id, prdName and
        // cameraSn. doorKeynum counts the slash-separated labels: three labels give "3", and four
        // give "4", the key count that menusOpenTheLogsAndSwitchTheDoor waits for.
        if (doorType != null) {
            params.put("doorType", doorType);
            params.put("doorCtrl", doorCtrl);
            params.put("doorKeynum", String.valueOf(doorCtrl.split("/").length));
            XTRetrofit.getTargetService(DeviceService.class).updateDoor(params).execute();
        }
        return machine;
    }

    /** A bound camera; one that has joined the camera account (as after its network setup) can play. */
    private static DeviceApi.Machine camera(boolean joined) throws IOException {
        DeviceApi.Machine camera = device("CAMERA", null, null);
        if (joined) {
            // A camera that is not added here fails to open with code -10005, as
            // cameraNotOnTheCameraAccountShowsTheOpenFailure checks.
            DevDataCenter.getInstance().addDev(new XMDevInfo(camera.prdSn));
        }
        return camera;
    }

    private static RegionInfo region(int model, DeviceApi.Machine... devices) throws IOException {
        Map<String, Object> params = new HashMap<>();
        // The nanoTime name makes the lookup by name on the main screen find only this region.
        params.put("name", "Region" + System.nanoTime());
        params.put("descr", "");
        params.put("model", model);
        RegionInfo region = XTRetrofit.getTargetService(RegionService.class).addRegion(params).execute().body().result.getArea();
        List<String> ids = new ArrayList<>();
        for (DeviceApi.Machine device : devices) {
            ids.add(device.id);
        }
        params.clear();
        params.put("areaId", region.getId());
        params.put("list", String.join(",", ids));
        XTRetrofit.getTargetService(DeviceService.class).addRegionDevices(params).execute();
        return region;
    }

    private <T extends Activity> T open(Intent intent, Class<T> screen) {
        // The intent is checked first, so a screen that launches the wrong target fails here
        // instead of building an unexpected activity.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        // Idling the main looper runs the work that setup posted, before the test looks at any
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Taps the region on the main screen's region tab and opens the screen that starts. */
    private <T extends Activity> T open(RegionInfo region, Class<T> screen) {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        // The region list fills asynchronously, so the row is polled until it appears. The click
        // then starts the region's screen, whose intent is taken and opened.
        waitFor(() -> row(main, R.id.region_list, region.getName()) != null);
        click(row(main, R.id.region_list, region.getName()));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return open(shadowOf(main).getNextStartedActivity(), screen);
    }

    /** The row of the list that shows the text, after laying the list out. */
    private static View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // The list is measured and laid out so its rows exist as children. Each row is then
        // checked for any of the three title views that the row layouts use. The first match wins,
        // and null means no row on screen shows the text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_title, R.id.tv_name, R.id.tv_device_name}) {
                TextView title = list.getChildAt(i).findViewById(id);
                if (title != null && text.contentEquals(title.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The first play window of the screen's player layout. */
    private static ViewGroup window(Activity screen) {
        // The tests treat a non-null background on this window as video showing and a null one as
        // none.
        return (ViewGroup) ((ViewGroup) screen.findViewById(R.id.layoutPlayWnd)).getChildAt(0);
    }

    /** The stand-in camera player behind the screen's current window. */
    private static MonitorManager player(Activity screen) throws ReflectiveOperationException {
        // The presenter field is declared on MyXMBaseActivity and monitorManager on
        // DevMonitorPresenter. Renaming either one breaks every test that calls this.
        Field presenter = MyXMBaseActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Field player = DevMonitorPresenter.class.getDeclaredField("monitorManager");
        player.setAccessible(true);
        return (MonitorManager) player.get(presenter.get(screen));
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // The down time and event time are both set to the given time, with meta state 0. Each
        // event is dispatched once and not recycled.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** A double tap on the window shows it alone with the camera controls. */
    private static void doubleTap(View window) {
        // Two 50 ms presses start 150 ms apart, both at the same point. That is inside the
        // platform's default double-tap timeout, and the final idle runs whatever the gesture
        // posted.
        long t = SystemClock.uptimeMillis();
        touch(window, MotionEvent.ACTION_DOWN, 5, 5, t);
        touch(window, MotionEvent.ACTION_UP, 5, 5, t + 50);
        touch(window, MotionEvent.ACTION_DOWN, 5, 5, t + 150);
        touch(window, MotionEvent.ACTION_UP, 5, 5, t + 200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static File[] saved(String dir, String devId, String suffix) {
        // Only files whose names start with the device serial and end with the suffix are listed.
        // The tests expect exactly one of each kind.
        return new File(dir).listFiles((folder, name) -> name.startsWith(devId) && name.endsWith(suffix));
    }

    private static PopupWindow popup() {
        // This is the latest popup shown anywhere in the app, so it has to be read right after the
        // tap that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void regionOfEachMonitorTypeOpensItsScreenOnTheCamera() throws Exception {
        DeviceApi.Machine camera = camera(true);
        RegionMonitorActivity cameras = open(region(2, camera), RegionMonitorActivity.class);
        assertNotNull(window(cameras).getBackground());
        assertEquals(PlayerAttribute.STATE_PLAYING, player(cameras).getPlayState());

        DeviceApi.Machine doorCamera = camera(true);
        SingleDevMonitorActivity gate = open(region(3, device("GATE_CONTROLLER", "平移门", "开/关/停"), doorCamera),
                SingleDevMonitorActivity.class);
        assertNotNull(window(gate).getBackground());
        assertEquals(PlayerAttribute.STATE_PLAYING, player(gate).getPlayState());
        // The three control labels become three door keys.
        assertEquals(3, ((ViewGroup) gate.findViewById(R.id.door_control_view)).getChildCount());

        SingleDevMonitorActivity robot = open(region(5, device("SMART_ROBOT", "智慧机器人", "开/关/停")),
                SingleDevMonitorActivity.class);
        // A robot region shows the device picture and the power buttons.
        assertEquals(View.VISIBLE, robot.findViewById(R.id.gv_img).getVisibility());
        assertEquals(View.VISIBLE, robot.findViewById(R.id.ll_other_button).getVisibility());
    }

    @Test
    public void cameraNotOnTheCameraAccountShowsTheOpenFailure() throws IOException {
        RegionMonitorActivity screen = open(region(2, camera(false)), RegionMonitorActivity.class);
        // The toast is the open-failure text with the error code appended, and no video is drawn.
        assertEquals(string(R.string.open_video_f) + "-10005", ShadowToast.getTextOfLatestToast());
        assertNull(window(screen).getBackground());
    }

    @Test
    public void cameraControlsChangeWhatTheMonitorShows() throws Exception {
        DeviceApi.Machine camera = camera(true);
        RegionMonitorActivity screen = open(region(2, camera), RegionMonitorActivity.class);
        // The camera control bar appears only after a double tap on the window.
        doubleTap(window(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlOptsButton).getVisibility());
        MonitorManager player = player(screen);

        // ivClose toggles: the first tap stops the video and clears the window, and the second
        // resumes playing.
        click(screen.findViewById(R.id.ivClose));
        assertTrue(screen.findViewById(R.id.ivClose).isSelected());
        assertNull(window(screen).getBackground());
        click(screen.findViewById(R.id.ivClose));
        assertEquals(PlayerAttribute.STATE_PLAYING, player.getPlayState());
        assertNotNull(window(screen).getBackground());

        // A selected sound key means the player's voice is off.
        click(screen.findViewById(R.id.ivShengYin));
        assertTrue(screen.findViewById(R.id.ivShengYin).isSelected());
        assertFalse(player.isVoiceOpen());
        // The HD/SD key switches the player to stream type 1.
        click(screen.findViewById(R.id.ivHdOrSd));
        assertEquals(1, player.getStreamType());

        // A capture writes one PNG named after the serial into PATH_PHOTO. Starting and then
        // stopping a recording writes one MP4 into PATH_VIDEO.
        click(screen.findViewById(R.id.ivCamera));
        assertEquals(string(R.string.capture_s), ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved(MikaApplication.PATH_PHOTO, camera.prdSn, ".png").length);
        click(screen.findViewById(R.id.ivRecord));
        assertEquals(string(R.string.record_s), ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.ivRecord));
        assertFalse(screen.findViewById(R.id.ivRecord).isSelected());
        assertEquals(1, saved(MikaApplication.PATH_VIDEO, camera.prdSn, ".mp4").length);

        View talk = screen.findViewById(R.id.ivLongDuiJiang);
        // The click arms the talk key. Holding it down then talks, and releasing stops both the
        // selection and the talking.
        click(talk);
        touch(talk, MotionEvent.ACTION_DOWN, 1, 1, SystemClock.uptimeMillis());
        assertTrue(talk.isSelected() && player.isTalking());
        touch(talk, MotionEvent.ACTION_UP, 1, 1, SystemClock.uptimeMillis());
        assertFalse(talk.isSelected() || player.isTalking());

        View ptz = screen.findViewById(R.id.ptzView);
        // On a 100×100 pad, a touch at (1, 50) sits at the middle of the left edge and sends LEFT.
        // Releasing resets the command to -1.
        ptz.layout(0, 0, 100, 100);
        touch(ptz, MotionEvent.ACTION_DOWN, 1, 50, SystemClock.uptimeMillis());
        assertEquals(PtzView.LEFT, player.getPtzCommand());
        touch(ptz, MotionEvent.ACTION_UP, 1, 50, SystemClock.uptimeMillis());
        assertEquals(-1, player.getPtzCommand());
    }

    @Test
    public void monitorWithoutItsRegionDeletesNoCamera() throws IOException {
        DeviceApi.Machine camera = camera(true);
        List<RegionDeviceInfo> cameras = new ArrayList<>();
        cameras.add(XTRetrofit.getTargetService(DeviceService.class).searchDevice(camera.prdSn).execute().body().result.getDevice());
        // This screen is opened with only a camera list and no region, so choosing delete from the
        // menu shows no confirmation dialog.
        RegionMonitorActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), RegionMonitorActivity.class)
                .putExtra("cameraList", (Serializable) cameras), RegionMonitorActivity.class);
        click(screen.findViewById(R.id.iv_btn_menu));
        click(popup().getContentView().findViewById(R.id.tv_delete_device));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void gateButtonsChangeTheDoorTheScreenShows() throws IOException {
        DeviceApi.Machine gate = device("GATE_CONTROLLER", "平移门", "开/关/停");
        gate.waitTime = 1;
        SingleDevMonitorActivity screen = open(region(3, gate), SingleDevMonitorActivity.class);
        ViewGroup buttons = screen.findViewById(R.id.door_control_view);
        ImageView picture = screen.findViewById(R.id.gv_img);
        TextView door = screen.findViewById(R.id.door_state);
        // The first device state is read and shown before any key is pressed.
        waitFor(() -> ((TextView) screen.findViewById(R.id.work_state1)).length() > 0);

        // Key 0 sends open (0). The picture becomes a running GIF while the door moves, and the
        // state text then ends "Opened".
        click(buttons.getChildAt(0));
        waitFor(() -> gate.onoff == 0);
        assertTrue(((GifDrawable) picture.getDrawable()).isRunning());
        waitFor(() -> door.getText().toString().endsWith("Opened"));

        click(buttons.getChildAt(1));
        waitFor(() -> door.getText().toString().endsWith("Closed"));
        assertEquals(1, gate.onoff);

        // Stop swaps the animation for a still picture and reports "Stop" as the remote control
        // state.
        click(buttons.getChildAt(2));
        waitFor(() -> door.getText().toString().endsWith("Stopped"));
        assertFalse(picture.getDrawable() instanceof GifDrawable);
        assertTrue(((TextView) screen.findViewById(R.id.remote_control_state)).getText().toString().endsWith("Stop"));
    }

    @Test
    public void robotMovesOnlyOnceItsPowerIsOn() throws IOException {
        DeviceApi.Machine robot = device("SMART_ROBOT", "智慧机器人", "开/关/停");
        SingleDevMonitorActivity screen = open(region(5, robot), SingleDevMonitorActivity.class);
        ViewGroup buttons = screen.findViewById(R.id.door_control_view);

        // Before power is on, a key shows a prompt and sends nothing, so onoff stays -1.
        click(buttons.getChildAt(0));
        assertEquals(string(R.string.please_power_on), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, robot.onoff);

        powerOn(screen);
        click(buttons.getChildAt(0));
        waitFor(() -> robot.onoff == 0);
    }

    /** Switches the robot's power on with the screen's key and waits until the screen has read it back. */
    private static void powerOn(SingleDevMonitorActivity screen) {
        click(screen.findViewById(R.id.ll_power_on));
        // After the success toast, 1.5 s of posted main-looper work runs, and then lock_state is
        // polled until the screen has read "1" back.
        waitFor(() -> string(R.string.mine_modify_username_success).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> "1".equals(screen.lock_state));
    }

    @Test
    public void robotKeyIsReportedWithTheLabelItShows() throws IOException {
        SingleDevMonitorActivity screen = open(region(5, device("SMART_ROBOT", "智慧机器人", "开/关/停")),
                SingleDevMonitorActivity.class);
        powerOn(screen);
        DoorControlDetailView buttons = screen.findViewById(R.id.door_control_view);
        // The original listener is wrapped so the key label passed with each press is recorded,
        // while the press still goes through unchanged.
        DoorControlDetailView.OnButtonClickListener shown = buttons.getListener();
        List<String> keys = new ArrayList<>();
        buttons.setListener((operation, command, key) -> {
            keys.add(key);
            shown.onClick(operation, command, key);
        });
        click(buttons.getChildAt(0));
        assertEquals(Arrays.asList(string(R.string.door_key_move)), keys);
    }

    @Test
    public void offlineGateShowsTheServersRefusal() throws IOException {
        DeviceApi.Machine gate = device("GATE_CONTROLLER", "平移门", "开/关/停");
        // The gate goes offline before the screen opens. The server's refusal text reaches the
        // toast, and no command lands.
        gate.isOnline = 0;
        SingleDevMonitorActivity screen = open(region(3, gate), SingleDevMonitorActivity.class);
        click(((ViewGroup) screen.findViewById(R.id.door_control_view)).getChildAt(0));
        waitFor(() -> "the device is offline".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, gate.onoff);
    }

    @Test
    public void menusOpenTheLogsAndSwitchTheDoor() throws IOException {
        DeviceApi.Machine gate = device("GATE_CONTROLLER", "平移门", "开/关/停");
        DeviceApi.Machine other = device("GATE_CONTROLLER", "平移门", "开/关/停/锁");
        SingleDevMonitorActivity screen = open(region(3, gate), SingleDevMonitorActivity.class);

        // Both the scan-log and the operator-log entries of the navigation popup start their
        // screens with the gate's prdSn.
        click(screen.getNavigationBar().getRightNaviButton());
        click(popup().getContentView().findViewById(R.id.tv_scan_log));
        Intent log = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeviceMessageListActivity.class.getName(), log.getComponent().getClassName());
        assertEquals(gate.prdSn, log.getStringExtra("prdSn"));
        click(screen.getNavigationBar().getRightNaviButton());
        click(popup().getContentView().findViewById(R.id.tv_Operator_log));
        Intent operations = shadowOf(screen).getNextStartedActivity();
        assertEquals(OperateMessageListActivity.class.getName(), operations.getComponent().getClassName());
        assertEquals(gate.prdSn, operations.getStringExtra("prdSn"));

        click(screen.findViewById(R.id.iv_btn_menu));
        // The door switch popup loads its list asynchronously, so the wait lasts until the popup
        // is showing, holds the list, and has two entries.
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.deviceListView) != null);
        RecyclerView doors = popup().getContentView().findViewById(R.id.deviceListView);
        waitFor(() -> doors.getAdapter() != null && doors.getAdapter().getItemCount() == 2);
        // The popup's list is laid out at 800×800 so its second row exists. Choosing it loads the
        // four-key door, and key 0 then reaches only the other gate.
        doors.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        doors.layout(0, 0, 800, 800);
        click(doors.getChildAt(1));
        ViewGroup buttons = screen.findViewById(R.id.door_control_view);
        waitFor(() -> buttons.getChildCount() == 4);
        click(buttons.getChildAt(0));
        waitFor(() -> other.onoff == 0);
        assertEquals(-1, gate.onoff);
    }

    @Test
    public void cameraInTheRegionListPlaysInTheSmallPreview() throws IOException {
        DeviceApi.Machine camera = camera(true);
        RegionDeviceListActivity screen = open(region(0, camera), RegionDeviceListActivity.class);
        ViewGroup preview = screen.findViewById(R.id.camera_preview);
        // A camera in a model-0 region plays in the small preview once the list has loaded.
        waitFor(() -> preview.getBackground() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_camera_container).getVisibility());

        // Tapping the camera's row hides the preview container and stops drawing video in it.
        click(row(screen, R.id.device_list, camera.prdName).findViewById(R.id.ll_content));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_camera_container).getVisibility());
        assertNull(preview.getBackground());
    }

    @Test
    public void camerasChosenForTheDoorAreRelatedToIt() throws IOException {
        DeviceApi.Machine gate = device("GATE_CONTROLLER", "平移门", "开/关/停");
        DeviceApi.Machine camera = camera(true);
        DeviceService service = XTRetrofit.getTargetService(DeviceService.class);
        RegionDeviceInfo door = service.searchDevice(gate.prdSn).execute().body().result.getDevice();
        RegionDevicesDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), RegionDevicesDetailActivity.class)
                .putExtra("device_info_key", door), RegionDevicesDetailActivity.class);
        // Relating a camera opens DoorBindCameraList for a result. Confirming the one checked
        // camera finishes with code 100 and a one-item list, and the server then reports that
        // camera as related to the gate.
        click(detail.findViewById(R.id.rl_relate_camera));
        DoorBindCameraList screen = open(shadowOf(detail).getNextStartedActivityForResult().intent, DoorBindCameraList.class);
        ListView list = screen.findViewById(android.R.id.list);
        waitFor(() -> list.getCount() == 1);
        list.setItemChecked(0, true);
        click(screen.getRightBarButton());
        waitFor(screen::isFinishing);
        assertEquals(100, shadowOf(screen).getResultCode());
        assertEquals(1, ((List<?>) shadowOf(screen).getResultIntent().getSerializableExtra("selectedCameraList")).size());
        Map<String, Object> params = new HashMap<>();
        params.put("id", gate.id);
        assertEquals(camera.prdSn, service.getRelaDeviceList(params).execute().body().result.getList().get(0).getPrdSn());
    }

    @Test
    public void playbackKeyListsWhatTheCameraRecordedAndPlaysIt() throws Exception {
        DeviceApi.Machine camera = camera(true);
        RegionMonitorActivity screen = open(region(2, camera), RegionMonitorActivity.class);
        doubleTap(window(screen));
        // The playback key appears after the double tap. It opens a screen titled with the
        // camera's name that lists one recording, labeled with its start and end times.
        click(screen.findViewById(R.id.ivKaCunHuiKan));
        DevRecordMonitorActivity playback = open(shadowOf(screen).getNextStartedActivity(), DevRecordMonitorActivity.class);
        assertEquals(camera.prdName, playback.getNavigationBar().getMiddleTextView().getText().toString());
        RecyclerView recordings = playback.findViewById(R.id.record_list);
        assertEquals(1, recordings.getAdapter().getItemCount());
        String time = ((VideoPictureRecyclerViewAdapter) recordings.getAdapter()).getItem(0).fileName;
        assertTrue(time.matches("\\d\\d:\\d\\d:\\d\\d - \\d\\d:\\d\\d:\\d\\d"));
        View recording = row(playback, R.id.record_list, time);
        assertNotNull(recording);

        // Playing the recording draws video and shows its time range. Destroying this screen,
        // which is removed from screens so tearDown skips it, clears the video.
        click(recording);
        assertNotNull(window(playback).getBackground());
        assertEquals(time, ((TextView) playback.findViewById(R.id.tv_play_time)).getText().toString());
        screens.remove(screens.size() - 1).pause().stop().destroy();
        assertNull(window(playback).getBackground());
    }
}
