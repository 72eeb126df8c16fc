/*
 * Checks the operation log reached from the messages screen, and the month mode of the time picker
 * that feeds its date filter. The log test makes one loggable action, adding a member, then reads
 * the log list before and after a date range is fed back as if the picker had returned it. The
 * picker test drives the date dialog and reads the result intent the picker sets when confirmed.
 */
package com.obvotix.jiaxin.profile;

import static com.obvotix.jiaxin.TestServer.click;
import static com.obvotix.jiaxin.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.home.TimePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void operationLogListsWhatTheUserDidAndFiltersByDay() throws Exception {
        TestServer.signIn();
        // Adding a member is the one action the log should hold, which gives the single row
        // asserted below.
        ProfileFixture.addMember("Ann", ProfileFixture.otherAccount());

        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        click(messages.findViewById(R.id.rl_query_log));
        Intent intent = shadowOf(messages).getNextStartedActivity();
        // Tapping the log entry starts the log screen, and that intent is reused to build the
        // screen as the app would.
        assertEquals(OperateMessageListActivity.class.getName(), intent.getComponent().getClassName());

        OperateMessageListActivity log = Robolectric.buildActivity(OperateMessageListActivity.class, intent).setup().get();
        RecyclerView list = log.findViewById(R.id.device_message_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("added member Ann", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        // The range chosen in the time picker filters the log: nothing happened on a day still to come.
        click(log.findViewById(R.id.tv_start_time_value));
        Intent picker = shadowOf(log).getNextStartedActivity();
        assertEquals(TimePickerActivity.class.getName(), picker.getComponent().getClassName());
        String future = "2099-01-01";
        // The picker is never built here; its answer is delivered directly as a result whose start
        // and end extras name the same far-future day, so the range covers no logged action.
        shadowOf(log).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("startTime", future).putExtra("endTime", future));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // With no rows, the screen swaps the list for its empty-state container.
        assertEquals(View.VISIBLE, log.findViewById(R.id.rl_no_data_container).getVisibility());
    }

    @Test
    public void timePickerByMonthGivesTheWholeMonth() {
        TimePickerActivity picker = Robolectric.buildActivity(TimePickerActivity.class).setup().get();
        // The switch puts the picker in month mode, so the month field opens a date dialog.
        click(picker.findViewById(R.id.tv_time_picker_switch));
        click(picker.findViewById(R.id.et_time_picker_month));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 1 is the second month; the chosen year is a
        // leap year, which is why the end extra lands on day 29.
        dialog.updateDate(2024, 1, 10);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The right nav button confirms and sets the result intent, which carries the first and
        // last day of the chosen month.
        click(picker.getNavigationBar().getRightNaviButton());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("2024-02-01", result.getStringExtra("startTime"));
        assertEquals("2024-02-29", result.getStringExtra("endTime"));
    }
}
