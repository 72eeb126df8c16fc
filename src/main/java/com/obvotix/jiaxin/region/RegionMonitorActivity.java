/*
 * Shows live video from a region's cameras in a landscape grid of one or four playback windows and
 * lets the user control a single expanded camera. The region and camera list come from the
 * launching Intent. Each onResume rebuilds the grid and posts one CameraShowEvent per filled
 * window; this activity receives those events itself through EventBus and passes each to the
 * presenter to start that window's stream. Expanding a window shows the PTZ pad and option buttons
 * and sets cameraDeviceInfo; collapsing hides them again. A popup menu opens the add-camera
 * screen, whose result replaces the list, or deletes the selected camera after confirmation.
 */
package com.obvotix.jiaxin.region;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.manager.db.DevDataCenter;
import com.manager.device.config.PwdErrorManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.DevRecordMonitorActivity;
import com.obvotix.jiaxin.device.MyDeviceManager;
import com.obvotix.jiaxin.device.MyXMBaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.presenter.DevMonitorContract;
import com.obvotix.jiaxin.device.presenter.DevMonitorPresenter;
import com.obvotix.jiaxin.device.view.MyPlayerWinLayout;
import com.obvotix.jiaxin.event.CameraShowEvent;
import com.obvotix.jiaxin.event.DeviceUpdateEvent;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;
import com.xm.linke.face.FaceFeature;
import com.xm.ui.dialog.XMPromptDlg;
import com.xm.ui.media.MultiWinLayout;
import com.xm.ui.widget.PtzView;
import com.zyyoona7.popup.EasyPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 区域监控
 */
public class RegionMonitorActivity extends MyXMBaseActivity<DevMonitorPresenter>
        implements DevMonitorContract.IDevMonitorView, View.OnClickListener {
    /**
     * Popup menu with add and delete entries, shown as a drop-down under btnMenuIV.
     */
    private EasyPopup mCirclePop;
    private TextView mAddDeviceTv, mDeleteDeviceTv;
    private TextView mScanPhotoTv, mScanVideoTv;
    @BindView(R.id.ll_main)
    LinearLayout mMainLL;
    @BindView(R.id.rl_btn_menu)
    RelativeLayout rl_btn_menu;
    @BindView(R.id.rl_btn_back)
    RelativeLayout rl_btn_back;
    @BindView(R.id.rlOptsButton)
    RelativeLayout rlOptsButton;
    @BindView(R.id.layoutPlayWnd)
    public MyPlayerWinLayout playWndLayout;
    @BindView(R.id.wnd_layout)
    public RelativeLayout wndLayout;
    @BindView(R.id.rl_btn_container)
    public RelativeLayout rlBtnContainer;
    @BindView(R.id.iv_btn_menu)
    ImageView btnMenuIV;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivShengYin)
    ImageView ivShengYin;
    @BindView(R.id.ivHdOrSd)
    ImageView ivHdOrSd;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.ivKaCunHuiKan)
    ImageView ivKaCunHuiKan;
    @BindView(R.id.ivLongDuiJiang)
    ImageView ivLongDuiJiang;
    @BindView(R.id.ivRecord)
    ImageView ivRecord;
    @BindView(R.id.llYunCotrl)
    RelativeLayout llYunCotrl;
    @BindView(R.id.ptzView)
    PtzView ptzView;

    /**
     * Windows returned by playWndLayout.setViewCount; window i shows cameraList.get(i), so list
     * order decides placement.
     */
    private ViewGroup[] playViews;
    /**
     * Cameras in window order. Null when the Intent has no "cameraList" extra; replaced wholesale
     * by the add-camera result and shrunk by a delete.
     */
    private List<RegionDeviceInfo> cameraList;
    private int curSingleState = 0;
    private String curClickBtn = "遥控状态：无";
    /**
     * Camera of the expanded window; null while the grid is shown or when the expanded window has
     * no camera.
     */
    RegionDeviceInfo cameraDeviceInfo;


    private int portraitWidth, portraitHeight;
    /**
     * Size of the playback area in pixels, worked out in initPlayerView each time the screen
     * resumes.
     */
    private int playerMaxWidth, playerMaxHeight;

    private RegionInfo regionInfo;

    /**
     * Channel passed to the presenter and to the playback screen; setCameraDeviceInfo always sets
     * it to 0.
     */
    private int chnId;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Landscape is requested before the content view is set, so the layout is inflated for the
        // orientation initPlayerView expects.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_region_monitor);
        // Binding must come before initView, because initView uses the bound views and the popup
        // dims mMainLL.
        ButterKnife.bind(this);
        // Registering here, before onResume, means the CameraShowEvents posted there have a
        // subscriber.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // The English-labelled drawable is picked only when the locale helper returns exactly
        // "EN"; every other language gets the default one.
        if (LocalUtils.getLanguage().equals("EN")) {
            ivHdOrSd.setBackgroundResource(R.drawable.selector_gaoqing_button_en);
        } else {
            ivHdOrSd.setBackgroundResource(R.drawable.selector_gaoqing_button);
        }
        // When this extra is missing, openAddCameraPage and openDeleteCameraPage do nothing.
        regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");
        // Without this extra cameraList stays null, which onResume handles by showing a "No
        // device!" toast.
        if (getIntent().hasExtra("cameraList")) {
            cameraList = (List<RegionDeviceInfo>) getIntent().getSerializableExtra("cameraList");
        }


        // Hides the status bar and the navigation bar so the video grid fills the screen.
        setStatusBarVisible(false);
        getNavigationBar().setVisibility(View.GONE);


        // Dims mMainLL behind the popup at 0.6 with the given colour; the 160dp width is converted
        // to pixels for the current density.
        mCirclePop = EasyPopup.create()
                .setContentView(this, R.layout.popup_control_region_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setWidth(DisplayUtils.dip2px(this, 160))
                .setDimColor(getResources().getColor(R.color.color_val_333333))
                .setDimView(mMainLL)
                .apply();
        mAddDeviceTv = mCirclePop.findViewById(R.id.tv_add_device);
        mDeleteDeviceTv = mCirclePop.findViewById(R.id.tv_delete_device);
        // Each menu entry dismisses the popup after it acts, even when the action returns early
        // for lack of a region.
        mAddDeviceTv.setOnClickListener(view -> {
            openAddCameraPage();
            mCirclePop.dismiss();
        });
        mDeleteDeviceTv.setOnClickListener(view -> {
            openDeleteCameraPage();
            mCirclePop.dismiss();
        });

        //云台操作
        ptzView.setOnPtzViewListener(new PtzView.OnPtzViewListener() {
            @Override
            public void onPtzDirection(int direction, boolean bPressed) {
                // Both the press and the release of a direction are forwarded, with bPressed
                // telling them apart.
                presenter.devicePTZControl(direction, bPressed);
            }
        });

    }

    /**
     * 初始化播放的组件
     */
    private void initPlayerView() {
        // Index 0 of the resolution is the width and index 1 is the height.
        playerMaxWidth = DisplayUtils.getResolution(this)[0];
        playerMaxHeight = DisplayUtils.getResolution(this)[1];
        if (CommonUtils.isScreenOriatationPortrait(this)) {
            // Portrait: the height is the width times 0.5454…; a 1080-pixel width gives a
            // 589-pixel height.
            playerMaxHeight = (int) (playerMaxWidth * 0.545454545454f);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(playerMaxWidth, playerMaxHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            playWndLayout.setLayoutParams(lp);
        } else {
            playerMaxWidth = DisplayUtils.getResolution(this)[0];
            // Landscape reserves 50dp of height. On a 2340×1080 screen at density 3, 150 pixels
            // are removed, leaving a height of 930 and a tempWidth of 507.
            playerMaxHeight = DisplayUtils.getResolution(this)[1] - DisplayUtils.dip2px(this, 50);
            float tempWidth = playerMaxHeight * 0.545454545454f;
            // tempWidth exceeds the width only on a screen taller than it is wide; otherwise the
            // width shrinks to tempWidth.
            if (tempWidth > playerMaxWidth) {
                playerMaxHeight = (int) (playerMaxWidth / 0.545454545454f);
            } else {
                playerMaxWidth = (int) tempWidth;
            }
            // The constructor takes width first, so playerMaxHeight becomes the layout width: in
            // the example above the box is 930 wide and 507 high, centred.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(playerMaxHeight, playerMaxWidth);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            playWndLayout.setLayoutParams(lp);
        }

        // Asks the container to redraw after the player's layout params change.
        wndLayout.invalidate();
    }

    private void openDeleteCameraPage() {
        // Without a region id the server delete cannot be addressed, so nothing happens.
        if (regionInfo == null) {
            return;
        }
        // The selected window index is used as the list index, because window i shows camera i.
        int selectedId = playWndLayout.getSelectedId();
        // Selecting an empty window fails this check: with 2 cameras in 4 windows, window 3 gives
        // index 3 ≥ size 2 and shows a toast.
        if (cameraList == null || cameraList.size() <= selectedId) {
            ToastUtils.showToast(this, "No device!");
            return;
        }
        RegionDeviceInfo deleteDev = cameraList.get(selectedId);
        // The dialog names the camera; confirming dismisses it before the delete request starts.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setDescription(getResources().getString(R.string.delete_camera_tips, deleteDev.getPrdName()));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                doDelete(regionInfo.getId(), deleteDev);
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void doDelete(String id, RegionDeviceInfo deviceInfo) {
        // A null device has nothing to send, so no loading dialog or request starts.
        if (deviceInfo == null) {
            return;
        }
        showLoadingDialog();
        // The delete call takes a list, so the single device is wrapped in a one-element list.
        List<RegionDeviceInfo> list = new ArrayList<>();
        list.add(deviceInfo);
        MyDeviceManager.deleteRegionDevices(this, id, list, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result body) {
                dismissLoadingDialog();
                ToastUtils.showToast(RegionMonitorActivity.this, "delete success!");
                // After the server confirms, the device is removed from the local list too,
                // keeping windows and list indices aligned.
                if (cameraList != null && cameraList.contains(deviceInfo)) {
                    cameraList.remove(deviceInfo);
                }
                // Rebuilding the grid picks one window once at most one camera is left; calling
                // onResume directly then re-posts the camera events.
                initCamera(cameraList);
                onResume();
            }

            @Override
            public void onRequestError(int responseCode, String errorMsg, Response<Result> response) {
                super.onRequestError(responseCode, errorMsg, response);
                dismissLoadingDialog();
                // The server's message is shown when present; an empty or null message falls back
                // to a fixed text.
                ToastUtils.showToast(RegionMonitorActivity.this, TextUtils.isEmpty(errorMsg) ? "delete failed!" : errorMsg);
            }
        });
    }


    private void openAddCameraPage() {
        if (regionInfo == null) {
            return;
        }
        Intent intent = new Intent(this, AddDeviceListActivity.class);
        // The region id is sent as "areaId", along with the current cameras, to the device-list
        // screen.
        intent.putExtra("areaId", regionInfo.getId());
        intent.putExtra("isMonitor", true);
        //带上已有的摄像头
        intent.putExtra("cameraList", (Serializable) cameraList);
        // Request code 905 is the one onActivityResult matches to take back the chosen camera
        // list.
        startActivityForResult(intent, 905);
    }


    private void initPlayWnd() {
        // Two or more cameras give a 2×2 set of four windows; none, one or a null list gives one.
        // With 5 cameras only the first four are ever shown.
        if (cameraList != null && cameraList.size() > 1) {
            playViews = playWndLayout.setViewCount(4);
        } else {
            playViews = playWndLayout.setViewCount(1);
        }

        // The listener is replaced on each call, so only the latest grid's callbacks run.
        playWndLayout.setOnMultiWndListener(new MultiWinLayout.OnMultiWndListener() {

            @Override
            public boolean isDisableToChangeWndSize(int index) {
                // Returning false lets every window be expanded or collapsed.
                return false;
            }

            @Override
            public boolean onSingleWnd(int index, boolean isSingle) {
                Log.e("zjn", "onSingleWnd " + index + " boolean  " + isSingle);
                // Expanding swaps the grid controls for the PTZ pad and option buttons.
                if (isSingle) {
                    rl_btn_back.setVisibility(View.GONE);
                    rl_btn_menu.setVisibility(View.GONE);
                    llYunCotrl.setVisibility(View.VISIBLE);
                    rlOptsButton.setVisibility(View.VISIBLE);
                    // an empty window has no camera behind it
                    cameraDeviceInfo = cameraList != null && index < cameraList.size() ? cameraList.get(index) : null;
                    setCameraDeviceInfo(index);
                } else {
                    rl_btn_back.setVisibility(View.VISIBLE);
                    rl_btn_menu.setVisibility(View.VISIBLE);
                    llYunCotrl.setVisibility(View.GONE);
                    rlOptsButton.setVisibility(View.GONE);
                    cameraDeviceInfo = null;
                }
                // Returning true reports the size change as handled.
                return true;
            }

            @Override
            public void onLongPress(View view, MotionEvent event) {
            }

            @Override
            public boolean onSelectedWnd(int index, boolean isSelected) {
                // These callbacks return false, leaving each gesture to the layout's own handling.
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(int index, boolean isSingle) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(int index, boolean isSingle) {
                return false;
            }

            @Override
            public boolean onTouchEvent(int index, MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTap(View view, MotionEvent event) {
                Log.e("zjn", "onDoubleTap ");
                return false;
            }

        });
    }

    private void setCameraDeviceInfo(int index) {
        // Any failure is caught and printed: an empty window leaves cameraDeviceInfo null, so
        // getCameraSn throws and no stream starts.
        try {
            // The channel is reset to 0 before the monitor is initialised on the expanded window.
            chnId = 0;
            presenter.setChannelId(chnId);
            presenter.initMonitor(playViews[index], cameraDeviceInfo.getCameraSn());
            presenter.startMonitor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Landscape is requested again in case orientation changed while another screen was in
        // front.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Every resume starts in grid mode with no expanded camera, matching the freshly rebuilt
        // windows.
        rl_btn_back.setVisibility(View.VISIBLE);
        rl_btn_menu.setVisibility(View.VISIBLE);
        llYunCotrl.setVisibility(View.GONE);
        rlOptsButton.setVisibility(View.GONE);
        cameraDeviceInfo = null;

        // The windows are rebuilt before sizing, so playViews matches the current camera count
        // before any event is posted.
        initPlayWnd();
        initPlayerView();
        //填充播放设备
        if (cameraList == null || cameraList.size() == 0) {
            ToastUtils.showToast(this, "No device!");
            return;
        }
        for (int i = 0; i < cameraList.size(); i++) {
            // The loop stops at the window count; with 5 cameras only indices 0 to 3 are posted.
            if (i >= playViews.length) {
                break;
            }
            // EventBus's default POSTING mode delivers each event to onCameraShow at once on this
            // thread, so streams start in list order.
            EventBus.getDefault().post(new CameraShowEvent(playViews[i], cameraList.get(i).getCameraSn(), i));
        }
    }

    @Subscribe
    public void onCameraShow(CameraShowEvent event) {
        // Starts the stream for one window: the monitor is initialised with its view and camera
        // serial, then started.
        ViewGroup view = event.getView();
        presenter.initMonitor(view, event.getCameraSn());
        presenter.startMonitor();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Streams are stopped whenever the screen leaves view; onResume restarts them.
        presenter.stopMonitor();
    }

    private void initCamera(List<RegionDeviceInfo> list) {
        initPlayWnd();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first means no more CameraShowEvents arrive while the monitor is
        // destroyed.
        EventBus.getDefault().unregister(this);
        presenter.destroyMonitor();
    }

    @Override
    public DevMonitorPresenter getPresenter() {
        // Builds a presenter with this activity as its view.
        return new DevMonitorPresenter(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onUpdateFaceFrameView(FaceFeature[] features, int width, int height) {

    }

    @Override
    public void onPlayState(int msgType, final int errorCode) {
        // The password-error dialog gets the device info looked up by the presenter's current
        // device id; its resend callback is empty.
        if (errorCode == -11301) {
            // 对登陆设备时输入密码错误的信息进行处理
            XMPromptDlg.onShowPasswordErrorDialog(this, DevDataCenter.getInstance().getDevInfo(presenter.getDevId()).getSdbDevInfo(), 0, new PwdErrorManager.OnRepeatSendMsgListener() {
                @Override
                public void onSendMsg(int msgCount) {

                }
            });
        } else if (errorCode < 0) {
            // Any other negative code shows a toast with the code appended to the failure text.
            showToast((getString(R.string.open_video_f) + errorCode), 1);
        }
        // These checks are separate from the error branch above, so one call can show both an
        // error toast and a success toast.
        if (msgType == 18) {// 开始录像
            showToast(getString(R.string.record_s), 1);
        } else if (msgType == 19) {// 拍照
            showToast(getString(R.string.capture_s), 1);
        }
    }


    @Override
    public void onClick(View v) {
        // Every button bound by the ViewBinder reaches this switch, which tells them apart by view
        // id.
        switch (v.getId()) {
            case R.id.iv_btn_back:
                onBackPressed();
                break;
            case R.id.iv_btn_menu:
                mCirclePop.showAsDropDown(btnMenuIV);
                break;
            case R.id.ivClose:
                // Selected means the stream is stopped, so each click flips the state and stops or
                // starts it to match.
                if (ivClose.isSelected()) {
                    ivClose.setSelected(false);
                    presenter.startMonitor();
                } else {
                    ivClose.setSelected(true);
                    presenter.stopMonitor();
                }
                break;
            case R.id.ivShengYin:
                // Selected means sound is off; each click flips it and opens or closes voice to
                // match.
                if (ivShengYin.isSelected()) {
                    ivShengYin.setSelected(false);
                    presenter.openVoice();
                } else {
                    ivShengYin.setSelected(true);
                    presenter.closeVoice();
                }
                break;
            case R.id.ivHdOrSd:
                // Only the icon state toggles here; changeStream is called on every click whatever
                // the state.
                if (ivHdOrSd.isSelected()) {
                    ivHdOrSd.setSelected(false);
                } else {
                    ivHdOrSd.setSelected(true);
                }
                presenter.changeStream();
                break;
            case R.id.ivCamera:
                presenter.capture();
                break;
            case R.id.ivKaCunHuiKan:
                // The playback screen needs a camera, so nothing happens while in grid mode or on
                // an empty window.
                if (cameraDeviceInfo == null) {
                    return;
                }
                Intent recordIntent = new Intent(getContext(), DevRecordMonitorActivity.class);
                recordIntent.putExtra("devId", cameraDeviceInfo.getCameraSn());
                recordIntent.putExtra("chnId", chnId);
                recordIntent.putExtra("devName", cameraDeviceInfo.getPrdName());
                startActivity(recordIntent);
                break;
            case R.id.ivLongDuiJiang:
                // The first click only installs this touch listener. Because onTouch returns true,
                // the view's own touch handling and its click listener stop running afterwards,
                // and each press and release starts and stops two-way talk.
                ivLongDuiJiang.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: //按下
                                ivLongDuiJiang.setSelected(true);
                                presenter.startIntercomAndTalk();
                                break;
                            case MotionEvent.ACTION_UP: //松开
                            case MotionEvent.ACTION_CANCEL:
                                ivLongDuiJiang.setSelected(false);
                                presenter.stopTalkAndHear();
                                break;
                        }
                        return true;
                    }
                });
                break;
            case R.id.ivRecord:
                // Selected means recording; each click flips it and starts or stops recording to
                // match.
                if (ivRecord.isSelected()) {
                    ivRecord.setSelected(false);
                    presenter.stopRecord();
                } else {
                    ivRecord.setSelected(true);
                    presenter.startRecord();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than codes 100 and 105 are ignored for every request code.
        if (resultCode != 100 && resultCode != 105) {
            return;
        }
        if (requestCode == 900 && data != null) {
            String name = data.getStringExtra("name");
            getNavigationBar().setMiddleText(name);
        } else if (requestCode == 901) {
            // After request 901 an update event goes to subscribers and this screen closes.
            EventBus.getDefault().post(new DeviceUpdateEvent(null));
            this.finish();
        } else if (requestCode == 902) {

        } else if (requestCode == 903) {

        } else if (requestCode == 904) {


        } else if (requestCode == 905) {     //添加摄像头
            // The add screen's selection replaces the list outright. The windows are rebuilt now,
            // and onResume, which runs after this method on return, starts the streams.
            if (data != null && data.hasExtra("selectedCameraList")) {
                cameraList = (List<RegionDeviceInfo>) data.getSerializableExtra("selectedCameraList");
                initCamera(cameraList);
            }

        }
    }


    private void openLog() {

    }

    private void setStatusBarVisible(boolean isVisible) {
        // Showing the status bar clears both fullscreen and no-limits layout flags; hiding sets
        // both, so content can extend under the system bars.
        if (isVisible) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags = attrs.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

}
