/*
 * Shows the log entries of one device, identified by "prdSn" from the intent. The range defaults
 * to the last 30 days up to today. The two date labels hold the range as yyyy-MM-dd text: the
 * picker writes them and requestData reads them. Each load, on open, on pull-down or after a date
 * is picked, fetches the first 100 entries. It then replaces the list or shows the no-data
 * container.
 */
package com.obvotix.jiaxin.device;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.mn.tiger.utility.DateUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.DeviceMessageInfo;
import com.obvotix.jiaxin.device.data.DeviceMessageListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 设备日志：按起止日期查询一个设备（prdSn）的历史记录
 */
public class DeviceMessageListActivity extends BaseActivity {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    RelativeLayout mMainLayout;
    RelativeLayout mNoDataContainer;
    PullToRefreshRecyclerView refreshRecyclerView;
    TextView mStartTimeTV;
    TextView mEndTimeTV;

    private String prdSn;

    private TGRecyclerViewAdapter<DeviceMessageInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_device_message_list);
        ButterKnife.bind(this);
        prdSn = getIntent().getStringExtra("prdSn");
        getNavigationBar().setMiddleText(getString(R.string.device_log));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        long now = System.currentTimeMillis();
        // 30L*24*3600*1000 is 2,592,000,000 ms. That is above the int maximum of 2,147,483,647, so
        // the long literal avoids overflow.
        mStartTimeTV.setText(DateUtils.date2String(now - 30L * 24 * 3600 * 1000, DATE_PATTERN));
        mEndTimeTV.setText(DateUtils.date2String(now, DATE_PATTERN));

        adapter = new TGRecyclerViewAdapter<>(this, null, MessageViewHolder.class);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only pull-down is enabled, matching the empty onPullUpToRefresh.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        refreshRecyclerView.setOnRefreshListener(new IPullToRefreshView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                requestData();
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });
        requestData();
    }

    /**
     * Shared by both date labels. The view is cast to TextView, and the picker opens on today
     * rather than on the label's date.
     */
    void onClick(View view) {
        TextView dateTV = (TextView) view;
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // DatePickerDialog months start at 0, so month 0 is written as 01.
            dateTV.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
            requestData();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void requestData() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("prdSn", prdSn);
        map.put("startTime", mStartTimeTV.getText().toString());
        map.put("endTime", mEndTimeTV.getText().toString());
        // Only the first 100 rows are fetched; there is no paging.
        map.put("offset", 0);
        map.put("rows", 100);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getDeviceLogList(map),
                new SimpleCallback<Result<DeviceMessageListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<DeviceMessageListWrapper>> response, Result<DeviceMessageListWrapper> result) {
                        dismissLoadingDialog();
                        refreshRecyclerView.onRefreshComplete();
                        // A null result, a null list and an empty list all count as no data.
                        boolean empty = result.result == null || result.result.getList() == null || result.result.getList().isEmpty();
                        mNoDataContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
                        refreshRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                        adapter.updateData(empty ? null : result.result.getList());
                    }

                    @Override
                    public void onRequestError(int code, String message, Response<Result<DeviceMessageListWrapper>> response) {
                        // The base handling runs first, then the dialog and refresh spinner close
                        // and the message is toasted.
                        super.onRequestError(code, message, response);
                        dismissLoadingDialog();
                        refreshRecyclerView.onRefreshComplete();
                        showToast(message);
                    }
                });
    }

    /**
     * 日志行：内容和时间
     */
    public static class MessageViewHolder extends TGRecyclerViewHolder<DeviceMessageInfo> {

        @Override
        protected int getLayoutId() {
            // The platform two-line layout: text1 gets the content and text2 the creation time.
            return android.R.layout.simple_list_item_2;
        }

        @Override
        public void fillData(DeviceMessageInfo itemData, int position, int viewType) {
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(itemData.getContent());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                    DateUtils.date2String(itemData.getGmtCreate(), "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
