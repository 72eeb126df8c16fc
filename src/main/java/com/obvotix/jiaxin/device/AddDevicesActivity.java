/*
 * Lets the user find a device to add, either by looking up a typed or scanned serial number on the
 * server, or by a filtered Bluetooth LE scan whose advertised names are looked up the same way.
 * After the permission and adapter checks, startScanBluetoothList runs animations, a 10 s UI timer
 * and the scan. search(BleDevice) keeps unbound records in mDataList and lists their devices.
 * Connecting to a listed device fills bleHelperBean, picks the record into regionDeviceInfo and
 * calls doNext. regionDeviceInfo is the shared current device for doNext, binding, renaming and
 * onActivityResult, and success ends with result 100.
 */
package com.obvotix.jiaxin.device;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.adapter.AutoAddBluetoothDeviceAdapter;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfoWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.region.RegionService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.ScanRecordUtil;
import com.obvotix.jiaxin.widget.MyListView;
import com.obvotix.jiaxin.widget.RadarView;
import com.obvotix.jiaxin.widget.WaveView;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.obvotix.jiaxin.widget.dialog.ModifyDeviceNameDialog;
import com.mn.tiger.utility.ToastUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

public class AddDevicesActivity extends BaseActivity {

    /**
     * REQUEST_CODE_OPEN_GPS is used for the app-details settings page, REQUEST_CODE_SCAN for the
     * code scanner and REQUEST_OPEN_BT_CODE for the Bluetooth enable prompt. Child device screens
     * are started with the literal codes 111 and 0.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    public static final int REQUEST_CODE_SCAN = 10002;
    private static final int REQUEST_OPEN_BT_CODE = 3;



    @BindView(R.id.btn_next)
    Button nextBtn;
    @BindView(R.id.btn_search)
    Button searchBtn;
    @BindView(R.id.et_device_num)
    EditText mDeviceNumET;
    @BindView(R.id.ll_device_data)
    LinearLayout mDeviceDataLL;
    @BindView(R.id.tv_device_sn)
    TextView mDeviceSnTV;
    @BindView(R.id.tv_device_name)
    TextView mDeviceNameTV;
    @BindView(R.id.tv_device_type)
    TextView mDeviceTypeTV;
    @BindView(R.id.tv_device_brand)
    TextView mDeviceBrandTV;
    @BindView(R.id.tv_device_model)
    TextView mDeviceModelTV;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.wave_view)
    WaveView mWaveView;
    @BindView(R.id.radar)
    RadarView mRadarView;
    @BindView(R.id.rl_reset_scan)
    RelativeLayout mRlResetScan;

    @BindView(R.id.list_device)
    MyListView mListDevice;
    @BindView(R.id.ll_scan_top)
    LinearLayout llScanTop;


    /**
     * Backs mListDevice. Devices are added after a server lookup finds them unbound and after a
     * successful connection, and removed when a connection ends.
     */
    private AutoAddBluetoothDeviceAdapter mDeviceAdapter;

    /**
     * Created once and filled on each successful connection with the device and the service, write
     * and notify UUIDs. It is passed as the "bleHelperBean" extra to ModifyControlTypeActivity.
     */
    private BluetoothHelper.BleHelperBean bleHelperBean;

    /**
     * The device the screen currently acts on. It is set by updateView, by getCurrentDevice, or
     * from the deviceInfo extra of a child screen, and it is null until one of these runs. doNext
     * stops with a toast while it is null.
     */
    private RegionDeviceInfo regionDeviceInfo;

    /**
     * Server records of advertised devices that are not bound. They are matched by serial number
     * against a connected device's name. Tapping reset scan replaces the list with an empty one.
     */
    private List<RegionDeviceInfo> mDataList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_add_devices);
        // Must follow setContentView so the views exist, and precede initView, which uses
        // mListDevice and the scan views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.add_device));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });



        // onConnect stops any running scan before connecting, and only acts when the device is not
        // already connected. onDisConnect likewise acts only on a connected device.
        mDeviceAdapter = new AutoAddBluetoothDeviceAdapter(this);
        mDeviceAdapter.setOnDeviceClickListener(new AutoAddBluetoothDeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onConnect(BleDevice bleDevice) {
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().cancelScan();
                    connect(bleDevice);
                }

            }

            @Override
            public void onDisConnect(BleDevice bleDevice) {
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }

            @Override
            public void onDetail(BleDevice bleDevice) {

            }
        });
        mListDevice.setAdapter(mDeviceAdapter);


        bleHelperBean = new BluetoothHelper.BleHelperBean();

        /**
         * 初始化
         */
        BleManager.getInstance().init(this.getApplication());

        // These settings go on the shared BleManager singleton: one reconnect attempt 5000 ms
        // after a failure, 20000 ms allowed for a connection and 5000 ms for each GATT operation.
        BleManager.getInstance().enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);

        // Each creation starts the chain of permissions, then the Bluetooth adapter, then the
        // scan.
        checkAllBluetoothPermissions();


    }



    /**
     * 连接设备
     *
     */
    private void connect(BleDevice bleDevice) {

        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {


            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {

                // A failed connection only shows a toast. Nothing is removed from the list, so the
                // device can be tapped again.
                Toast.makeText(AddDevicesActivity.this, getString(R.string.connect_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {

                // On success the device goes into the list, so it shows up even if the scan lookup
                // had not added it.
                mDeviceAdapter.addDevice(bleDevice);
                mDeviceAdapter.notifyDataSetChanged();

                bleHelperBean.setMBleDevice(bleDevice);

                // Takes the first service whose UUID string starts with "0000abf0". Within it, a
                // characteristic starting with "0000abf1" becomes the write UUID and one starting
                // with "0000abf2" the notify UUID, and the break stops at that first service. If
                // nothing matches, bleHelperBean keeps the new device plus any UUIDs set by an
                // earlier connection.
                for (BluetoothGattService service : gatt.getServices()) {
                    String uuid = String.valueOf(service.getUuid());
                    if (uuid.startsWith("0000abf0")) {
                        bleHelperBean.setServiceUUID(uuid);
                        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                            String characteristicUuid = String.valueOf(characteristic.getUuid());
                            if (characteristicUuid.startsWith("0000abf1")) {
                                bleHelperBean.setWriteUUID(characteristicUuid);
                            } else if (characteristicUuid.startsWith("0000abf2")) {
                                bleHelperBean.setNotifyUUID(characteristicUuid);
                            }
                        }
                        break;
                    }
                }

                // search(BleDevice) used the advertised name as the serial number, so the same
                // name finds that device's record in mDataList.
                regionDeviceInfo = getCurrentDevice(bleDevice.getName());

                // true makes doNext pass "1" as the isAuto extra, marking that the device came
                // from a Bluetooth connection.
                doNext(true);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

                // Runs whether the app or the device ended the link, and takes the device off the
                // list either way.
                mDeviceAdapter.removeDevice(device);
                mDeviceAdapter.notifyDataSetChanged();


            }
        });
    }

    /**
     * Walks all of mDataList, so if several entries match deviceName the last one wins. If none
     * matches, it returns regionDeviceInfo unchanged, which may be an earlier device or null.
     * deviceName must be non-null because equals is called on it.
     */
    private RegionDeviceInfo getCurrentDevice(String deviceName) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (deviceName.equals(mDataList.get(i).getPrdSn())) {
                regionDeviceInfo = mDataList.get(i);
            }
        }
        return regionDeviceInfo;
    }


    /**
     * 检测定位权限，如果没有则向用户申请
     */
    private void checkAllBluetoothPermissions() {
        // All three permissions must be granted, or the rationale dialog leads to the runtime
        // request. If they are granted but the adapter is off, it is asked to be enabled first,
        // and the scan then starts from the enable result.
        if (XXPermissions.isGranted(this
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.BLUETOOTH_CONNECT
                , Manifest.permission.BLUETOOTH_SCAN)) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!mBluetoothAdapter.isEnabled()) {
                openBluetoothService();
            } else {
                startScanBluetoothList();
            }
        } else {
            showDialog();
        }
    }

    /**
     * Shows the reason for the request before asking. Only a positive button is set, and that
     * button triggers the runtime request.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogStyle);
        builder.setTitle(R.string.pre_apply);
        builder.setMessage(R.string.add_location_tips);
        builder.setPositiveButton(R.string.home_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getLocalPre();
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().getAttributes();
        // The message view can only be found after show() has built the dialog, so its font size
        // is changed afterwards.
        TextView message = (TextView) alert.findViewById(android.R.id.message);
        /**修改message的字体大小*/
        message.setTextSize(14f);
    }

    private void getLocalPre() {
        XXPermissions.with(this)
                // 申请多个权限
                .permission(Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.BLUETOOTH_CONNECT
                        , Manifest.permission.BLUETOOTH_SCAN)
                .request(new OnPermissionCallback() {

                    // With a partial grant, all is false and nothing starts here; the refused part
                    // is handled in onDenied.
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // 注意：所有权限申请成功回调此方法，部分权限申请失败回调 onDenied 之后也会回调此方法
                        // permissions 为已经授权的权限，如果不等于申请的权限则代表部分授权
                        if (!all) {
                            return;
                        }

                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (!mBluetoothAdapter.isEnabled()) {
                            openBluetoothService();
                        } else {
                            startScanBluetoothList();
                        }

                    }

                    // A permanent denial opens the system permission page and also shows the
                    // settings dialog. A plain denial shows only the dialog.
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(AddDevicesActivity.this, permissions);
                        }
                        showPermissionDialog();
                    }
                });
    }

    /**
     * Confirm opens the app-details settings page. Cancel leaves the reset-scan button and the
     * failure tip visible, so the user can retry the whole chain from there.
     */
    private void showPermissionDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setDescription(getResources().getString(R.string.gpsNotifyMsg));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmText(getResources().getString(R.string.setting));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The page's result comes back under REQUEST_CODE_OPEN_GPS. There, only the
                // permissions granted on the page lead to a GPS check and a rescan.
                startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
            }

            @Override
            public void onCancelClick() {

                dialog.dismiss();
                mRlResetScan.setVisibility(View.VISIBLE);
                mTvTips.setText(getResources().getString(R.string.scan_bluetooth_failed_tips));
            }
        });
        dialog.show();

    }

    /**
     * Starts the scan UI together with the scan itself. The 10 * 1000 ms runnable matches the
     * 10000 ms scan timeout set in setScanRule.
     */
    private void startScanBluetoothList() {
        //开启雷达
        mWaveView.setDuration(6000);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(0xff00ff00);
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        mWaveView.start();

        mTvTips.setText(getResources().getString(R.string.scan_bluetooth_tips));
        llScanTop.setVisibility(View.VISIBLE);
        mRlResetScan.setVisibility(View.GONE);

        // Posted on mWaveView, so it runs on the main thread. Every call posts another runnable.
        // The same tip text is set whether or not devices were found; only llScanTop depends on
        // the adapter count, being hidden when it is above zero.
        mWaveView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWaveView.stopImmediately();
                mRadarView.stop();
                mRlResetScan.setVisibility(View.VISIBLE);
                mTvTips.setText(getResources().getString(R.string.scan_bluetooth_failed_tips));
                if (mDeviceAdapter.getCount() > 0) {
                    llScanTop.setVisibility(View.GONE);
                } else {
                    llScanTop.setVisibility(View.VISIBLE);
                }
            }
        }, 10 * 1000);

        mRadarView.start();

        setScanRule();
        startScan();
    }

    /**
     * 配置扫描过滤规则
     */
    private void setScanRule() {
        // Name filter passed to fastble with fuzzy matching switched on. Only devices that pass it
        // reach onScanning.
        String[] names = {"JX" ,"TS"};

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, names)   // 只扫描指定广播名的设备，可选
                .setAutoConnect(true)             // 连接时的autoConnect参数，可选，默认false
                .setScanTimeOut(10000)              // 扫描超时时间，可选，默认10秒
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Log.e("zjn", " onScanStarted = " + success);
                // Each new scan begins by clearing the adapter's scanned devices, so the list
                // shows only this scan's results.
                mDeviceAdapter.clearScanDevice();
                mDeviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {
                // The parse sits outside the try, so only the hex conversion and the comparison
                // below are guarded. Any exception inside the try, such as a null companyId on
                // toUpperCase, is swallowed, and that advertisement is skipped.
                byte[] manufacturerSpecificData = ScanRecordUtil.parseFromBytes(result.getScanRecord()).getManufacturerSpecificData(255);
                try {
                    String companyId=ScanRecordUtil.bytesToHex(manufacturerSpecificData);
                    Log.e("zjnScan", " companyId = " + companyId);
                    // A device is looked up only if it has a name and its manufacturer data under
                    // id 255 equals "4A58". Converting to upper case with Locale.ROOT lets either
                    // letter case match on any device locale.
                    if (!StringUtils.isEmpty(result.getName()) && "4A58".equals(companyId.toUpperCase(Locale.ROOT))) {
                        search(result);
                    }
                }catch (Exception e){

                }


            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

                dismissLoadingDialog();

            }
        });
    }

    @OnClick({R.id.btn_next, R.id.btn_search,R.id.iv_scan, R.id.rl_reset_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                doNext(false);
                break;
            case R.id.rl_reset_scan:
                mDataList=new ArrayList<>();
                checkAllBluetoothPermissions();
                break;
            case R.id.btn_search:
                search();
                break;
            case R.id.iv_scan:
                openScanPage();
                break;
        }
    }

    /**
     * Picks the next screen from prdType. For CAMERA, a cameraSn that is set and not "0" means
     * already bound and only shows a tip; otherwise CameraConnectActivity opens with request 0.
     * Every other type first checks bindState: 1 shows a tip and calls MyDeviceManager.unBindTest,
     * anything else opens a screen with request 111. SMART_ROBOT opens BluetoothListActivity, and
     * the rest open ModifyControlTypeActivity. Only GATE_CONTROLLER_4G and the fallback pass
     * bleHelperBean, and only GATE_CONTROLLER_4G and SMART_ROBOT pass prdType.
     */
    private void doNext(boolean isAutoConnect) {

        if (regionDeviceInfo == null) {
            ToastUtils.showToast(this, "当前设备为空!");
            return;
        }
        // 判断该设备是否有摄像头
        if (TextUtils.equals("CAMERA", regionDeviceInfo.getPrdType())) {
            if (!TextUtils.isEmpty(regionDeviceInfo.getCameraSn()) && !"0".equals(regionDeviceInfo.getCameraSn())) {
                //重复绑定
                ToastUtils.showToast(this, R.string.device_bind_tips);
            } else {
                // 判断是否有摄像头 ,有摄像头则跳转到摄像机绑定界面
                handlerCameraType();
            }
        } else if (TextUtils.equals("GATE_CONTROLLER_4G", regionDeviceInfo.getPrdType())) {
            int bindState = regionDeviceInfo.getBindState();
            String prdSn = regionDeviceInfo.getPrdSn();
            if (bindState == 1) {
                ToastUtils.showToast(this, "设备已绑定");
               MyDeviceManager.unBindTest(this, regionDeviceInfo.getId(), prdSn);
            } else {
                Intent intent = new Intent(this, ModifyControlTypeActivity.class);
                intent.putExtra("id", regionDeviceInfo.getId());
                intent.putExtra("prdName", regionDeviceInfo.getPrdName());
                intent.putExtra("prdSn", prdSn);
                // "1" when reached from a Bluetooth connection, "0" from the next button.
                intent.putExtra("isAuto", isAutoConnect ? "1" : "0");
                intent.putExtra("prdType", regionDeviceInfo.getPrdType());
                intent.putExtra("bleHelperBean", bleHelperBean);
                startActivityForResult(intent, 111);
            }
        } else if (TextUtils.equals("SMART_ROBOT", regionDeviceInfo.getPrdType())) {
            int bindState = regionDeviceInfo.getBindState();
            String prdSn = regionDeviceInfo.getPrdSn();
            if (bindState == 1) {
                ToastUtils.showToast(this, "设备已绑定");
                MyDeviceManager.unBindTest(this, regionDeviceInfo.getId(), prdSn);
            } else {
                Intent intent = new Intent(this, BluetoothListActivity.class);
                intent.putExtra("id", regionDeviceInfo.getId());
                intent.putExtra("prdName", regionDeviceInfo.getPrdName());
                intent.putExtra("prdSn", prdSn);
                intent.putExtra("isAuto", isAutoConnect ? "1" : "0");
                intent.putExtra("prdType", regionDeviceInfo.getPrdType());
                startActivityForResult(intent, 111);
            }
        } else {
            int bindState = regionDeviceInfo.getBindState();
            String prdSn = regionDeviceInfo.getPrdSn();
            if (bindState == 1) {
                ToastUtils.showToast(this, "设备已绑定");
                MyDeviceManager.unBindTest(this, regionDeviceInfo.getId(), prdSn);
            } else {
                Intent intent = new Intent(this, ModifyControlTypeActivity.class);
                intent.putExtra("id", regionDeviceInfo.getId());
                intent.putExtra("prdName", regionDeviceInfo.getPrdName());
                intent.putExtra("prdSn", prdSn);
                intent.putExtra("isAuto", isAutoConnect ? "1" : "0");
                intent.putExtra("bleHelperBean", bleHelperBean);
                startActivityForResult(intent, 111);
            }
        }
    }

    /**
     * 有摄像头，跳转到摄像头绑定界面
     */
    private void handlerCameraType() {
        // Request code 0 matches none of the request-code branches, so its result is handled only
        // by the result-code branches in onActivityResult.
        Intent intent = new Intent(this, CameraConnectActivity.class);
        intent.putExtra("regionDeviceInfo", regionDeviceInfo);
        startActivityForResult(intent, 0);
    }

    /**
     * Sends regionDeviceInfo's id, name and cameraSn to the server to bind them, so
     * regionDeviceInfo must be set. Success leads to the rename dialog; failure shows a toast and
     * keeps the screen open.
     */
    private void bindDevices() {

        MyDeviceManager.bindHostDevice(AddDevicesActivity.this,
                regionDeviceInfo.getId(),
                regionDeviceInfo.getPrdName(),
                regionDeviceInfo.getCameraSn(),
                new SimpleCallback<Result>(AddDevicesActivity.this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result body) {
                        showToast("绑定成功");
                        showModifyDeviceNameDialog();
                    }

                    @Override
                    public void onRequestError(int code, String message, Response<Result> response) {
                        super.onRequestError(code, message, response);
                        showToast("绑定失败");
                    }
                });
    }

    /**
     * Both buttons can end the screen with result 100 and the device: cancel at once, confirm only
     * after a successful rename. With an empty name, confirm has already dismissed the dialog,
     * shows a hint, and leaves the screen open with no dialog.
     */
    private void showModifyDeviceNameDialog() {
        ModifyDeviceNameDialog dialog = new ModifyDeviceNameDialog(this);
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        dialog.setOnDialogClickListener(new ModifyDeviceNameDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(String deviceName) {

                dialog.dismiss();
                requestModifyDevice(regionDeviceInfo.getId(), deviceName);
            }

            @Override
            public void onCancelClick() {

                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("device", regionDeviceInfo);
                setResult(100, intent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 修改设备名称
     */
    private void requestModifyDevice(String id, String reDeviceName) {
        if (TextUtils.isEmpty(reDeviceName)) {
            Toast.makeText(AddDevicesActivity.this, getString(R.string.update_device_name_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        // The request body is a JSON map holding the device id and the new "prdName".
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("id", id);
        jsonMap.put("prdName", reDeviceName);
        enqueue(XTRetrofit.getTargetService(RegionService.class).modifyDeviceName(jsonMap), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), R.string.mine_modify_username_success);
                Intent intent = new Intent();
                intent.putExtra("device", regionDeviceInfo);
                // Every successful path out of this screen ends with result 100 and the device
                // under "device".
                setResult(100, intent);
                finish();

            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                // On failure the loading dialog closes and the screen stays open, with the
                // server's message appended to the toast.
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), getString(R.string.update_device_name_failed) + " " + message);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner branch comes first, so REQUEST_CODE_SCAN is always handled here. After it,
        // result codes are checked before request codes: a child returning 99, 98, 100, 103 or 101
        // is handled by that code whatever request started it. The settings and Bluetooth branches
        // are reached only with other result codes, such as RESULT_CANCELED (0) or RESULT_OK (-1).
        if (requestCode == REQUEST_CODE_SCAN) {
            if (data != null) {
                // Reads the scanned text from the "codedContent" extra, fills the field, puts the
                // cursor at its end and runs the same lookup as the search button.
                String content = data.getStringExtra("codedContent");
                mDeviceNumET.setText(content);
                mDeviceNumET.setSelection(content.length());
                search();
            }

        } else if (resultCode == 99) {
            if (data != null) {

                // 99 and 98 are handled alike: the child's deviceInfo replaces regionDeviceInfo,
                // and the host binding request follows.
                regionDeviceInfo = (RegionDeviceInfo) data.getSerializableExtra("deviceInfo");
                //绑定智能主机和摄像机
                bindDevices();
            }

        } else if (resultCode == 98) {
            if (data != null) {

                regionDeviceInfo = (RegionDeviceInfo) data.getSerializableExtra("deviceInfo");
                //绑定智能主机和摄像机
                bindDevices();
            }

        } else if (resultCode == 100) {
            // Request 111 means the child screen already finished the binding, so only the result
            // is passed on. For any other request, such as 0 from the camera screen, the device is
            // bound here unless its bindState is 1.
            if (requestCode == 111) {
                showToast("绑定成功");
                Intent intent = new Intent();
                intent.putExtra("device", regionDeviceInfo);
                setResult(100, intent);
                finish();
            } else {
                int bindState = regionDeviceInfo.getBindState();
                if (bindState == 1) {
                    ToastUtils.showToast(this, "设备已绑定");
                    return;
                }
                bindDevices();
            }

        } else if (resultCode == 103) {
            // 103 ends the screen with result 100 and the current device, with no further request.
            Intent intent = new Intent();
            intent.putExtra("device", regionDeviceInfo);
            setResult(100, intent);
            finish();
        } else if (resultCode == 101) {
            // 101 repeats the manual lookup with the text currently in the field.
            search();
        } else if (requestCode == REQUEST_CODE_OPEN_GPS) {
            // The settings page always returns RESULT_CANCELED, so only the permissions granted
            // there decide. When GPS is on, the scan restarts without the animations and the 10 s
            // timer.
            if (XXPermissions.isGranted(this
                    , Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.BLUETOOTH_CONNECT
                    , Manifest.permission.BLUETOOTH_SCAN)) {
                if (checkGPSIsOpen()) {
                    setScanRule();
                    startScan();

                } else {
                    checkAllBluetoothPermissions();
                }

            }
        } else if (requestCode == REQUEST_OPEN_BT_CODE && resultCode == RESULT_OK) {

            // After the user turns Bluetooth on, the scan restarts without the animations and 10 s
            // timer of startScanBluetoothList.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter.isEnabled()) {
                setScanRule();
                startScan();
            }
        }
    }

    /**
     * 检查GPS是否打开
     */
    private boolean checkGPSIsOpen() {
        // Returns false when no LocationManager is available, and the settings branch then goes
        // back to checkAllBluetoothPermissions.
        LocationManager locationManager  = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager  == null) {
            return false;
        }
        return locationManager  .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 根据SN 搜索设备
     */


    private void search(BleDevice bleDevice) {

        String sn = bleDevice.getName();
        enqueue(XTRetrofit.getTargetService(DeviceService.class).searchDevice(sn), new SimpleCallback<Result<RegionDeviceInfoWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceInfoWrapper>> response, Result<RegionDeviceInfoWrapper> body) {

                dismissLoadingDialog();

                // Only records whose bindState is not 1 are kept. The record goes to mDataList for
                // getCurrentDevice, and the BleDevice goes to the list. A null body or result, or
                // a request error, adds nothing.
                if (body != null && body.result != null) {
                    RegionDeviceInfoWrapper wrapper = body.result;
                    RegionDeviceInfo device = wrapper.getDevice();
                    int bindState = device.getBindState();

                    if (bindState != 1) {

                        mDataList.add(device);
                        mDeviceAdapter.addDevice(bleDevice);
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<RegionDeviceInfoWrapper>> response) {

                super.onRequestError(code, message, response);
                dismissLoadingDialog();
            }
        });
    }


    private void search() {

        String sn = mDeviceNumET.getText().toString();
        // An empty field stops here with a toast and sends no request.
        if (TextUtils.isEmpty(sn)) {
            ToastUtils.showToast(this, R.string.input_sn_empty);
            return;
        }
        showLoadingDialog();
        enqueue(XTRetrofit.getTargetService(DeviceService.class).searchDevice(sn), new SimpleCallback<Result<RegionDeviceInfoWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceInfoWrapper>> response, Result<RegionDeviceInfoWrapper> body) {

                dismissLoadingDialog();

                // A missing record goes through updateView(null), which clears regionDeviceInfo
                // and hides the next button, so a stale device cannot be carried forward.
                if (body != null && body.result != null) {
                    RegionDeviceInfoWrapper wrapper = body.result;
                    updateView(wrapper.getDevice());
                } else {
                    updateView(null);
                }
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<RegionDeviceInfoWrapper>> response) {

                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                updateView(null);
            }
        });
    }

    /**
     * Assigns regionDeviceInfo even when data is null, then shows or hides the details block and
     * the next button together.
     */
    private void updateView(RegionDeviceInfo data) {
        regionDeviceInfo = data;
        if (data == null) {
            mDeviceDataLL.setVisibility(View.GONE);
            nextBtn.setVisibility(View.GONE);
        } else {
            mDeviceDataLL.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
            mDeviceSnTV.setText(data.getPrdSn());
            mDeviceNameTV.setText(data.getPrdName());
            mDeviceTypeTV.setText(data.getPrdType());
            mDeviceBrandTV.setText(data.getPrdBrand());
            mDeviceModelTV.setText(data.getPrdModel());
        }
    }

    private void updateDeviceToServer() {

    }



    private void openScanPage() {
        // With CAMERA granted the scanner opens at once. Otherwise CAMERA and the media and
        // storage permissions are requested together, and the scanner opens only when all of them
        // are granted. The same ZxingConfig is built on both paths, so a change to the scanner
        // setup has to be made in both places.
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(this, CaptureActivity.class);

            /*ZxingConfig是配置类  可以设置是否显示底部布局，闪光灯，相册，是否播放提示音  振动等动能*/
            ZxingConfig config = new ZxingConfig();
            config.setPlayBeep(true);
            config.setShake(true);
            config.setShowbottomLayout(false);
            config.setDecodeBarCode(true);
            config.setFrameLineColor(R.color.white);
            config.setFullScreenScan(true);
            intent.putExtra("zxingConfig", config);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else {
            XXPermissions.with(this)
                    // 申请多个权限
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // 注意：所有权限申请成功回调此方法，部分权限申请失败回调 onDenied 之后也会回调此方法
                            // permissions 为已经授权的权限，如果不等于申请的权限则代表部分授权
                            if (!all) {
                                // A partial grant only shows a toast, and the scanner does not
                                // open.
                                Toast.makeText(AddDevicesActivity.this, "获取部分权限成功，但部分权限未正常授予", Toast.LENGTH_LONG).show();
                                return;
                            }
                            //权限通过
                            Intent intent = new Intent(AddDevicesActivity.this, CaptureActivity.class);

                            /*ZxingConfig是配置类  可以设置是否显示底部布局，闪光灯，相册，是否播放提示音  振动等动能*/
                            ZxingConfig config = new ZxingConfig();
                            config.setPlayBeep(true);
                            config.setShake(true);
                            config.setShowbottomLayout(false);
                            config.setDecodeBarCode(true);
                            config.setFrameLineColor(R.color.white);
                            config.setFullScreenScan(true);
                            intent.putExtra("zxingConfig", config);
                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A permanent denial sends the user to the system permission page; any
                            // other denial only shows a toast.
                            if (never) {
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(AddDevicesActivity.this, permissions);
                            } else {
                                Toast.makeText(AddDevicesActivity.this, "No Permission", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }


    private void openBluetoothService() {

        // The enable prompt's result returns under REQUEST_OPEN_BT_CODE, and the scan restarts
        // there only on RESULT_OK.
        Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Without BLUETOOTH_CONNECT, this returns without showing the enable prompt, and no scan
        // starts. Below Android 12 there is no such permission, and it counts as granted.
        if (!XXPermissions.isGranted(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            return;
        }
        startActivityForResult(enable, REQUEST_OPEN_BT_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection and the scan end with the screen, so their callbacks no longer hold it.
        BleManager.getInstance().disconnectAllDevice();
        // Called after disconnectAllDevice so open connections close before the manager is
        // released.
        BleManager.getInstance().destroy();
    }




}
