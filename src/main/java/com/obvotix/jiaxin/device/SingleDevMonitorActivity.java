/*
 * Shows one gate or door device: status texts, door controls, live camera windows or a static or
 * animated picture, and power buttons for SMART_ROBOT devices. onCreate binds views, registers
 * with EventBus, builds the popups and reads the device, region and cameras from the intent.
 * onResume sizes the player and posts a CameraShowEvent per camera, which onCameraShow hands to
 * DevMonitorPresenter. getDeviceStatus runs once at set-up and again whenever the timer task
 * started on the first control press sends message 0 to mhandler. Each reply sets waitTime and
 * strOnOff, which chooses the next animation. reset reruns set-up for a device picked from the
 * door list.
 */
package com.obvotix.jiaxin.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.manager.ScreenOrientationManager;
import com.manager.db.DevDataCenter;
import com.manager.device.config.PwdErrorManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.authorise.UseDevStatusrInfo;
import com.obvotix.jiaxin.device.adapter.DeviceListMenuAdapter;
import com.obvotix.jiaxin.device.data.DeviceAttrInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.presenter.DevMonitorContract;
import com.obvotix.jiaxin.device.presenter.DevMonitorPresenter;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.device.view.DoorControlDetailView;
import com.obvotix.jiaxin.device.view.DoorVerticalControlView;
import com.obvotix.jiaxin.device.view.MyPlayerWinLayout;
import com.obvotix.jiaxin.event.CameraShowEvent;
import com.obvotix.jiaxin.event.DeviceUpdateEvent;
import com.obvotix.jiaxin.event.DoorChangedEvent;
import com.obvotix.jiaxin.profile.DeviceMemberListActivity;
import com.obvotix.jiaxin.profile.DeviceTransActivity;
import com.obvotix.jiaxin.profile.MemberService;
import com.obvotix.jiaxin.profile.OperateMessageListActivity;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.region.ModifyDeviceNameActivity;
import com.obvotix.jiaxin.region.RegionService;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.ClickUtils;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.obvotix.jiaxin.utils.DeviceUtils;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.obvotix.jiaxin.utils.MyTimeTask;
import com.obvotix.jiaxin.utils.TipHelper;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.DateUtils;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.xm.linke.face.FaceFeature;
import com.xm.ui.dialog.XMPromptDlg;
import com.xm.ui.media.MultiWinLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zyyoona7.popup.EasyPopup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Response;

/**
 * The view fields are assigned by SingleDevMonitorActivity$$ViewBinder during ButterKnife.bind in
 * onCreate, so they are null until that call and must not be touched earlier.
 */
public class SingleDevMonitorActivity extends MyXMBaseActivity<DevMonitorPresenter> implements DevMonitorContract.IDevMonitorView {

    public TextView workState;

    public TextView doorState;

    public TextView work_state1;

    public TextView handleTimeTv;

    public TextView handleTimeTv1;


    public TextView remoteControlState;
    LinearLayout mMainLL;
    public MyPlayerWinLayout playWndLayout;

    public RelativeLayout wndLayout;
    public RelativeLayout rlBtnContainer;

    public LinearLayout bodyContainer;
    DoorVerticalControlView doorVerticalControlView;
    DoorControlDetailView doorControlDetailView;


    GifImageView gvImageView;


    LinearLayout llOtherButton;

    LinearLayout llPowerOff;

    LinearLayout llPowerOn;

    ImageView ivPowerState;

    TextView tvPowerState;

    /**
     * 开、关、停状态
     */
    private static final String UP = "0";
    /**
     * UP, DOWN and STOP are the values strOnOff takes; getDeviceStatus derives them from the
     * last-operation text, and playCurrentGif compares only against STOP.
     */
    private static final String DOWN = "1";
    private static final String STOP = "2";
    /**
     * Read from the intent only on first set-up; when its name is non-empty it replaces the device
     * name as the title.
     */
    private RegionInfo regionInfo;
    /**
     * The device being shown, set from the "itemData" extra or by reset; initDoor and
     * getDeviceStatus read it without a null check, so it must be set before initData runs.
     */
    private RegionDeviceInfo doorDeviceInfo;

    private EasyPopup moreMenu;
    private EasyPopup doorListMenu;
    private TGRecyclerView doorListView;
    private DeviceListMenuAdapter menuAdapter;

    private TextView mScanLogTv;
    private TextView mOperatorLog;
    private TextView mModifyNameTv;
    private TextView mModifyTypeTv;
    private TextView mRelateCameraTv;
    private TextView mShareTv;
    private TextView mTransferTv;
    private int portraitWidth;
    private int portraitHeight;
    private ScreenOrientationManager screenOrientationManager;

    /**
     * Null or empty means no cameras: the player is hidden and gvImageView shows a picture
     * instead. More than one camera switches the player to four windows.
     */
    private List<RegionDeviceInfo> cameraList;

    private int curSingleState = 0;

    private String curClickBtn = "遥控状态：无";

    private ViewGroup[] playViews;
    private int playerMaxWidth;
    private int playerMaxHeight;
    /**
     * Lets only the first status response carrying device data set the static picture; later
     * responses update the texts and strOnOff only.
     */
    private boolean isFirstInit = true;
    /**
     * Created once, on the first control press, with the waitTime current at that moment, and
     * stopped in onDestroy; later changes to waitTime do not reach an existing task.
     */
    private MyTimeTask myTimeTask = null;
    private GifDrawable mGifDrawable;
    /**
     * Milliseconds handed to MyTimeTask; 5000 until a status response replaces it.
     */
    private long waitTime = 5000;

    private String strDoorNum = "";
    /**
     * Last known movement state as UP, DOWN or STOP; it starts as "2", the STOP value, so before
     * any response the stop-variant GIFs are chosen.
     */
    private String strOnOff = "2";



    /**
     * Loop count applied to every door GIF through setLoopCount.
     */
    private int animLoopCount = 3;


    /**
     * Built in a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs there. Message 0, the only one handled, starts getDeviceStatus and its
     * view updates on the main thread even when it is sent from the timer's task.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                getDeviceStatus();
            }
        }
    };

    /**
     * Posts the device id and prdSn to getUserDevStatus. On a success that carries a device record
     * it updates waitTime, the state and time texts and strOnOff, and on the first such reply it
     * may set the placeholder picture. Replies without a device change nothing, and errors get
     * only the default callback handling.
     */
    private void getDeviceStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", doorDeviceInfo.getId());
        params.put("prdSn", doorDeviceInfo.getPrdSn());
        enqueue(
                XTRetrofit.getTargetService(RegionService.class).getUserDevStatus(params),
                new SimpleCallback<Result<UseDevStatusrInfo>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<UseDevStatusrInfo>> response, Result<UseDevStatusrInfo> result) {
                        Log.e("zjn", "我执行了 ");
                        if (result != null && result.result != null && result.result.getDevice() != null) {
                            try {
                                // The server wait time is read as seconds: "3" gives 3000 ms,
                                // while "8" gives 8000 and is capped to 5000. A null or
                                // non-numeric value throws, and the fallback is 2000.
                                waitTime = Integer.valueOf(result.result.getDevice().getWaitTime()) * 1000;
                                if (waitTime > 5000) {
                                    waitTime = 5000;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                waitTime = 2000;
                            }
                            // Chinese locales show the lastOpstr and onoffStr texts, others
                            // lastOpen and onoffEn; the same locale choice is repeated below,
                            // where strOnOff is derived.
                            if (LocalUtils.isChinese()) {
                                remoteControlState.setText(getResources().getString(R.string.control_state2) + result.result.getDevice().getLastOpstr());
                                doorState.setText(getResources().getString(R.string.device_door_state, result.result.getDevice().getOnoffStr()));
                            } else {
                                remoteControlState.setText(getResources().getString(R.string.control_state2) + result.result.getDevice().getLastOpen());
                                doorState.setText(getResources().getString(R.string.device_door_state, result.result.getDevice().getOnoffEn()));
                            }
                            // isOnline is compared as the string "0": only that exact value means
                            // offline, so null or any other value shows the normal state.
                            if (!"0".equals(result.result.getDevice().getIsOnline())) {
                                work_state1.setText(getResources().getString(R.string.work_state_normal));

                            } else {
                                work_state1.setText(getResources().getString(R.string.work_state_offline));
                            }
                            // Both time fields are parsed as long and formatted by DateUtils; a
                            // null or non-numeric value throws NumberFormatException, and the
                            // label then shows "00:00:00".
                            try {
                                handleTimeTv.setText(DateUtils.date2String(Long.valueOf(result.result.getDevice().getOnoffTime()), "yyyy-MM-dd HH:mm:ss"));
                            } catch (Exception e) {
                                handleTimeTv.setText("00:00:00");
                            }
                            try {
                                handleTimeTv1.setText(DateUtils.date2String(Long.valueOf(result.result.getDevice().getLastOptime()), "yyyy-MM-dd HH:mm:ss"));
                            } catch (Exception e) {
                                handleTimeTv1.setText("00:00:00");
                            }


                            if (LocalUtils.isChinese()) {
                                remoteControlState.setText(getResources().getString(R.string.control_state2) + result.result.getDevice().getLastOpstr());
                                doorState.setText(getResources().getString(R.string.device_door_state, result.result.getDevice().getOnoffStr()));
                                // The checks run in order and the first match wins, so a text
                                // containing both "开" and "停" maps to UP. Text that matches
                                // nothing leaves strOnOff unchanged, and empty text skips the
                                // mapping.
                                if (!TextUtils.isEmpty(result.result.getDevice().getLastOpstr())) {
                                    if (result.result.getDevice().getLastOpstr().contains("开") || result.result.getDevice().getLastOpstr().contains("移动")) {
                                        strOnOff = UP;

                                    } else if (result.result.getDevice().getLastOpstr().contains("关") || result.result.getDevice().getLastOpstr().contains("复位")) {
                                        strOnOff = DOWN;

                                    } else if (result.result.getDevice().getLastOpstr().contains("停")) {
                                        strOnOff = STOP;
                                    }

                                }

                            } else {
                                remoteControlState.setText(getResources().getString(R.string.control_state2) + result.result.getDevice().getLastOpen());
                                doorState.setText(getResources().getString(R.string.device_door_state, result.result.getDevice().getOnoffEn()));
                                if (!TextUtils.isEmpty(result.result.getDevice().getLastOpen())) {
                                    // In other locales the keywords are case-sensitive: "Open" or
                                    // "MOVE" maps to UP, "Close" or "RETURN" to DOWN, "Stop" to
                                    // STOP.
                                    if (result.result.getDevice().getLastOpen().contains("Open") || result.result.getDevice().getLastOpen().contains("MOVE")) {
                                        strOnOff = UP;

                                    } else if (result.result.getDevice().getLastOpen().contains("Close") || result.result.getDevice().getLastOpen().contains("RETURN")) {
                                        strOnOff = DOWN;

                                    } else if (result.result.getDevice().getLastOpen().contains("Stop")) {
                                        strOnOff = STOP;
                                    }

                                }
                            }
                            // The static picture is set only when no camera is shown, because with
                            // cameras initData hides gvImageView.
                            if (isFirstInit) {
                                isFirstInit = false;
                                if (cameraList == null || cameraList.isEmpty()) {
                                    initNoDeviceGif(result);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message, Response<Result<UseDevStatusrInfo>> response) {
                        super.onRequestError(code, message, response);

                    }
                });
    }

    /**
     * Picks a static image for gvImageView from the door type and the last operation text, and
     * sets wndLayout's background colour. "平移门", "悬浮门", "伸缩门" and "伸缩平移门" use the sliding-gate
     * images and "智慧机器人" the robot images; any other type changes nothing. Empty or unmatched text
     * falls back to the stop image. In non-Chinese locales it also rewrites remoteControlState and
     * doorState.
     */
    private void initNoDeviceGif(Result<UseDevStatusrInfo> result) {
        if (doorDeviceInfo != null) {
            if (doorDeviceInfo.getDoorType().equals("平移门")) {
                wndLayout.setBackgroundColor(getResources().getColor(R.color.color_val_0c1728));
                if (LocalUtils.isChinese()) {
                    if (!TextUtils.isEmpty(result.result.getDevice().getLastOpstr())) {

                        if (result.result.getDevice().getLastOpstr().contains("开")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_open);
                        } else if (result.result.getDevice().getLastOpstr().contains("关")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_close);
                        } else if (result.result.getDevice().getLastOpstr().contains("停")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        } else {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        }
                    } else {
                        gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                    }


                } else {
                    remoteControlState.setText(getResources().getString(R.string.control_state2) + result.result.getDevice().getLastOpen());
                    doorState.setText(getResources().getString(R.string.device_door_state, result.result.getDevice().getOnoffEn()));

                    if (!TextUtils.isEmpty(result.result.getDevice().getLastOpen())) {
                        if (result.result.getDevice().getLastOpen().contains("Open")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_open);
                        } else if (result.result.getDevice().getLastOpen().contains("Close")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_close);
                        } else if (result.result.getDevice().getLastOpen().contains("Stop")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        } else {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        }
                    } else {
                        gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                    }

                }


            } else if (doorDeviceInfo.getDoorType().equals("悬浮门")) {
                wndLayout.setBackgroundColor(getResources().getColor(R.color.color_val_0c1728));
                if (LocalUtils.isChinese()) {
                    if (!TextUtils.isEmpty(result.result.getDevice().getLastOpstr())) {

                        if (result.result.getDevice().getLastOpstr().contains("开")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_open);
                        } else if (result.result.getDevice().getLastOpstr().contains("关")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_close);
                        } else if (result.result.getDevice().getLastOpstr().contains("停")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        } else {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        }
                    } else {
                        gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                    }


                } else {
                    remoteControlState.setText(getResources().getString(R.string.control_state2) + result.result.getDevice().getLastOpen());
                    doorState.setText(getResources().getString(R.string.device_door_state, result.result.getDevice().getOnoffEn()));

                    if (!TextUtils.isEmpty(result.result.getDevice().getLastOpen())) {
                        if (result.result.getDevice().getLastOpen().contains("Open")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_open);
                        } else if (result.result.getDevice().getLastOpen().contains("Close")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_close);
                        } else if (result.result.getDevice().getLastOpen().contains("Stop")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        } else {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        }
                    } else {
                        gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                    }

                }

            }else if (doorDeviceInfo.getDoorType().equals("智慧机器人")) {

                wndLayout.setBackgroundColor(getResources().getColor(R.color.color_val_0c1728));
                if (LocalUtils.isChinese()) {
                    if (!TextUtils.isEmpty(result.result.getDevice().getLastOpstr())) {

                        // The robot branch also accepts "移动" as open and "复位" as closed, matching
                        // the strOnOff mapping in getDeviceStatus; the gate branches accept only
                        // "开", "关" and "停".
                        if (result.result.getDevice().getLastOpstr().contains("开") || result.result.getDevice().getLastOpstr().contains("移动")) {
                            gvImageView.setImageResource(R.drawable.icon_smart_robot_open);
                        } else if (result.result.getDevice().getLastOpstr().contains("关") || result.result.getDevice().getLastOpstr().contains("复位")) {
                            gvImageView.setImageResource(R.drawable.icon_smart_robot_close);
                        } else if (result.result.getDevice().getLastOpstr().contains("停")) {
                            gvImageView.setImageResource(R.drawable.icon_smart_robot_stop);
                        } else {
                            gvImageView.setImageResource(R.drawable.icon_smart_robot_stop);
                        }
                    } else {
                        gvImageView.setImageResource(R.drawable.icon_smart_robot_stop);
                    }


                } else {
                    remoteControlState.setText(getResources().getString(R.string.control_state2) + result.result.getDevice().getLastOpen());
                    doorState.setText(getResources().getString(R.string.device_door_state, result.result.getDevice().getOnoffEn()));

                    if (!TextUtils.isEmpty(result.result.getDevice().getLastOpen())) {
                        if (result.result.getDevice().getLastOpen().contains("Open") || result.result.getDevice().getLastOpen().contains("MOVE")) {
                            gvImageView.setImageResource(R.drawable.icon_smart_robot_open);
                        } else if (result.result.getDevice().getLastOpen().contains("Close") || result.result.getDevice().getLastOpen().contains("RETURN")) {
                            gvImageView.setImageResource(R.drawable.icon_smart_robot_close);
                        } else if (result.result.getDevice().getLastOpen().contains("Stop")) {
                            gvImageView.setImageResource(R.drawable.icon_smart_robot_stop);
                        } else {
                            gvImageView.setImageResource(R.drawable.icon_smart_robot_stop);
                        }
                    } else {
                        gvImageView.setImageResource(R.drawable.icon_smart_robot_stop);
                    }

                }

            } else if (doorDeviceInfo.getDoorType().equals("伸缩门")) {
                wndLayout.setBackgroundColor(getResources().getColor(R.color.color_val_0c1728));
                if (LocalUtils.isChinese()) {
                    if (!TextUtils.isEmpty(result.result.getDevice().getLastOpstr())) {

                        if (result.result.getDevice().getLastOpstr().contains("开")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_open);
                        } else if (result.result.getDevice().getLastOpstr().contains("关")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_close);
                        } else if (result.result.getDevice().getLastOpstr().contains("停")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        } else {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        }
                    } else {
                        gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                    }


                } else {
                    remoteControlState.setText(getResources().getString(R.string.control_state2) + result.result.getDevice().getLastOpen());
                    doorState.setText(getResources().getString(R.string.device_door_state, result.result.getDevice().getOnoffEn()));

                    if (!TextUtils.isEmpty(result.result.getDevice().getLastOpen())) {
                        if (result.result.getDevice().getLastOpen().contains("Open")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_open);
                        } else if (result.result.getDevice().getLastOpen().contains("Close")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_close);
                        } else if (result.result.getDevice().getLastOpen().contains("Stop")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        } else {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        }
                    } else {
                        gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                    }

                }

            } else if (doorDeviceInfo.getDoorType().equals("伸缩平移门")) {

                wndLayout.setBackgroundColor(getResources().getColor(R.color.color_val_0c1728));
                if (LocalUtils.isChinese()) {
                    if (!TextUtils.isEmpty(result.result.getDevice().getLastOpstr())) {

                        if (result.result.getDevice().getLastOpstr().contains("开")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_open);
                        } else if (result.result.getDevice().getLastOpstr().contains("关")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_close);
                        } else if (result.result.getDevice().getLastOpstr().contains("停")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        } else {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        }
                    } else {
                        gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                    }


                } else {
                    remoteControlState.setText(getResources().getString(R.string.control_state2) + result.result.getDevice().getLastOpen());
                    doorState.setText(getResources().getString(R.string.device_door_state, result.result.getDevice().getOnoffEn()));

                    if (!TextUtils.isEmpty(result.result.getDevice().getLastOpen())) {
                        if (result.result.getDevice().getLastOpen().contains("Open")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_open);
                        } else if (result.result.getDevice().getLastOpen().contains("Close")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_close);
                        } else if (result.result.getDevice().getLastOpen().contains("Stop")) {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        } else {
                            gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                        }
                    } else {
                        gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                    }

                }

            }
        }
    }


    /**
     * Order matters here: views must be bound before initView touches them. initData must run
     * before onResume, since it fills playViews through initPlayWnd and onResume indexes into that
     * array.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制使用竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_device_camera);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData(true);
    }

    /**
     * Portrait shows the status and navigation bars and hides the on-video button row; landscape
     * does the reverse. It then sets up the title bar, the "more" popup with its scan-log and
     * operation-log entries, and the door-list popup, whose list gets a 1 px divider. Calling it
     * again, as reset does, builds both popups and their listeners anew.
     */
    private void initView() {
        if (CommonUtils.isScreenOriatationPortrait(this)) {
            setStatusBarVisible(true);
            setNavigationBarVisible(true);
            rlBtnContainer.setVisibility(View.GONE);
        } else {
            setNavigationBarVisible(false);
            setStatusBarVisible(false);
            rlBtnContainer.setVisibility(View.VISIBLE);
        }
        getNavigationBar().setMiddleText(getString(R.string.device_preview));

        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        getNavigationBar().setRightButtonEnabled(true);
        getRightBarButton().setText(getResources().getString(R.string.device_show_more));
        getNavigationBar().getRightNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The -3 dp vertical offset lifts the popup 3 dp closer to the right button.
                moreMenu.showAsDropDown(getNavigationBar().getRightNaviButton(), 0, -DisplayUtils.dip2px(SingleDevMonitorActivity.this, 3));
            }
        });

        moreMenu = EasyPopup.create()
                .setContentView(this, R.layout.popup_single_device_more_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setWidth(DisplayUtils.dip2px(this, 160))
                .setDimColor(getResources().getColor(R.color.color_val_333333))
                .setDimView(mMainLL)
                .apply();
        mScanLogTv = (TextView) moreMenu.findViewById(R.id.tv_scan_log);
        mOperatorLog = (TextView) moreMenu.findViewById(R.id.tv_Operator_log);
        mScanLogTv.setOnClickListener(v -> {
            openLog();
            moreMenu.dismiss();
        });
        mOperatorLog.setOnClickListener(v -> {
            openOperatorLog();
            moreMenu.dismiss();
        });

        doorListMenu = EasyPopup.create()
                .setContentView(this, R.layout.popup_device_list_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setWidth(DisplayUtils.dip2px(this, 260))
                .setDimColor(getResources().getColor(R.color.color_val_333333))
                .setDimView(mMainLL)
                .apply();
        doorListView = doorListMenu.findViewById(R.id.deviceListView);
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration
                .Builder(this)
                .colorResId(R.color.color_val_999999)
                .size(1)
                .build();
        doorListView.addItemDecoration(horizontalDividerItemDecoration);
    }


    /**
     * Fetches up to 1000 members from offset 0 and stores them on the application object, and only
     * after that opens the share screen; on error it just closes the loading dialog.
     */
    private void requestMemberList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 1000);
        enqueue(
                XTRetrofit.getTargetService(MemberService.class).getMemberList(params),
                new SimpleCallback<Result<MemberListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<MemberListWrapper>> response, Result<MemberListWrapper> result) {

                        dismissLoadingDialog();
                        ((MikaApplication) MikaApplication.getContext()).setMemberList(result.result.getList());
                        openShare();
                    }

                    @Override
                    public void onRequestError(int code, String message, Response<Result<MemberListWrapper>> response) {
                        dismissLoadingDialog();

                        super.onRequestError(code, message, response);
                    }
                });
    }

    /**
     * Sizes playWndLayout from the screen resolution and centres it in its parent. Portrait: a
     * 1080 px wide screen gives a height of (int)(1080 × 0.54545456) = 589. Landscape with
     * resolution [2340, 1080] and 50 dp at 150 px: the height field becomes 930, and 930 ×
     * 0.54545456 ≈ 507.27 is below 2340, so the width field becomes 507. The params then take 930
     * as width and 507 as height. When the scaled value exceeds the width field, the height field
     * is instead recomputed by dividing.
     */
    private void initPlayerView() {
        playerMaxWidth = DisplayUtils.getResolution(this)[0];
        playerMaxHeight = DisplayUtils.getResolution(this)[1];
        if (CommonUtils.isScreenOriatationPortrait(this)) {
            playerMaxHeight = (int) (playerMaxWidth * 0.54545456f);
            //横屏竖屏控制
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(playerMaxWidth, playerMaxHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            playWndLayout.setLayoutParams(params);
        } else {
            playerMaxWidth = DisplayUtils.getResolution(this)[0];
            playerMaxHeight = (DisplayUtils.getResolution(this)[1] - DisplayUtils.dip2px(this, 50));
            float realHeight = playerMaxHeight * 0.54545456f;
            if (realHeight > playerMaxWidth) {
                playerMaxHeight = (int) (playerMaxWidth / 0.54545456f);
            } else {
                playerMaxWidth = (int) realHeight;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(playerMaxHeight, playerMaxWidth);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            playWndLayout.setLayoutParams(params);
        }
        wndLayout.invalidate();
    }

    /**
     * More than one camera gives four play windows, otherwise one, and playViews keeps them for
     * onResume. A tap closes the door-list popup. A double tap in portrait with a single window
     * requests landscape and returns true; in every other case it returns false.
     */
    private void initPlayWnd() {
        //播放窗口
        if (cameraList != null && cameraList.size() > 1) {
            playViews = playWndLayout.setViewCount(4);
        } else {
            playViews = playWndLayout.setViewCount(1);
        }
        playWndLayout.setOnMultiWndListener(new MultiWinLayout.OnMultiWndListener() {
            @Override
            public boolean isDisableToChangeWndSize(int i) {
                return false;
            }

            @Override
            public boolean onTouchEvent(int i, MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onSingleWnd(int i, boolean b) {
                return true;
            }

            @Override
            public boolean onSelectedWnd(int i, boolean b) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(int i, boolean b) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(int i, boolean b) {
                if (doorListMenu != null) {
                    doorListMenu.dismiss();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(View view, MotionEvent e) {
                if (playWndLayout.isSingleWnd() && CommonUtils.isScreenOriatationPortrait(SingleDevMonitorActivity.this)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onLongPress(View view, MotionEvent e) {

            }
        });
    }

    /**
     * With isFirst true it reads the "regionInfo", "itemData" and optional "cameraList" extras;
     * reset passes false so the device and cameras it has just set are kept. It then sets up the
     * door controls, shows either the player or gvImageView depending on whether any camera
     * exists, and builds the play windows.
     */
    private void initData(boolean isFirst) {
        if (isFirst) {
            regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");
            doorDeviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("itemData");
            if (getIntent().hasExtra("cameraList")) {
                cameraList = (List<RegionDeviceInfo>) getIntent().getSerializableExtra("cameraList");
            }
        }
        initDoor();
        if (cameraList == null || cameraList.isEmpty()) {
            playWndLayout.setVisibility(View.GONE);
            gvImageView.setVisibility(View.VISIBLE);
        } else {
            playWndLayout.setVisibility(View.VISIBLE);
            gvImageView.setVisibility(View.GONE);
        }
        initCamera(cameraList);
    }

    /**
     * Handles the four click-bound views. A click that ClickUtils.isReClick flags for the same id
     * is dropped, and with no device an error toast is shown. Power off sends mode 0 and power on
     * sends mode 1; the menu button loads the door list.
     */
    public void handleClick(final View view) {
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }
        if (doorDeviceInfo == null) {
            showToast(R.string.tiger_errorcode_10010);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_btn_back:
                onBackPressed();
                break;
            case R.id.iv_btn_menu:
                getAllDoorList();
                break;
            case R.id.ll_power_off:
                setPowerOpts(0);
                break;
            case R.id.ll_power_on:
                setPowerOpts(1);

        }
    }

    /**
     * Sends a set_lock command for the device. For value 1, inputData is
     * [{"tag":"mode","valueType":"text","value":"1"}], and sn is the current time in milliseconds
     * as text. The phone vibrates for 300 ms, and a loading dialog stays up until the reply. On
     * error the toast appends the server message.
     */
    private void setPowerOpts(int value) {

        showLoadingDialog();
        TipHelper.vibrate(this, 300);

        Map map = new HashMap<String, String>();

        String tempStr = "[{\"tag\":\"mode\",\"valueType\":\"text\",\"value\":\""+value+"\"}]";

        String tempSn = System.currentTimeMillis() + "";

        map.put("prdSn", "" + doorDeviceInfo.getPrdSn());
        map.put("sn", "" + tempSn);
        map.put("tag", "set_lock");
        map.put("inputData", tempStr);

        enqueue(
                XTRetrofit.getTargetService(DeviceService.class).sendFunc(map),
                new SimpleCallback<Result>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result result) {

                        dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), R.string.mine_modify_username_success);



                        // The lock state is queried 1500 ms after the success reply; runOnUiThread
                        // makes sure that query is started from the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SingleDevMonitorActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getDeviceAttrInfo();
                                    }
                                });
                            }
                        }, 1500);

                    }

                    @Override
                    public void onRequestError(int code, String message, Response<Result> response) {
                        super.onRequestError(code, message, response);
                        dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.mine_modify_username_failed) + " " + message);
                    }

                });
    }


    /**
     * Asks for the device's lock_state attribute and looks only at the first list entry. If its
     * tag is lock_state, the value is stored in lock_state: "0" shows the shangdian icon, any
     * other value yishangdian. Non-success codes, empty lists and other tags change nothing.
     */
    private void getDeviceAttrInfo() {
        if (doorDeviceInfo == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("prdSn", doorDeviceInfo.getPrdSn());
        params.put("tag", "lock_state");
        enqueue(
                XTRetrofit.getTargetService(DeviceService.class).getDeviceAttr(params),
                new SimpleCallback<Result<List<DeviceAttrInfo>>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<List<DeviceAttrInfo>>> response, Result<List<DeviceAttrInfo>> result) {
                        if (result.result != null && result.code == Result.RESULT_CODE_SUCCESS) {
                            List<DeviceAttrInfo> list = result.result;
                            if (list != null && list.size() > 0) {
                                DeviceAttrInfo tempDev = list.get(0);
                                if (tempDev!= null &&("lock_state").equals(tempDev.getTag())) {
                                    lock_state = tempDev.getValue();

                                    if("0".equals(tempDev.getValue())){
                                        ivPowerState.setImageResource(R.drawable.icon_smart_robot_button_shangdian);
                                    }else{
                                        ivPowerState.setImageResource(R.drawable.icon_smart_robot_button_yishangdian);
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message, Response<Result<List<DeviceAttrInfo>>> response) {
                        super.onRequestError(code, message, response);
                    }
                });
    }

    /**
     * Last lock_state value read from the device; "0" until the first successful query.
     */
    public String lock_state = "0";

    /**
     * Resizes the player for the current orientation, then posts one CameraShowEvent pairing
     * playViews[i] with camera i. With EventBus's default posting mode, onCameraShow runs during
     * each post, so monitoring starts camera by camera. With no cameras it only toasts "No
     * Device.". reset also calls this directly.
     */
    @Override
    protected void onResume() {
        super.onResume();

        initPlayerView();
        if (cameraList == null || cameraList.size() == 0) {
            ToastUtils.showToast(this, "No Device.");
        } else {
            for (int i = 0; i < cameraList.size(); i++) {
                EventBus.getDefault().post(new CameraShowEvent(playViews[i], cameraList.get(i).getCameraSn(), i));
            }
        }
    }

    /**
     * Initialises the event's camera in its view through the presenter and starts it; it runs once
     * for each event posted in onResume.
     */
    @Subscribe
    public void onCameraShow(CameraShowEvent event) {
        ViewGroup view = event.getView();
        presenter.initMonitor(view, event.getCameraSn());
        presenter.startMonitor();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Monitoring stops whenever the activity is no longer visible and is restarted by the events
     * posted in the next onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        presenter.stopMonitor();
    }

    /**
     * Opens the camera picker with request code 0; onActivityResult reads "selectedCameraList"
     * from its result when the result code is 100.
     */
    private void addCamera() {
        if (doorDeviceInfo == null) {
            return;
        }
        Intent intent = new Intent(this, DoorBindCameraList.class);
        intent.putExtra("devId", doorDeviceInfo.getId());
        startActivityForResult(intent, 0);
    }

    /**
     * Sets the title to the region name if it is non-empty, else to the device name, and sets the
     * door-state text. It then wires both door control views, fetches the status at once, and for
     * SMART_ROBOT devices shows the power buttons and reads lock_state.
     */
    private void initDoor() {
        getNavigationBar().setRightButtonEnabled(true);
        getNavigationBar().setMiddleText(doorDeviceInfo.getPrdName());
        if (regionInfo != null && !TextUtils.isEmpty(regionInfo.getName())) {
            getNavigationBar().setMiddleText(regionInfo.getName());
        }
        // Here isOnline is numeric on the device record, and 0 means offline; the status response
        // compares a string "0" instead.
        String online = doorDeviceInfo.getIsOnline() == 0
                ? getResources().getString(R.string.device_offline)
                : getResources().getString(R.string.device_online);
        doorState.setText(getResources().getString(R.string.device_door_state, online));

        //门控制
        doorVerticalControlView.initView(doorDeviceInfo);
        doorVerticalControlView.setListener(view -> {
            handleTimeTv.setVisibility(View.VISIBLE);
            handleTimeTv1.setVisibility(View.VISIBLE);
            if (myTimeTask == null) {
                // MyTimeTask receives waitTime as it stands now and a task that only sends message
                // 0, leaving the request itself to mhandler on the main thread.
                myTimeTask = new MyTimeTask(waitTime, new TimerTask() {
                    @Override
                    public void run() {
                        mhandler.sendEmptyMessage(0);
                    }
                });
                myTimeTask.start();
            }
        });
        doorControlDetailView.initView(doorDeviceInfo);
        doorControlDetailView.setActivity(this);
        doorControlDetailView.setListener(new DoorControlDetailView.OnButtonClickListener() {
            @Override
            public void onClick(String strOnoff, String doorNum, String keyNum) {
                handleTimeTv.setVisibility(View.VISIBLE);
                handleTimeTv1.setVisibility(View.VISIBLE);
                if (myTimeTask == null) {
                    myTimeTask = new MyTimeTask(waitTime, new TimerTask() {
                        @Override
                        public void run() {

                            mhandler.sendEmptyMessage(0);
                        }
                    });
                    myTimeTask.start();
                }

                Log.e("zjn",   "开关状态" + doorNum + " 按下按钮 = " + keyNum);
                // The animation plays only when no camera is shown and the device record is
                // online; doorNum selects open, close or stop in playCurrentGif.
                if ((cameraList == null || cameraList.size() == 0) && doorDeviceInfo.getIsOnline() != 0) {
                    playCurrentGif(doorNum);
                }
            }
        });
        // This fetch fills the texts right away; later refreshes come only from the timer started
        // by a control press.
        getDeviceStatus();

        if ("SMART_ROBOT".equals(doorDeviceInfo.getPrdType())) {
            llOtherButton.setVisibility(View.VISIBLE);
            getDeviceAttrInfo();
        } else {
            llOtherButton.setVisibility(View.GONE);
        }

    }

    /**
     * Type "0" plays an open animation, "1" a close animation, and "2" shows the static stop
     * image; other values do nothing. When strOnOff is STOP the stop_open or stop_close GIF is
     * chosen, otherwise all_open or all_close. Each GIF replaces mGifDrawable and loops
     * animLoopCount times. The four gate types share the sliding-gate files, "智慧机器人" uses the
     * robot files, and other types change nothing. A failed GIF load is rethrown as
     * RuntimeException.
     */
    private void playCurrentGif(String type) {
        Log.e("zjn", "type " + type);

        if (doorDeviceInfo != null) {
            if (doorDeviceInfo.getDoorType().equals("平移门")
                    || doorDeviceInfo.getDoorType().equals("伸缩门")
                    || doorDeviceInfo.getDoorType().equals("伸缩平移门")) {
                if ("0".equals(type)) {
                    if (STOP.equals(strOnOff)) {
                        try {
                            mGifDrawable = new GifDrawable(getResources(), R.drawable.gf_sliding_gate_stop_open);
                            mGifDrawable.setLoopCount(animLoopCount);
                            gvImageView.setImageDrawable(mGifDrawable);
                            mGifDrawable.start();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }


                    } else {
                        try {
                            mGifDrawable = new GifDrawable(getResources(), R.drawable.gf_sliding_gate_all_open);
                            mGifDrawable.setLoopCount(animLoopCount);
                            gvImageView.setImageDrawable(mGifDrawable);
                            mGifDrawable.start();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }


                    }

                } else if ("1".equals(type)) {
                    if (STOP.equals(strOnOff)) {
                        try {
                            mGifDrawable = new GifDrawable(getResources(), R.drawable.gf_sliding_gate_stop_close);
                            mGifDrawable.setLoopCount(animLoopCount);
                            gvImageView.setImageDrawable(mGifDrawable);
                            mGifDrawable.start();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }


                    } else {
                        try {
                            mGifDrawable = new GifDrawable(getResources(), R.drawable.gf_sliding_gate_all_close);
                            mGifDrawable.setLoopCount(animLoopCount);
                            gvImageView.setImageDrawable(mGifDrawable);
                            mGifDrawable.start();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }

                    }


                } else if ("2".equals(type)) {
                    gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                }


            } else if (doorDeviceInfo.getDoorType().equals("悬浮门")) {

                if ("0".equals(type)) {
                    if (STOP.equals(strOnOff)) {
                        try {
                            mGifDrawable = new GifDrawable(getResources(), R.drawable.gf_sliding_gate_stop_open);
                            mGifDrawable.setLoopCount(animLoopCount);
                            gvImageView.setImageDrawable(mGifDrawable);
                            mGifDrawable.start();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }

                    } else {
                        try {
                            mGifDrawable = new GifDrawable(getResources(), R.drawable.gf_sliding_gate_all_open);
                            mGifDrawable.setLoopCount(animLoopCount);
                            gvImageView.setImageDrawable(mGifDrawable);
                            mGifDrawable.start();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }


                    }

                } else if ("1".equals(type)) {
                    if (STOP.equals(strOnOff)) {
                        try {
                            mGifDrawable = new GifDrawable(getResources(), R.drawable.gf_sliding_gate_stop_close);
                            mGifDrawable.setLoopCount(animLoopCount);
                            gvImageView.setImageDrawable(mGifDrawable);
                            mGifDrawable.start();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }

                    } else {
                        try {
                            mGifDrawable = new GifDrawable(getResources(), R.drawable.gf_sliding_gate_all_close);
                            mGifDrawable.setLoopCount(animLoopCount);
                            gvImageView.setImageDrawable(mGifDrawable);
                            mGifDrawable.start();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }

                    }


                } else if ("2".equals(type)) {
                    gvImageView.setImageResource(R.drawable.icon_sliding_gate_stop);
                }


            } else if (doorDeviceInfo.getDoorType().equals("智慧机器人")) {

                if ("0".equals(type)) {
                    if (STOP.equals(strOnOff)) {
                        try {
                            mGifDrawable = new GifDrawable(getResources(), R.drawable.gf_smart_robot_stop_open);
                            mGifDrawable.setLoopCount(animLoopCount);
                            gvImageView.setImageDrawable(mGifDrawable);
                            mGifDrawable.start();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }

                    } else {
                        try {
                            mGifDrawable = new GifDrawable(getResources(), R.drawable.gf_smart_robot_all_open);
                            mGifDrawable.setLoopCount(animLoopCount);
                            gvImageView.setImageDrawable(mGifDrawable);
                            mGifDrawable.start();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }


                    }

                } else if ("1".equals(type)) {
                    if (STOP.equals(strOnOff)) {
                        try {
                            mGifDrawable = new GifDrawable(getResources(), R.drawable.gf_smart_robot_stop_close);
                            mGifDrawable.setLoopCount(animLoopCount);
                            gvImageView.setImageDrawable(mGifDrawable);
                            mGifDrawable.start();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }

                    } else {
                        try {
                            mGifDrawable = new GifDrawable(getResources(), R.drawable.gf_smart_robot_all_close);
                            mGifDrawable.setLoopCount(animLoopCount);
                            gvImageView.setImageDrawable(mGifDrawable);
                            mGifDrawable.start();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }

                    }


                } else if ("2".equals(type)) {
                    gvImageView.setImageResource(R.drawable.icon_smart_robot_stop);
                }


            }


        }


    }


    /**
     * Returns null when the device or its key-number text is missing. An exact "循环" gives the
     * plain loop text. Otherwise doorNum indexes the "/"-separated doorCtrl names: doorCtrl
     * "A/B/C" with doorNum "1" formats the text with "B". A non-numeric doorNum throws
     * NumberFormatException, and an index past the last name throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPressText(String doorNum) {

        if (doorDeviceInfo == null) {
            Log.e("DevMoinitorActivity2", "Can't get door!");
            return null;
        }

        if (doorDeviceInfo.getDoorKeynum() == null) {
            Log.e("DevMoinitorActivity2", "Can't get door keynums!");
            return null;
        }
        String ret = null;
        if ("循环".equals(doorDeviceInfo.getDoorKeynum())) {
            ret = getResources().getString(R.string.loop_button_pressed);
        } else if (doorDeviceInfo.getDoorKeynum().contains("循环")) {
            int n = Integer.parseInt(doorNum);
            String[] doorNames = doorDeviceInfo.getDoorCtrl().split("/");
            ret = getResources().getString(R.string.loop_button_pressed_var, doorNames[n]);
        } else {
            int n = Integer.parseInt(doorNum);
            String[] doorNames = doorDeviceInfo.getDoorCtrl().split("/");
            ret = getResources().getString(R.string.loop_button_pressed_var, doorNames[n]);
        }

        return ret;
    }

    /**
     * Takes the ScreenOrientationManager instance that onDestroy releases, then rebuilds the play
     * windows from the cameraList field.
     */
    private void initCamera(List<RegionDeviceInfo> cameraList) {
        screenOrientationManager = ScreenOrientationManager.getInstance();
        //播放器
        initPlayWnd();
    }

    /**
     * Undoes onCreate's EventBus registration, tears down the presenter's monitor, releases the
     * orientation manager, and stops and clears the status timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.destroyMonitor();

        if (screenOrientationManager != null) {
            screenOrientationManager.release(this);
        }
        if (myTimeTask != null) {
            myTimeTask.stop();
            myTimeTask = null;
        }
    }

    /**
     * Builds a new presenter bound to this view on each call.
     */
    @Override
    public DevMonitorPresenter getPresenter() {
        return new DevMonitorPresenter(this);
    }

    /**
     * Error id -11301 opens the password-error dialog for the presenter's device; any other
     * negative id is toasted with the number appended. Independently of the error, recording and
     * capture states each show a confirmation toast.
     */
    @Override
    public void onPlayState(int state, int errorId) {
        if (errorId == -11301) {
            XMPromptDlg.onShowPasswordErrorDialog(this, DevDataCenter.getInstance().getDevInfo(presenter.getDevId()).getSdbDevInfo(), 0, new PwdErrorManager.OnRepeatSendMsgListener() {
                @Override
                public void onSendMsg(int i) {

                }
            });
        } else if (errorId < 0) {
            showToast(getString(R.string.open_video_f) + errorId, Toast.LENGTH_LONG);
        }
        if (state == PlayerAttribute.STATE_RECORDING) {
            showToast(getString(R.string.record_s), Toast.LENGTH_LONG);
        } else if (state == PlayerAttribute.STATE_CAPTURED) {
            showToast(getString(R.string.capture_s), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigChange(newConfig);
    }

    /**
     * On landscape it first saves wndLayout's current size, then makes it match the parent's width
     * with its height taken from resolution index 0, and hides the system bars. On portrait it
     * restores the size saved at the last landscape switch; the saved values start at 0. Both
     * paths re-run initPlayerView.
     */
    private void onConfigChange(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //记住原始宽高，用于切换回竖屏使用
            portraitWidth = wndLayout.getWidth();
            portraitHeight = wndLayout.getHeight();
            //横屏
            ViewGroup.LayoutParams params = wndLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DisplayUtils.getResolution(this)[0];
            wndLayout.requestLayout();
            //全屏
            setNavigationBarVisible(false);
            setStatusBarVisible(false);
            rlBtnContainer.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            ViewGroup.LayoutParams params = wndLayout.getLayoutParams();
            params.width = portraitWidth;
            params.height = portraitHeight;
            wndLayout.requestLayout();
            setNavigationBarVisible(true);
            setStatusBarVisible(true);
            rlBtnContainer.setVisibility(View.GONE);
        }
        initPlayerView();
    }

    /**
     * Back in landscape returns to portrait and resets the player windows instead of leaving; only
     * in portrait does it finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            playWndLayout.reset();
        } else {
            finish();
        }
    }

    /**
     * Only result code 100 is handled. Request 900 updates the title from "name"; 901 and 904 post
     * a DeviceUpdateEvent and close this screen. For every other request code, and after 900, a
     * "selectedCameraList" extra replaces cameraList and rebuilds the play windows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 100) {
            if (requestCode == 900) {
                if (data != null) {
                    String name = data.getStringExtra("name");
                    getNavigationBar().setMiddleText(name);
                }
            } else if (requestCode == 901) {
                EventBus.getDefault().post(new DeviceUpdateEvent(null));
                finish();
                return;
            } else if (requestCode == 904) {
                EventBus.getDefault().post(new DeviceUpdateEvent(null));
                finish();
                return;
            }
            if (data != null) {
                if (data.hasExtra("selectedCameraList")) {
                    List<RegionDeviceInfo> cameraList = (List<RegionDeviceInfo>) data.getSerializableExtra("selectedCameraList");
                    this.cameraList = cameraList;
                    initCamera(cameraList);
                }
            }
        }
    }

    /**
     * Showing clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; hiding sets both, so the window
     * covers the system bar area.
     */
    private void setStatusBarVisible(boolean visible) {
        if (visible) {
            WindowManager.LayoutParams attrs = getWindow()
                    .getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow()
                    .getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Opens the operation log for this prdSn with type "1"; openLog passes only the prdSn to its
     * list screen.
     */
    private void openOperatorLog() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, OperateMessageListActivity.class);
        intent.putExtra("prdSn", doorDeviceInfo.getPrdSn());
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    private void openLog() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, DeviceMessageListActivity.class);
        intent.putExtra("prdSn", doorDeviceInfo.getPrdSn());
        startActivity(intent);
    }

    /**
     * The request codes 900, 901, 903 and 904 used by these openers are what onActivityResult
     * switches on; 903 has no branch of its own there.
     */
    private void openModifyName() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, ModifyDeviceNameActivity.class);
        intent.putExtra("deviceInfo", doorDeviceInfo);
        startActivityForResult(intent, 900);
    }

    private void openModifyType() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, ModifyControlTypeActivity.class);
        intent.putExtra("id", doorDeviceInfo.getId());
        intent.putExtra("isModify", true);
        startActivityForResult(intent, 901);
    }

    private void openShare() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, DeviceMemberListActivity.class);
        intent.putExtra("devId", doorDeviceInfo.getId());
        intent.putExtra("name", doorDeviceInfo.getPrdName());
        startActivityForResult(intent, 903);
    }

    private void openTransfer() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, DeviceTransActivity.class);
        intent.putExtra("deviceInfo", doorDeviceInfo);
        startActivityForResult(intent, 904);
    }

    /**
     * Requests up to 1000 GATE_CONTROLLER devices from offset 0 and shows them in the door-list
     * popup with the current device marked.
     */
    public void getAllDoorList() {
        showLoadingDialog();

        final String prdType = "GATE_CONTROLLER";

        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 1000);
        params.put("prdType", prdType);
        enqueue(
                XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(params),
                new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                        ((TGActionBarActivity) getContext()).dismissLoadingDialog();
                        List<RegionDeviceInfo> list = result.result.getList();
                        openDoorListMenu(doorDeviceInfo, list);
                    }

                    @Override
                    public void onRequestError(int code, String message, Response<Result<RegionDeviceListWrapper>> response) {
                        super.onRequestError(code, message, response);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * A null list becomes a one-item list holding the current device. Otherwise every entry whose
     * id equals the current device's id is marked selected. A new adapter is set each time, and
     * the popup opens below the menu button.
     */
    private void openDoorListMenu(RegionDeviceInfo deviceInfo, List<RegionDeviceInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
            deviceInfo.setSeleted(true);
            list.add(deviceInfo);
        } else {
            list.forEach(item -> {
                if (deviceInfo.getId().equals(item.getId())) {
                    item.setSeleted(true);
                }
            });
        }
        menuAdapter = new DeviceListMenuAdapter(this, list);
        doorListView.setAdapter(menuAdapter);
        doorListMenu.showAsDropDown(findViewById(R.id.iv_btn_menu));
    }

    /**
     * Closes the popup. Choosing the already-selected entry does nothing; any other device is
     * passed to DeviceUtils.getRelaDeviceList.
     */
    @Subscribe
    public void onDoorChanged(DoorChangedEvent event) {
        if (doorListMenu != null) {
            doorListMenu.dismiss();
        }
        if (event.getDeviceInfo().isSeleted()) {
            return;
        }
        DeviceUtils.getRelaDeviceList(getContext(), event.getDeviceInfo());
    }

    /**
     * Order matters: monitoring stops before the views and data are rebuilt. initData(false) keeps
     * the new device and cameras rather than the intent extras, and onResume is called directly to
     * size the player and start the new cameras.
     */
    public void reset(RegionDeviceInfo deviceInfo, List<RegionDeviceInfo> list) {
        doorDeviceInfo = deviceInfo;
        cameraList = list;
        presenter.stopMonitor();
        initView();
        initData(false);
        onResume();
    }

    /**
     * Returns this activity, which the request callbacks and onDoorChanged use as their context.
     */
    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onUpdateFaceFrameView(FaceFeature[] faces, int streamWidth, int streamHeight) {
    }

}
