/*
 * Lets the user pick a range either as a start and end day or as a whole month, and returns it as
 * Intent extras. onClick toggles the mode, opens a date dialog for the tapped field, or clears all
 * fields; the confirm button calls finishWithRange. In month mode the range is derived from the
 * chosen month; otherwise the two day fields are returned as they stand.
 */
package com.obvotix.jiaxin.home;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * 时间段选择：按日（开始、结束日期）或按月，右上角确定后返回 "startTime"、"endTime"（yyyy-MM-dd，未选为空）
 */
public class TimePickerActivity extends BaseActivity {

    RelativeLayout mDayContainer;
    RelativeLayout mMainView;
    TextView mSwithTV;
    EditText mStartTimeET;
    EditText mEndTimeET;
    ImageView mTimeDeleteIV;
    RelativeLayout mMonthContainer;
    EditText mMonthPickerET;

    private boolean isMonth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_picker);
        ButterKnife.bind(this);
        getNavigationBar().setMiddleText(getString(R.string.time_picker_title));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().setRightButtonEnabled(true);
        getNavigationBar().getRightNaviButton().setText(R.string.confirm);
        getNavigationBar().getRightNaviButton().setOnClickListener(v -> finishWithRange());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time_picker_switch:
                isMonth = !isMonth;
                mDayContainer.setVisibility(isMonth ? View.GONE : View.VISIBLE);
                mMonthContainer.setVisibility(isMonth ? View.VISIBLE : View.GONE);
                // The label names the other mode, the one a tap would switch to.
                mSwithTV.setText(isMonth ? R.string.time_picker_by_day : R.string.time_picker_by_month);
                break;
            case R.id.et_start_time:
            case R.id.et_end_time:
            case R.id.et_time_picker_month:
                pickDate((EditText) view);
                break;
            case R.id.iv_time_picker_delete:
                mStartTimeET.setText("");
                mEndTimeET.setText("");
                mMonthPickerET.setText("");
                break;
        }
    }

    private void pickDate(final EditText target) {
        Calendar now = Calendar.getInstance();
        // Month fields keep only the year and month. The picker's month is zero-based, so index 0
        // formats as 01, and the dialog opens on today's date.
        new DatePickerDialog(this, (picker, year, month, day) -> target.setText(target == mMonthPickerET
                ? String.format(Locale.US, "%04d-%02d", year, month + 1)
                : String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void finishWithRange() {
        String start = mStartTimeET.getText().toString();
        String end = mEndTimeET.getText().toString();
        String month = mMonthPickerET.getText().toString();
        if (isMonth && !month.isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            // Reads the year from characters 0-3 and the month from characters 5-6 of the yyyy-MM
            // text, minus one for Calendar's zero-based month. Day 1 keeps the date inside that
            // month, so getActualMaximum returns its length.
            calendar.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5, 7)) - 1, 1);
            start = month + "-01";
            // The last day is always 28 to 31, so it stays two digits; a 30-day month gives an end
            // of the month text followed by -30.
            end = month + "-" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else if (isMonth) {
            // Month mode with no month chosen returns empty strings, even if the day fields hold
            // dates.
            start = "";
            end = "";
        }
        Intent data = new Intent();
        data.putExtra("startTime", start);
        data.putExtra("endTime", end);
        setResult(RESULT_OK, data);
        finish();
    }
}
