/*
 * Shows the members a device can be shared with, one switch each, for the device id passed in the
 * devId extra. The list first renders the member list already held by MikaApplication.
 * loadShareState then refetches it for this device, so each row reflects whether the device is
 * shared. Flipping a switch sends a share request with state 1 or 0, and both success and failure
 * reload the list from the server.
 */
package com.obvotix.jiaxin.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.profile.adapter.ShareMemberRecyclerViewAdapter;
import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 设备分享：成员列表（打开前已保存在 MikaApplication），每个成员一个开关，extra "devId"、"name"
 */
public class DeviceMemberListActivity extends BaseActivity implements ShareMemberRecyclerViewAdapter.DeviceSwitchListener {

    /**
     * Device id from the devId extra; it is sent with every list and share request.
     */
    private String devId;
    private ShareMemberRecyclerViewAdapter adapter;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_member_list);
        devId = getIntent().getStringExtra("devId");
        getNavigationBar().setMiddleText(getIntent().getStringExtra("name"));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        noDataView = findViewById(R.id.rl_no_data_container);
        // Starting from the cached list lets rows appear before the first request returns.
        adapter = new ShareMemberRecyclerViewAdapter(this, ((MikaApplication) getApplication()).getMemberList(), this);
        ((TGRecyclerView) findViewById(R.id.member_list)).setAdapter(adapter);
        loadShareState();
    }

    /**
     * 成员列表带上 devId 重新读取，state 为该设备是否已分享给成员
     */
    private void loadShareState() {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        // Up to 1000 members from offset 0 in one request.
        params.put("rows", 1000);
        params.put("devId", devId);
        enqueue(XTRetrofit.getTargetService(MemberService.class).getMemberList(params), new SimpleCallback<Result<MemberListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<MemberListWrapper>> response, Result<MemberListWrapper> result) {
                // Replaces the cached rows with the device-specific list; on error the cached rows
                // stay.
                adapter.updateData(result.result.getList());
                noDataView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<MemberListWrapper>> response) {
                super.onRequestError(code, message, response);
                ToastUtils.showToast(getContext(), message);
            }
        });
    }

    @Override
    public void onSwitch(Switch v, boolean newState, MemberInfo member) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("memberId", member.getId());
        params.put("state", newState ? 1 : 0);
        enqueue(XTRetrofit.getTargetService(MemberService.class).shareDevice(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                // Reloading after success replaces the local switch state with the server's.
                loadShareState();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(message) ? getString(R.string.share_failed) : message);
                // Reloading after a failure too resets the switch the user just flipped to the
                // server's value.
                loadShareState();
            }
        });
    }
}
