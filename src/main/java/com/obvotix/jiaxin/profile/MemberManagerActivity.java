/*
 * Manages the user's member list: shows it with pull-to-refresh, opens AddMemberActivity from the
 * navigation bar, and deletes a member after a confirm dialog. Every change funnels back into
 * loadMembers: a successful delete calls it, and so does result code 100 from any screen started
 * here. loadMembers fetches everything in one request, hands it to the adapter, and toggles the
 * empty-state view from the new item count.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.profile.adapter.MemberViewHolder;
import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 成员管理：成员列表，右上角添加成员，长按删除成员
 */
public class MemberManagerActivity extends BaseActivity {

    private PullToRefreshRecyclerView refreshRecyclerView;
    private View noDataView;
    private TGRecyclerViewAdapter<MemberInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_manager);
        getNavigationBar().setMiddleText(getString(R.string.mine_member_manager));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().setRightButtonEnabled(true);
        getNavigationBar().getRightNaviButton().setText(R.string.add_member_title);
        getNavigationBar().getRightNaviButton().setOnClickListener(
                v -> startActivityForResult(new Intent(this, AddMemberActivity.class), 1));
        noDataView = findViewById(R.id.rl_no_data_container);
        refreshRecyclerView = findViewById(R.id.member_list);
        adapter = new TGRecyclerViewAdapter<>(this, null, MemberViewHolder.class);
        refreshRecyclerView.setAdapter(adapter);
        // Only pulls from the top are enabled; the pull-up handler does nothing.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        refreshRecyclerView.setOnRefreshListener(new IPullToRefreshView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                loadMembers();
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });
        loadMembers();
    }

    private void loadMembers() {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        // One request of up to 1000 members from offset 0, with no paging.
        params.put("rows", 1000);
        enqueue(XTRetrofit.getTargetService(MemberService.class).getMemberList(params), new SimpleCallback<Result<MemberListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<MemberListWrapper>> response, Result<MemberListWrapper> result) {
                // The pull indicator is stopped on both success and error.
                refreshRecyclerView.onRefreshComplete();
                adapter.updateData(result.result.getList());
                // This is judged after the update: zero members shows the no-data view, and any
                // member hides it.
                noDataView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<MemberListWrapper>> response) {
                super.onRequestError(code, message, response);
                refreshRecyclerView.onRefreshComplete();
                // On error, the previous rows and empty view stay as they were.
                ToastUtils.showToast(getContext(), message);
            }
        });
    }

    /**
     * Asks before deleting. The prompt string is formatted with the member's name, and only the
     * confirm button leads to deleteMember.
     */
    public void showDeleteDialog(final MemberInfo member) {
        final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.delete_member_tips, member.getName()));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setConfirmText(getString(R.string.confirm));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                // The confirm dialog is dismissed before the loading dialog appears.
                dialog.dismiss();
                deleteMember(member);
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void deleteMember(MemberInfo member) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The request carries only the member id, under the key id.
        params.put("id", member.getId());
        enqueue(XTRetrofit.getTargetService(MemberService.class).deleteMember(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                // A successful delete reloads the whole list instead of removing the row locally.
                loadMembers();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                // Failure leaves the list untouched and shows the server message, or the
                // delete-failed text when that message is empty.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(message) ? getString(R.string.delete_member_failed) : message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 reloads the list, whichever request started the returning screen.
        if (resultCode == 100) {
            loadMembers();
        }
    }
}
