/*
 * Shows the signed-in user's name and phone on the profile tab and sends taps on its rows to other
 * screens, a mini program, a web page at a stored parking address, or a logout flow. The header is
 * filled from account data read through MikaAuthorization in initView, which runs once after the
 * views are bound and again after loadData's server refresh has saved fresh data. Clicks arrive
 * through onClick(View), wired by the view binder, and are switched on view id; logout goes from a
 * confirm dialog through a network call to the login screen. The host is cast to MainActivity for
 * logout and to TGActionBarActivity to close the loading dialog, so it must be both.
 */
package com.obvotix.jiaxin.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.WebViewActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.home.fragment.MainBaseFragment;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.DensityUtils;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.obvotix.jiaxin.widget.dialog.ModifyDeviceUrlDialog;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MineFragment extends MainBaseFragment {

    @BindView(R.id.iv_user_icon)
    SimpleDraweeView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.ll_mine_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.top_view)
    View top_view;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;
    @BindView(R.id.ll_settings)
    LinearLayout llSettings;
    @BindView(R.id.btn_login_out)
    Button btnLoginOut;

    /**
     * Last account data read from storage; replaced on each initView call and on returning with
     * request code 1003.
     */
    UserInfo userInfo;
    @BindView(R.id.ivShop)
    ImageView ivShop;
    @BindView(R.id.ivStopCar)
    ImageView ivStopCar;
    IWXAPI api;
    /**
     * Shared by the registration in initView and the shop launch in onClick.
     */
    public String APPID = "YOUR_WECHAT_APP_ID";
    /**
     * Reused for each parking-page launch; only the ivStopCar case writes it.
     */
    Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the base fragment's navigation bar before any view is created.
        setNavigationBarVisible(false);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_mine_fragment, null);
        // Binding must come before initView, which reads top_view, the two text views and
        // ivStopCar.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Stretches the top_view spacer to the full device width and to the status bar height
        // reported by ImmersionBar.
        ViewGroup.LayoutParams params = top_view.getLayoutParams();
        params.width = DensityUtils.deviceWidthPX(getContext());
        params.height = ImmersionBar.getStatusBarHeight(getContext());
        top_view.setLayoutParams(params);
        // Reads stored account data, not the server; loadData's refresh saves new data and then
        // calls back here to show it.
        userInfo = MikaAuthorization.getUserInfo(getActivity());
        tvUserName.setText(userInfo.getName());
        tvUserPhone.setText(userInfo.getPhone());
        // Runs on every initView call, so the API object is recreated and registered again after
        // each successful refresh.
        api = WXAPIFactory.createWXAPI(getContext(), APPID, false);
        api.registerApp(APPID);
        // A long press on the parking icon edits its address instead of opening it; returning true
        // consumes the press, so no click follows it.
        ivStopCar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showModifyStopCarUrlDialog();
                return true;
            }
        });
    }

    private void showModifyStopCarUrlDialog() {
        ModifyDeviceUrlDialog dialog = new ModifyDeviceUrlDialog(getContext());
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        dialog.setOnDialogClickListener(new ModifyDeviceUrlDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(String ip) {
                dialog.dismiss();
                SharedPreferencesUtils.setStopCarUrl("http://" + ip + "/");
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onClick(View v) {
        // ClickUtils judges repeats per view id; a tap it reports as a repeat is dropped before
        // any screen opens, on top of the binder's own debouncing.
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_message:
                getActivity().startActivity(new Intent(getActivity(),MyMessageActivity.class));
                break;

            case R.id.ll_mine_user_info:
                // Request code 1003 pairs with the case in onActivityResult that rereads the
                // stored name and phone; the request is issued through the host activity.
                getActivity().startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 1003);
                break;
            case R.id.ll_home:
                getActivity().startActivity(new Intent(getActivity(), MemberManagerActivity.class));
                break;
            case R.id.ll_device:
                getActivity().startActivity(new Intent(getActivity(), DeviceManagerActivity.class));
                break;
            case R.id.ll_settings:
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.btn_login_out:
                showExitDialog();
                break;
            case R.id.ivShop: {
                // A separate API object is made here from the same APPID; the request opens the
                // release build of the mini program named in req.userName.
                IWXAPI shopApi = WXAPIFactory.createWXAPI(getContext(), APPID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                shopApi.sendReq(req);
                break;
            }
            case R.id.ivStopCar:
                intent = new Intent(getActivity(),WebViewActivity.class);
                if(SharedPreferencesUtils.getStopCarUrl().contains("http")){
                    intent.putExtra("url",""+SharedPreferencesUtils.getStopCarUrl());
                }else {
                    intent.putExtra("url","http://"+SharedPreferencesUtils.getStopCarUrl());
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showExitDialog() {
        // Cancelling the dialog and pressing its cancel button both only dismiss it; only confirm
        // goes on to doLogout.
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), getResources().getString(R.string.logout_tips));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                dialog.dismiss();
            }
        });
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                doLogout();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void doLogout() {
        // The loading dialog shown here is closed in both the success and the error callback.
        showLoadingDialog();
        // Logout sends an empty parameter map and is queued through the host cast to MainActivity.
        Call call = XTRetrofit.getTargetService(ProfileService.class).logout(new HashMap<>());
        ((MainActivity) getActivity()).enqueue(call, new SimpleCallback<Result>(getActivity()) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result data) {
                MineFragment.this.dismissLoadingDialog();
                // Local account data is cleared before the login screen starts, and the host is
                // finished so back does not return to this tab.
                MikaAuthorization.cleanAccount(getContext());
                Intent intent = new Intent(getContext(), LoginActivity.class);
                MineFragment.this.startActivity(intent);
                MineFragment.this.getActivity().finish();
            }

            @Override
            public void onRequestError(int code, String error, Response<Result> response) {
                super.onRequestError(code, error, response);
                MineFragment.this.dismissLoadingDialog();
                // Shows the server's error text, or a fixed message when it is null or empty.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(error) ? "logout failed" : error);
            }
        });
    }

    @Override
    public void loadData() {
        // Each data load refreshes the user from the server rather than reusing stored info.
        getUserInfo();
    }


    /**
     * Closes the dialog through the host, which must be a TGActionBarActivity; the request
     * callbacks in this class rely on it.
     */
    @Override
    public void dismissLoadingDialog() {
        ((TGActionBarActivity) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the application-wide bus before the base class tears down.
        TGApplicationProxy.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1003 is handled; it refreshes the header from stored data without a
        // network call.
        switch (requestCode) {
            case 1003:
                userInfo = MikaAuthorization.getUserInfo(getActivity());
                tvUserName.setText(userInfo.getName());
                tvUserPhone.setText(userInfo.getPhone());
                break;
        }
    }

    private void getUserInfo() {
        showLoadingDialog();
        enqueue(XTRetrofit.getTargetService(MikaService.class).getUserInfo(), new SimpleCallback<Result<UserInfo>>(getActivity()) {
            @Override
            public void onRequestSuccess(Response<Result<UserInfo>> response, Result<UserInfo> data) {
                // Saving must come before initView, because initView reads the user back from
                // storage, not from this response.
                MikaAuthorization.saveUserInfo(MineFragment.this.getActivity(), data.result);
                MineFragment.this.dismissLoadingDialog();
                MineFragment.this.initView();
            }

            // On error or failure only the loading dialog is closed, so the header keeps the
            // values stored earlier.
            @Override
            public void onRequestError(int code, String error, Response<Result<UserInfo>> response) {
                super.onRequestError(code, error, response);
                MineFragment.this.dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<Result<UserInfo>> call, Throwable t) {
                super.onFailure(call, t);
                MineFragment.this.dismissLoadingDialog();
            }
        });
    }
}
