/*
 * Covers adding a member through the add-member screen and toggling a device's sharing with that
 * member, run against the TestServer as a freshly signed-in user. The first test walks the real
 * hand-off between screens: the manager's started intent builds the add screen, and the add
 * screen's result is fed back into the manager to trigger a reload. The second test reads the
 * share switch and the adapter's item state, which changes only after the server answers.
 */
package com.obvotix.jiaxin.profile;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.profile.adapter.ShareMemberRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
    }

    /**
     * Measures and lays out the list before reading a child, since RecyclerView has no row views
     * until then; position counts laid-out children from the top.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(position);
    }

    @Test
    public void addMemberByPhoneShowsInTheList() throws Exception {
        String phone = ProfileFixture.otherAccount();
        MemberManagerActivity manager = Robolectric.buildActivity(MemberManagerActivity.class).setup().get();
        // A new account has no members, so the empty-state container shows once the first load
        // completes.
        waitFor(() -> manager.findViewById(R.id.rl_no_data_container).getVisibility() == View.VISIBLE);

        click(manager.getNavigationBar().getRightNaviButton());
        // The intent the nav button started is reused to build AddMemberActivity and is later
        // passed to receiveResult, so the manager sees its own request.
        Intent intent = shadowOf(manager).getNextStartedActivity();
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_member_name)).setText("Ann");
        ((EditText) add.findViewById(R.id.et_member_phone)).setText(phone);
        click(add.findViewById(R.id.ctv_get_verify_code));
        waitFor(() -> "The verification code was sent by SMS".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.et_member_verify_code)).setText(TestServer.get().accounts.lastCode("86" + phone));
        click(add.findViewById(R.id.btn_add_finish));
        waitFor(add::isFinishing);
        // 100 is the result code the manager treats as a successful add.
        assertEquals(100, shadowOf(add).getResultCode());

        // Without this delivered result the manager would not reload, and the list would keep
        // showing the empty state.
        shadowOf(manager).receiveResult(intent, 100, null);
        RecyclerView list = manager.findViewById(R.id.member_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Ann", ((TextView) row(list, 0).findViewById(R.id.tv_username)).getText().toString());
        assertEquals(phone, ((TextView) row(list, 0).findViewById(R.id.tv_phone_number)).getText().toString());
    }

    @Test
    public void deviceSharingSwitchSharesWithTheMember() throws Exception {
        ProfileFixture.addMember("Ann", ProfileFixture.otherAccount());
        RegionDeviceInfo gate = ProfileFixture.boundDevice("Front gate");
        ((MikaApplication) RuntimeEnvironment.getApplication()).setMemberList(new ArrayList<>());
        Intent intent = new Intent().putExtra("devId", gate.getId()).putExtra("name", gate.getPrdName());
        DeviceMemberListActivity share = Robolectric.buildActivity(DeviceMemberListActivity.class, intent).setup().get();
        RecyclerView list = share.findViewById(R.id.member_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Switch toggle = row(list, 0).findViewById(R.id.switch_btn);
        assertEquals(false, toggle.isChecked());

        ShareMemberRecyclerViewAdapter adapter = (ShareMemberRecyclerViewAdapter) list.getAdapter();
        click(toggle);
        // The switch flips at once on click, but the item's state becomes 1 only after the share
        // call succeeds, so the test waits on the adapter item.
        waitFor(() -> adapter.getItem(0).getState() == 1);
        // The row is looked up again because the adapter may bind a new view after the update.
        assertEquals(true, ((Switch) row(list, 0).findViewById(R.id.switch_btn)).isChecked());
        click(row(list, 0).findViewById(R.id.switch_btn));
        // A second click withdraws the share, and the state returns to 0.
        waitFor(() -> adapter.getItem(0).getState() == 0);
    }
}
