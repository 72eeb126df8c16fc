/*
 * Lets the user share one area with members. The area comes from the "regionInfo" intent extra.
 * The member list is requested with that area's id, so each row's switch reflects whether the area
 * is already shared with that member. Flipping a switch calls onSwitch, which sends shareArea. On
 * success the whole list is reloaded, and on failure the switch is turned back.
 */
package com.obvotix.jiaxin.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.profile.adapter.ShareMemberRecyclerViewAdapter;
import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 分享区域：列出成员，打开开关即把区域分享给该成员，关闭即取消
 */
public class ShareAreaMemberActivity extends BaseActivity implements ShareMemberRecyclerViewAdapter.DeviceSwitchListener {

    /**
     * Read once in onCreate and used by every request, so the "regionInfo" extra must be present
     * before the title is built.
     */
    private RegionInfo regionInfo;

    private ShareMemberRecyclerViewAdapter adapter;

    private RelativeLayout mNoDataContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_area_member);
        regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");
        getNavigationBar().setMiddleText(getString(R.string.share_region) + "-" + regionInfo.getName());
        mNoDataContainer = findViewById(R.id.rl_no_data_container);
        // The activity passes itself as the listener, so every row switch ends up in onSwitch.
        adapter = new ShareMemberRecyclerViewAdapter(this, null, this);
        ((TGRecyclerView) findViewById(R.id.member_list)).setAdapter(adapter);
        requestMemberList();
    }

    /**
     * Passing areaId makes the server set each member's state to 1 when this area is shared with
     * them; up to 1000 members are fetched in one call.
     */
    private void requestMemberList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 1000);
        params.put("areaId", regionInfo.getId());
        enqueue(XTRetrofit.getTargetService(MemberService.class).getMemberList(params), new SimpleCallback<Result<MemberListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<MemberListWrapper>> response, Result<MemberListWrapper> result) {
                dismissLoadingDialog();
                // A response without a result body is treated like an empty list, so the empty
                // view shows instead of the code failing.
                List<MemberInfo> list = result.result == null ? null : result.result.getList();
                adapter.updateData(list);
                mNoDataContainer.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<MemberListWrapper>> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onSwitch(final Switch v, final boolean newState, MemberInfo member) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", regionInfo.getId());
        params.put("memberId", member.getId());
        // newState true sends state 1 (share) and false sends 0 (cancel), the values shareArea
        // expects.
        params.put("state", newState ? 1 : 0);
        enqueue(XTRetrofit.getTargetService(MemberService.class).shareArea(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(ShareAreaMemberActivity.this, R.string.mine_set_device_success);
                // Reloads instead of trusting the switch's own position, so every row shows the
                // sharing state the server now holds.
                requestMemberList();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                ToastUtils.showToast(ShareAreaMemberActivity.this, message);
                // 分享失败，开关回到原来的状态
                v.setChecked(!newState);
            }
        });
    }
}
