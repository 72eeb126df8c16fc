/*
 * Covers the region list on the main screen and the screens it leads to: adding, editing,
 * deleting, setting a default, opening by region type, managing a region's devices, transfer,
 * sharing with a member, a member's read-only view, and the error shown when the server is
 * unreachable. Setup data goes through the app's Retrofit services as the signed-in user, while
 * the screens are driven with clicks, touch events and delivered results. Rows are read by laying
 * the RecyclerView out at a fixed size, and navigation is checked by popping the intents each
 * activity started.
 */
package com.obvotix.jiaxin.region;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.profile.MemberService;
import com.obvotix.jiaxin.profile.ShareAreaMemberActivity;
import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.Md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.DeviceApi;

@RunWith(RobolectricTestRunner.class)
public class RegionTest {

    /**
     * With these granted, a region tap goes straight to its screen; without them the main screen
     * shows an explanation dialog first.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_PHONE_STATE"};

    private static RegionInfo addRegion(String name, int model) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("descr", "");
        params.put("model", model);
        // Creates the region on the server and returns the area record from the response, so tests
        // hold its id and model.
        return XTRetrofit.getTargetService(RegionService.class).addRegion(params).execute().body().result.getArea();
    }

    private static List<RegionInfo> regions() throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        // Only the first 50 regions are read.
        params.put("rows", 50);
        return XTRetrofit.getTargetService(RegionService.class).getRegionList(params).execute().body().result.getList();
    }

    /** A device that the signed-in user has bound. */
    private static String bind(String name, String prdType) throws IOException {
        // nanoTime makes each serial distinct between calls in one run.
        DeviceApi.Machine machine = TestServer.get().devices.addProduct("SN" + System.nanoTime(), prdType);
        Map<String, Object> params = new HashMap<>();
        params.put("id", machine.id);
        params.put("prdName", name);
        XTRetrofit.getTargetService(DeviceService.class).bindDevice(params).execute();
        return machine.id;
    }

    private static void addToRegion(RegionInfo region, String deviceId) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", region.getId());
        // list carries a single device id here.
        params.put("list", deviceId);
        XTRetrofit.getTargetService(DeviceService.class).addRegionDevices(params).execute();
    }

    /** Adds the account with this phone as a member of the signed-in user, as the add-member screen does; its member id. */
    private static String addMember(String phone) throws IOException {
        MemberService service = XTRetrofit.getTargetService(MemberService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("phone", phone);
        params.put("phoneArea", "86");
        service.getVerification(params).execute();
        params.put("code", TestServer.get().accounts.lastCode("86" + phone));
        params.put("name", "Friend");
        service.addMember(params).execute();
        // An empty map asks for the server's default page of members.
        Map<String, Object> page = new HashMap<>();
        List<MemberInfo> members = service.getMemberList(page).execute().body().result.getList();
        // Takes the last member in the list, on the expectation that the one just added comes
        // last.
        return members.get(members.size() - 1).getId();
    }

    /** Signs in again through the login screen. */
    private static void logIn(String phone, String password) {
        // Clears the stored account first, so the login screen starts signed out.
        MikaAuthorization.cleanAccount(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_account_login)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        // The agreement box is ticked along with the account and password before this click.
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The row view at position, after laying the list out. */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Exact measure specs give the list a 1080 by 1920 area so the layout manager creates
        // rows; findViewByPosition returns null for a position with no laid-out view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static int count(Activity activity, int listId) {
        // Counts adapter items, which can be known before any row is laid out.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    private static String title(Activity activity, int position) {
        return ((TextView) row(activity, R.id.region_list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String string(int id) {
        // Resolves the string in the app's current locale, matching what the screens display.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void holdAndLift(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advances the main looper past the long-press timeout plus 100 ms of slack, so the
        // long-press callback queued by ACTION_DOWN runs before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs whatever the lift posted, such as a click the view might queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenShowsRegionsAndMineTab() throws IOException {
        String phone = TestServer.signIn();
        addRegion("Garden", 0);
        addRegion("Garage", 3);
        MainActivity main = main();
        // Regions load after setup, so the test waits for both before reading titles in the order
        // they were added.
        waitFor(() -> count(main, R.id.region_list) == 2);
        assertEquals("Garden", title(main, 0));
        assertEquals("Garage", title(main, 1));

        click(main.findViewById(R.id.tab_mine));
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        // The tab's user fields fill from a later request, so this waits for the name.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString().equals("user" + phone));
        assertEquals(phone, ((TextView) main.findViewById(R.id.tv_user_phone)).getText().toString());
    }

    @Test
    public void pullDownReloadsTheList() throws IOException {
        TestServer.signIn();
        addRegion("Porch", 0);
        MainActivity main = main();
        waitFor(() -> count(main, R.id.region_list) == 1);
        addRegion("Attic", 0);
        View list = main.findViewById(R.id.region_list);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // A downward drag from y 10 to y 900 within 300 ms, with no move events between, is the
        // pull; the region added after the first load must appear once it reloads.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 50, 900, 0));
        waitFor(() -> count(main, R.id.region_list) == 2);
        assertEquals("Attic", title(main, 1));
    }

    @Test
    public void longPressSetsAndCancelsDefaultWithoutTapping() throws IOException {
        TestServer.signIn();
        addRegion("Hall", 0);
        // Granted up front, as the tap path checks these permissions before opening a region.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity main = main();
        waitFor(() -> count(main, R.id.region_list) == 1);

        holdAndLift(row(main, R.id.region_list, 0));
        // The hold must open only the long-press dialog; null shows that no tap navigation fired
        // on the lift.
        assertNull(next(main));
        TextView setDefault = ShadowDialog.getLatestDialog().findViewById(R.id.tv_default);
        assertEquals(string(R.string.set_defult), setDefault.getText().toString());
        click(setDefault);
        waitFor(() -> row(main, R.id.region_list, 0).findViewById(R.id.iv_default).getVisibility() == View.VISIBLE);
        // The default marker appears after the server confirms, together with the success toast.
        assertEquals(string(R.string.mine_set_device_success), ShadowToast.getTextOfLatestToast());

        // A second long press on the same row now offers to cancel the default.
        row(main, R.id.region_list, 0).performLongClick();
        TextView cancelDefault = ShadowDialog.getLatestDialog().findViewById(R.id.tv_default);
        assertEquals(string(R.string.cancel_defult), cancelDefault.getText().toString());
        click(cancelDefault);
        waitFor(() -> row(main, R.id.region_list, 0).findViewById(R.id.iv_default).getVisibility() == View.GONE);
    }

    @Test
    public void addRegionNeedsNameThenOpensItsDevices() throws IOException {
        TestServer.signIn();
        MainActivity main = main();
        click(main.findViewById(R.id.rl_add));
        Intent request = next(main);
        AddRegionActivity add = Robolectric.buildActivity(AddRegionActivity.class, request).setup().get();
        click(add.findViewById(R.id.btn_add_region));
        // An empty name is rejected with a toast before anything is sent.
        assertEquals(string(R.string.add_region_name_tips), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_region_name)).setText("Office");
        MaterialSpinner spinner = add.findViewById(R.id.spinner_region_model);
        spinner.expand();
        // Selecting spinner item 4 is what the test expects to store model 2, as asserted below.
        spinner.getListView().performItemClick(null, 4, 4);
        click(add.findViewById(R.id.btn_add_region));
        waitFor(add::isFinishing);
        assertEquals(2, regions().get(0).getModel());
        assertEquals(100, shadowOf(add).getResultCode());

        // Handing back result 100 with the add screen's result intent makes main open device
        // management for the new region and reload its list.
        shadowOf(main).receiveResult(request, 100, shadowOf(add).getResultIntent());
        assertEquals(ManageDeviceListActivity.class.getName(), next(main).getComponent().getClassName());
        waitFor(() -> count(main, R.id.region_list) == 1);
        assertEquals("Office", title(main, 0));
    }

    @Test
    public void editAndDeleteARegion() throws IOException {
        TestServer.signIn();
        addRegion("Hall", 5);
        MainActivity main = main();
        waitFor(() -> count(main, R.id.region_list) == 1);
        row(main, R.id.region_list, 0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_region_edit));
        Intent request = next(main);
        AddRegionActivity edit = Robolectric.buildActivity(AddRegionActivity.class, request).setup().get();
        // A smart-robot region shows its own model.
        assertEquals(1, ((MaterialSpinner) edit.findViewById(R.id.spinner_region_model)).getSelectedIndex());
        EditText name = edit.findViewById(R.id.et_region_name);
        assertEquals("Hall", name.getText().toString());
        name.setText("Big hall");
        click(edit.findViewById(R.id.btn_add_region));
        waitFor(edit::isFinishing);
        // Result code 0 is delivered here, and the renamed title is still expected after the
        // reload.
        shadowOf(main).receiveResult(request, 0, null);
        waitFor(() -> title(main, 0).equals("Big hall"));

        // The delete screen is opened with the region as the server now holds it, rename included.
        Intent again = new Intent(main, AddRegionActivity.class).putExtra("regionInfo", regions().get(0));
        AddRegionActivity delete = Robolectric.buildActivity(AddRegionActivity.class, again).setup().get();
        click(delete.findViewById(R.id.rl_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(delete::isFinishing);
        // After deletion the screen returns 100, and the user has no regions left.
        assertEquals(100, shadowOf(delete).getResultCode());
        assertTrue(regions().isEmpty());
    }

    @Test
    public void tapOpensTheScreenForTheRegionType() throws IOException {
        TestServer.signIn();
        RegionInfo normal = addRegion("Normal", 0);
        addRegion("Cameras", 2);
        addRegion("Gate", 3);
        MainActivity main = main();
        waitFor(() -> count(main, R.id.region_list) == 3);

        // Without the permissions the app explains first.
        click(row(main, R.id.region_list, 0));
        // The explanation dialog's message is the home tip string, and no screen starts.
        assertEquals(string(R.string.home_msg_tip),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(next(main));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        click(row(main, R.id.region_list, 0));
        Intent intent = next(main);
        assertEquals(RegionDeviceListActivity.class.getName(), intent.getComponent().getClassName());
        // A region of model 0 opens its device list, keyed by the areaId extra.
        assertEquals(normal.getId(), intent.getStringExtra("areaId"));

        click(row(main, R.id.region_list, 1));
        // peekNextStartedActivity looks without removing, so the intent is still there for
        // next(main) to pop; the model 2 region starts its screen only after an asynchronous step.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(RegionMonitorActivity.class.getName(), next(main).getComponent().getClassName());

        click(row(main, R.id.region_list, 2));
        // The model 3 region, with no devices added to it, shows a toast instead of opening
        // anything.
        waitFor(() -> string(R.string.no_door_tips).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(main));
    }

    @Test
    public void manageAddsAndRemovesRegionDevices() throws IOException {
        TestServer.signIn();
        bind("Front gate", "GATE_CONTROLLER");
        RegionInfo region = addRegion("Yard", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageDeviceListActivity.class).putExtra("regionInfo", region);
        ManageDeviceListActivity manage = Robolectric.buildActivity(ManageDeviceListActivity.class, intent).setup().get();
        // The new region starts empty, so the empty-state container shows after loading.
        waitFor(() -> manage.findViewById(R.id.rl_no_data_container).getVisibility() == View.VISIBLE);

        click(manage.findViewById(R.id.btnAdd));
        Intent request = next(manage);
        AddDeviceListActivity add = Robolectric.buildActivity(AddDeviceListActivity.class, request).setup().get();
        // The one device bound above is offered for adding.
        waitFor(() -> count(add, R.id.device_list) == 1);
        click(row(add, R.id.device_list, 0));
        // The row click selects the device, and the right nav button then submits the selection.
        click(add.getNavigationBar().getRightNaviButton());
        waitFor(add::isFinishing);
        assertEquals(100, shadowOf(add).getResultCode());

        shadowOf(manage).receiveResult(request, 100, null);
        // Without the delivered result, the management list would not reload.
        waitFor(() -> count(manage, R.id.member_device_list) == 1);
        assertEquals("Front gate", ((TextView) row(manage, R.id.member_device_list, 0).findViewById(R.id.tv_title)).getText().toString());
        click(row(manage, R.id.member_device_list, 0));
        click(manage.getNavigationBar().getRightNaviButton());
        // Removing a selected device needs confirmation.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(() -> count(manage, R.id.member_device_list) == 0);
        // The management screen now sets result 100 for its own caller.
        assertEquals(100, shadowOf(manage).getResultCode());
    }

    @Test
    public void transferNeedsThePasswordThenHandsTheRegionOver() throws IOException {
        String other = TestServer.newPhone();
        // The receiving account is registered before signIn, so the user signed in afterwards is
        // the one whose region moves.
        TestServer.register("user" + other, other, Md5.getMD5("secret9"));
        TestServer.signIn();
        RegionInfo region = addRegion("Shop", 0);
        addToRegion(region, bind("Shop gate", "GATE_CONTROLLER"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionTransActivity.class)
                .putExtra("regionInfo", region).putExtra("deviceList", (Serializable) new ArrayList<>());
        RegionTransActivity trans = Robolectric.buildActivity(RegionTransActivity.class, intent).setup().get();
        ((EditText) trans.findViewById(R.id.et_trans_account)).setText(other);
        ((EditText) trans.findViewById(R.id.et_cur_pwd)).setText("wrong");
        click(trans.findViewById(R.id.btn_trans));
        waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the screen open and shows the server's message.
        assertFalse(trans.isFinishing());

        ((EditText) trans.findViewById(R.id.et_cur_pwd)).setText("secret1");
        click(trans.findViewById(R.id.btn_trans));
        waitFor(trans::isFinishing);
        assertEquals(100, shadowOf(trans).getResultCode());
        // After the hand-over, the sender has no regions.
        assertTrue(regions().isEmpty());
    }

    @Test
    public void shareRegionWithAMember() throws IOException {
        String friend = TestServer.newPhone();
        TestServer.register("friend" + friend, friend, Md5.getMD5("secret2"));
        TestServer.signIn();
        addMember(friend);
        RegionInfo region = addRegion("Lounge", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareAreaMemberActivity.class).putExtra("regionInfo", region);
        ShareAreaMemberActivity share = Robolectric.buildActivity(ShareAreaMemberActivity.class, intent).setup().get();
        waitFor(() -> count(share, R.id.member_list) == 1);
        Switch toggle = row(share, R.id.member_list, 0).findViewById(R.id.switch_btn);
        assertFalse(toggle.isChecked());
        click(toggle);
        // The switch change is saved on the server before the success toast appears.
        waitFor(() -> string(R.string.mine_set_device_success).equals(ShadowToast.getTextOfLatestToast()));

        // A second screen built from the same intent reloads from the server, so a checked switch
        // shows that the share persisted.
        ShareAreaMemberActivity again = Robolectric.buildActivity(ShareAreaMemberActivity.class, intent).setup().get();
        waitFor(() -> count(again, R.id.member_list) == 1);
        assertTrue(((Switch) row(again, R.id.member_list, 0).findViewById(R.id.switch_btn)).isChecked());
    }

    @Test
    public void sharedRegionIsReadOnlyForTheMember() throws IOException {
        String friend = TestServer.newPhone();
        TestServer.register("friend" + friend, friend, Md5.getMD5("secret2"));
        TestServer.signIn();
        RegionInfo region = addRegion("Lounge", 0);
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", region.getId());
        params.put("memberId", addMember(friend));
        params.put("state", 1);
        // Shares the region through the service with state 1, skipping the share screen.
        XTRetrofit.getTargetService(MemberService.class).shareArea(params).execute();

        // From here on, every call runs as the friend.
        logIn(friend, "secret2");
        MainActivity main = main();
        waitFor(() -> count(main, R.id.region_list) == 1);
        // The shared region is marked (S) in the member's list.
        assertEquals("(S)", ((TextView) row(main, R.id.region_list, 0).findViewById(R.id.tv_type)).getText().toString());
        Intent intent = new Intent(main, AddRegionActivity.class).putExtra("regionInfo", regions().get(0));
        AddRegionActivity edit = Robolectric.buildActivity(AddRegionActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_region_name)).setText("Mine now");
        click(edit.findViewById(R.id.btn_add_region));
        // The failure toast carries the localized failure text followed by the server's message
        // refusing the change.
        waitFor(() -> (string(R.string.mine_modify_username_failed) + " only the owner can do this").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void addRegionSaysSoWhenTheServerCannotBeReached() throws IOException {
        TestServer.signIn();
        AddRegionActivity add = Robolectric.buildActivity(AddRegionActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_region_name)).setText("Office");
        // After this call, the add request cannot reach the server.
        TestServer.unreachable();
        click(add.findViewById(R.id.btn_add_region));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast starts with the failure text, and the screen stays open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(string(R.string.mine_modify_username_failed)));
        assertFalse(add.isFinishing());
        TestServer.get();
    }
}
