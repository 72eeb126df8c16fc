/*
 * Queries operation records and shows them in a pull-to-refresh list. The query filters are a
 * device number, a start time and an end time. The device number can be typed, scanned with the
 * camera or fixed by the "prdSn" extra. The time range comes from TimePickerActivity. Every change
 * of filter, pull-down or search tap calls loadMessages. loadMessages reads the current view text,
 * sends one request and replaces the whole list with the response.
 */
package com.obvotix.jiaxin.profile;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.DeviceMessageInfo;
import com.obvotix.jiaxin.device.data.DeviceMessageListWrapper;
import com.obvotix.jiaxin.home.TimePickerActivity;
import com.obvotix.jiaxin.profile.adapter.OperateMessageViewHolder;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 操作记录：按设备号（可扫码）和时间段查询；extra "prdSn" 时只看该设备，"type" 为记录类型
 */
public class OperateMessageListActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell a time-picker result from a scan result.
     */
    private static final int REQUEST_CODE_TIME = 1;
    private static final int REQUEST_CODE_SCAN = 2;

    RelativeLayout mMainLayout;
    RelativeLayout mNoDataContainer;
    PullToRefreshRecyclerView refreshRecyclerView;
    TextView mStartTimeTV;
    EditText mDeviceNumET;
    TextView mEndTimeTV;
    LinearLayout llInputDevice;

    private TGRecyclerViewAdapter<DeviceMessageInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_message_list);
        ButterKnife.bind(this);
        getNavigationBar().setMiddleText(getString(R.string.operate_log));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        // A non-empty "prdSn" extra fills the device box and hides the input row, so the user
        // cannot query any other device from this screen.
        String prdSn = getIntent().getStringExtra("prdSn");
        if (!TextUtils.isEmpty(prdSn)) {
            mDeviceNumET.setText(prdSn);
            llInputDevice.setVisibility(View.GONE);
        }
        // The adapter starts with no data; the first loadMessages call fills it.
        adapter = new TGRecyclerViewAdapter<>(this, null, OperateMessageViewHolder.class);
        refreshRecyclerView.setAdapter(adapter);
        // Only pull-down is enabled, and the pull-up handler is empty, because each load already
        // fetches the whole result from offset 0.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        refreshRecyclerView.setOnRefreshListener(new IPullToRefreshView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                loadMessages();
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });
        loadMessages();
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time_value:
            case R.id.tv_end_time_value:
                // Both time fields open the same picker, which returns start and end together.
                startActivityForResult(new Intent(this, TimePickerActivity.class), REQUEST_CODE_TIME);
                break;
            case R.id.iv_scan:
                // Camera permission is requested before the scanner opens; if it is refused, only
                // a toast is shown.
                XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        startActivityForResult(new Intent(OperateMessageListActivity.this, CaptureActivity.class), REQUEST_CODE_SCAN);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.showToast(OperateMessageListActivity.this, "No Permission");
                    }
                });
                break;
            case R.id.btn_search:
                loadMessages();
                break;
        }
    }

    /**
     * Always asks for up to 1000 rows from offset 0 and replaces the list, so nothing is appended
     * or paged. The device box is trimmed, but both time texts are sent exactly as the views hold
     * them.
     */
    private void loadMessages() {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 1000);
        params.put("prdSn", mDeviceNumET.getText().toString().trim());
        params.put("startTime", mStartTimeTV.getText().toString());
        params.put("endTime", mEndTimeTV.getText().toString());
        // "type" is added only when the launching intent carried it, so without the extra the
        // query has no type filter.
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            params.put("type", type);
        }
        enqueue(XTRetrofit.getTargetService(ProfileService.class).getOperateLogList(params), new SimpleCallback<Result<DeviceMessageListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<DeviceMessageListWrapper>> response, Result<DeviceMessageListWrapper> result) {
                // The refresh spinner is stopped in both callbacks, so a failed request does not
                // leave it spinning.
                refreshRecyclerView.onRefreshComplete();
                adapter.updateData(result.result.getList());
                // The empty view is chosen from the adapter's count after the update, so an empty
                // response shows it and a later non-empty one hides it.
                mNoDataContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<DeviceMessageListWrapper>> response) {
                super.onRequestError(code, message, response);
                refreshRecyclerView.onRefreshComplete();
                // On error the previous list stays on screen; only the server message is shown.
                ToastUtils.showToast(getContext(), message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or scanner, or one that returns no data, leaves the filters and list
        // unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // One picker result sets both the start and end text, whichever field was tapped, and then
        // queries again right away.
        if (requestCode == REQUEST_CODE_TIME) {
            mStartTimeTV.setText(data.getStringExtra("startTime"));
            mEndTimeTV.setText(data.getStringExtra("endTime"));
            loadMessages();
        } else if (requestCode == REQUEST_CODE_SCAN) {
            // The scanned text, from the "codedContent" extra, replaces the device number whether
            // it was typed or prefilled.
            mDeviceNumET.setText(data.getStringExtra("codedContent"));
            loadMessages();
        }
    }
}
