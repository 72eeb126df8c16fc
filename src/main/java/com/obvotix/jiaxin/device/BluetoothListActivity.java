/*
 * Pairs one product with the user's account, chosen by the intent extras "id", "prdName", "prdSn",
 * "isAuto" and "prdType". In the default mode it turns Bluetooth on, asks for permissions, builds
 * a scan rule and scans for a BLE device whose advertised name equals prdSn. On a tap it connects,
 * records the device and its service, write and notify UUIDs in bleHelperBean, and sends the typed
 * Wi-Fi SSID and password through BluetoothHelper. The callback set in onCreate then binds the
 * device on the server and opens the rename dialog. When "isAuto" is "1" the bean arrives
 * ready-made and no scan runs. The two 4G product types skip Bluetooth: a typed address is saved
 * after binding, then the rename dialog follows.
 */
package com.obvotix.jiaxin.device;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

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
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.device.adapter.BluetoothDeviceAdapter;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.region.RegionService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.obvotix.jiaxin.widget.dialog.ModifyDeviceNameDialog;
import com.mn.tiger.utility.ToastUtils;
import com.utils.XMWifiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Response;

/**
 * Handles its own clicks for the settings toggle, the scan button and the Wi-Fi/confirm button,
 * and uses startActivityForResult for the Bluetooth prompt and the app settings screen.
 */
public class BluetoothListActivity extends BaseActivity implements View.OnClickListener  {

    private static final String TAG = "BluetoothListActivity";
    /**
     * Request code for the app details settings screen opened from showPermissionDialog;
     * onActivityResult then checks whether the GPS provider is on.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    /**
     * Request code for the system prompt that turns Bluetooth on; onActivityResult scans if the
     * adapter is enabled afterwards and finishes otherwise.
     */
    private static final int REQUEST_OPEN_BT_CODE = 3;

    private Button btnWifiQuickSetting, btn_scan;

    private RelativeLayout rlScanContent,rl_4g_address;
    private EditText et_name, et_mac, et_uuid,edt_input_address;
    private Switch sw_auto;
    private ImageView img_loading;
    private LinearLayout layout_setting;
    private TextView txt_setting;

     private View wifiConn;
    private EditText editWifiSSID, editWifiPasswd;
    private RelativeLayout layoutDeviceSN;

    private CheckBox cbPwd;
    // device
    private ListView listView_device;
    // 蓝牙扫描数据
    private BluetoothDeviceAdapter mDeviceAdapter;

    private Animation operatingAnim;
    private ProgressDialog progressDialog;

    private XMWifiManager xmWifiManager;

    /**
     * Set from the edit fields only when the Wi-Fi button passes validation, so the success
     * callback caches exactly the pair that was sent.
     */
    private String ssid ;
    private String pwd ;
    /**
     * Sent as "id" in the bind, address and rename requests.
     */
    private String id ; // 网关id
    private String prdName ;
    /**
     * Compared by equals with each scanned device name in onScanning, so it must be set whenever a
     * scan runs.
     */
    private String prdSn ;
    /**
     * Only the value "1" selects the ready-made bean mode; any other value, including null,
     * selects scanning unless prdType is a 4G type.
     */
    private String isAutoTag ;
    /**
     * "GATE_CONTROLLER_4G" and "SMART_ROBOT" select the address flow in onCreate, initView,
     * onClick and bindDevices.
     */
    private String prdType ;
    private BluetoothHelper bluetoothHelper;
    /**
     * Shared between connect, which fills in the device and UUIDs, and the Wi-Fi click, which adds
     * ssid and pwd and hands it to bluetoothHelper.sendWifiInfo.
     */
    private BluetoothHelper.BleHelperBean bleHelperBean;
    /**
     * Created on first use and reused, so its listener is attached only once.
     */
    ModifyDeviceNameDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_list);
        // Must run before initView, which reads the current SSID from this manager to prefill the
        // form.
        xmWifiManager = XMWifiManager.getInstance(this);
        id = getIntent().getStringExtra("id");
        prdName = getIntent().getStringExtra("prdName");
        prdSn = getIntent().getStringExtra("prdSn");
        isAutoTag = getIntent().getStringExtra("isAuto");
        prdType = getIntent().getStringExtra("prdType");
        // Finds all views and sets the title and button text; the visibility changes below need
        // these fields set.
        initView();
        // 4G types show only the address row and the confirm button; the scan list, search
        // settings and serial row are hidden.
        if ("GATE_CONTROLLER_4G".equals(prdType) || "SMART_ROBOT".equals(prdType)){
            wifiConn.setVisibility(View.VISIBLE);
            txt_setting.setVisibility(View.GONE);
            layout_setting.setVisibility(View.GONE);
            rlScanContent.setVisibility(View.GONE);
            layoutDeviceSN.setVisibility(View.GONE);
            rl_4g_address.setVisibility(View.VISIBLE);
        }else {
            // No scan or BleManager setup happens in this mode, so the device and the three UUIDs
            // checked on the Wi-Fi click must already be in the bean read below.
            if ("1".equals(isAutoTag)) {
                wifiConn.setVisibility(View.VISIBLE);
                txt_setting.setVisibility(View.VISIBLE);
                layout_setting.setVisibility(View.GONE);
                rlScanContent.setVisibility(View.GONE);
                layoutDeviceSN.setVisibility(View.VISIBLE);
                rl_4g_address.setVisibility(View.GONE);
                getNavigationBar().setMiddleText(getString(R.string.device_opt_set_wifi));
                bleHelperBean = getIntent().getParcelableExtra("bleHelperBean");
                bluetoothHelper = new BluetoothHelper();
                bleHelperBean.setCallback(new BluetoothHelper.Callback() {
                    @Override
                    public void onSuccess() {
                        // The Wi-Fi pair is cached only when both parts are non-empty. ssid and
                        // pwd are taken from the edit fields on the click that starts sendWifiInfo.
                        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd)) {
                            // 缓存wifi信息
                            MikaAuthorization.saveWifiPwd(BluetoothListActivity.this, ssid, pwd);
                        }
                        bindDevices();
                    }
                });
            } else {
                // Scan mode: the Wi-Fi form stays as laid out until a connection succeeds and
                // makes it visible.
                rlScanContent.setVisibility(View.VISIBLE);
                bleHelperBean = new BluetoothHelper.BleHelperBean();
                bleHelperBean.setCallback(new BluetoothHelper.Callback() {
                    @Override
                    public void onSuccess() {
                        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd)) {
                            // 缓存wifi信息
                            MikaAuthorization.saveWifiPwd(BluetoothListActivity.this, ssid, pwd);
                        }
                        bindDevices();
                    }
                });
                bluetoothHelper = new BluetoothHelper();
                // Sets up the BLE manager only in scan mode; connection settings are one retry
                // 4000 ms apart, a 5000 ms connect timeout and a 4000 ms operation timeout.
                BleManager.getInstance().init(getApplication());
                BleManager.getInstance()
                        .enableLog(true)
                        .setReConnectCount(1, 4000)
                        .setConnectOverTime(5000)
                        .setOperateTimeout(4000);
                // Posted on the decor view, so the Bluetooth and permission check runs on the main
                // thread 200 ms after onCreate returns.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkAllPermissions();
                    }
                }, 200);
        }

        }

        }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the connected part of the list each time the screen returns, since devices can
        // connect or drop while it is paused.
        showConnectedDevice();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every BLE connection and releases the manager when the screen goes away.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_setting:
                // Toggles the search settings panel; the link text tells which action the next tap
                // performs.
                if (layout_setting.getVisibility() == View.VISIBLE) {
                    layout_setting.setVisibility(View.GONE);
                    txt_setting.setText(getString(R.string.expand_search_settings));
                } else {
                    layout_setting.setVisibility(View.VISIBLE);
                    txt_setting.setText(getString(R.string.retrieve_search_settings));
                }
                break;
            case R.id.btn_scan:
                // The button label doubles as scan state: onScanStarted sets it to stop_scan and
                // onScanFinished or a failed connect sets it back to start_scan.
                if (btn_scan.getText().equals(getString(R.string.start_scan))){
                    checkAllPermissions();
                }else if (btn_scan.getText().equals(getString(R.string.stop_scan))){
                    // Cancelling leads to onScanFinished, which restores the label and stops the
                    // spinner.
                    BleManager.getInstance().cancelScan();
                }
                break;
            case R.id.btnWifiQuickSetting:
                // The address is only checked here; bindDevices reads it again after the server
                // answers.
                if ("GATE_CONTROLLER_4G".equals(prdType) || "SMART_ROBOT".equals(prdType)){
                    if (TextUtils.isEmpty(edt_input_address.getText().toString().trim())){
                        showToast("设备地址不能为空!");
                    }else {
                        bindDevices();

                    }
                }else {
                    // Sending needs a connected device plus the service, notify and write UUIDs,
                    // all of which connect fills in or the intent bean supplies.
                    if (bleHelperBean == null || bleHelperBean.getMBleDevice() == null ||
                            TextUtils.isEmpty(bleHelperBean.getServiceUUID()) ||
                            TextUtils.isEmpty(bleHelperBean.getNotifyUUID()) ||
                            TextUtils.isEmpty(bleHelperBean.getWriteUUID())) {
                        showToast("蓝牙设备异常 " + bleHelperBean);
                        return;
                    }
                    // Kept in fields so the success callback can cache the pair after the device
                    // accepts it.
                    ssid = editWifiSSID.getText().toString();
                    pwd = editWifiPasswd.getText().toString();
                    if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(pwd)) {
                        showToast("请检测输出参数");
                        return;
                    }
                    bleHelperBean.setSsid(ssid);
                    bleHelperBean.setPwd(pwd);
                    // On success the callback set in onCreate caches the pair and calls
                    // bindDevices.
                    bluetoothHelper.sendWifiInfo(bleHelperBean);
                }

                break;
        }
    }

    /**
     * 修改设备地址
     * @param address
     */
    private void modifyDeviceAddrInfo(String address) {
        // Saves the typed address for device id; on success the flow goes on to the rename dialog,
        // the same end as the Bluetooth flow.
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("addr", address);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).modifyDeviceAddr(body), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                // The rename dialog follows the address update, so a 4G device is bound, given an
                // address and then named, in that order.
                showModifyDeviceNameDialog();
            }

            @Override
            public void onRequestError(int code, String msg, Response<Result> response) {
                super.onRequestError(code, msg, response);
                dismissLoadingDialog();
                showToast("绑定失败");
            }
        });
    }


    private void bindDevices() {
        // Binds device id under prdName with an empty fourth argument; every mode goes through
        // this call before the rename dialog.
        MyDeviceManager.bindHostDevice(this, id, prdName, "", new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                // 4G types need the address saved next; an empty address here stops the flow after
                // binding with only a toast.
                if ("GATE_CONTROLLER_4G".equals(prdType) ||"SMART_ROBOT".equals(prdType)){
                    String gateAddress = edt_input_address.getText().toString().trim();
                    if (TextUtils.isEmpty(gateAddress)){
                        showToast("设备地址不能为空!");
                    }else {
                        modifyDeviceAddrInfo(gateAddress);
                    }
                }else {
                    // Bluetooth modes go straight to naming, since the Wi-Fi data was already
                    // sent.
                    showModifyDeviceNameDialog();
                }



            }

            @Override
            public void onRequestError(int code, String msg, Response<Result> response) {
                super.onRequestError(code, msg, response);
                showToast("绑定失败");
            }
        });
    }

    private void showModifyDeviceNameDialog() {
        // Built once; the listeners reference the field, so later calls reuse the same dialog.
        if (dialog == null) {
            dialog = new ModifyDeviceNameDialog(this);
            dialog.setCancelText(getResources().getString(R.string.cancel));
            dialog.setConfirmText(getResources().getString(R.string.confirm));
            dialog.setOnDialogClickListener(new ModifyDeviceNameDialog.OnDialogClickListener() {
                @Override
                public void onConfirmClick(String deviceName) {
                    dialog.dismiss();
                    // The dialog is dismissed before the request, so an empty name ends in a toast
                    // with the dialog closed.
                    requestModifyDevice(id, deviceName);
                }

                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                    // Cancelling returns result code 100, the same code as a successful rename, so
                    // the caller sees a finished binding either way.
                    setResult(100);
                    finish();
                }
            });
        }
        // Guards against showing the dialog twice when both the bind and the address callbacks
        // lead here.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void requestModifyDevice(String id, String newName) {
        // An empty name sends no request and shows the hint text instead.
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(this, getString(R.string.update_device_name_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("prdName", newName);
        enqueue(XTRetrofit.getTargetService(RegionService.class).modifyDeviceName(body), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), R.string.mine_modify_username_success);
                // Result code 100 tells the caller the device was bound; the rename error path
                // keeps the screen open so the user can try again.
                setResult(100);
                finish();
            }

            @Override
            public void onRequestError(int code, String msg, Response<Result> response) {
                super.onRequestError(code, msg, response);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), getString(R.string.update_device_name_failed) + " " + msg);
            }
        });
    }



    private void initView() {
        btnWifiQuickSetting = (Button) findViewById(R.id.btnWifiQuickSetting);
        // Title and button text depend on prdType: 4G types get a confirm button, others a
        // set-Wi-Fi button.
        if ("GATE_CONTROLLER_4G".equals(prdType) || "SMART_ROBOT".equals(prdType)) {
            getNavigationBar().setMiddleText(getString(R.string.quickly_configure_4g));
            btnWifiQuickSetting.setText(getString(R.string.confirm));
        } else {
            getNavigationBar().setMiddleText(getString(R.string.bluetooth_device));
            btnWifiQuickSetting.setText(getString(R.string.device_opt_set_wifi));
        }
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back button reports RESULT_CANCELED, unlike the 100 set after
                // binding.
                setResult(RESULT_CANCELED);
                finish();
            }
        });


        editWifiSSID = (EditText) findViewById(R.id.editWifiSSID);
        layoutDeviceSN = (RelativeLayout) findViewById(R.id.layoutDeviceSN);
        rl_4g_address = (RelativeLayout) findViewById(R.id.rl_4g_address);
        editWifiPasswd = (EditText) findViewById(R.id.editWifiPasswd);
        edt_input_address = (EditText) findViewById(R.id.edt_input_address);
        rlScanContent = (RelativeLayout) findViewById(R.id.rl_scan_content);
        cbPwd = (CheckBox) findViewById(R.id.cb_pwd);

        // The eye checkbox swaps the password field between shown and masked, and its icon to
        // match.
        cbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbPwd.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
                    // The visible-password variation of the text class shows the text. The
                    // password variation masks it again.
                    editWifiPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 可见
                } else {
                    cbPwd.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
                    editWifiPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 不可见
                }
            }
        });
        btnWifiQuickSetting.setOnClickListener(this);

        // wifi
        wifiConn = findViewById(R.id.wificonn);

        btn_scan = (Button) findViewById(R.id.btn_scan);
        // The label starts as start_scan because onClick compares the label text to pick between
        // scanning and cancelling.
        btn_scan.setText(getString(R.string.start_scan));
        btn_scan.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_mac = (EditText) findViewById(R.id.et_mac);
        et_uuid = (EditText) findViewById(R.id.et_uuid);
        sw_auto = (Switch) findViewById(R.id.sw_auto);
        layout_setting = (LinearLayout) findViewById(R.id.layout_setting);
        txt_setting = (TextView) findViewById(R.id.txt_setting);
        txt_setting.setOnClickListener(this);
        // Search settings start collapsed, matching the expand text set below.
        layout_setting.setVisibility(View.GONE);
        txt_setting.setText(getString(R.string.expand_search_settings));
        img_loading = (ImageView) findViewById(R.id.img_loading);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // Linear interpolation keeps the loading spinner turning at a constant speed.
        operatingAnim.setInterpolator(new LinearInterpolator());

        progressDialog = new ProgressDialog(this);

        mDeviceAdapter = new BluetoothDeviceAdapter(this);
        // Taps on a list entry connect or disconnect; onDetail does nothing.
        mDeviceAdapter.setOnDeviceClickListener(new BluetoothDeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onConnect(BleDevice bleDevice) {
                // Only unconnected devices start a connection, and any running scan is cancelled
                // first.
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().cancelScan();
                    connect(bleDevice);
                }
            }

            @Override
            public void onDisConnect(final BleDevice bleDevice) {
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }

            @Override
            public void onDetail(BleDevice bleDevice) {

            }
        });
        listView_device = (ListView) findViewById(R.id.list_device);
        listView_device.setAdapter(mDeviceAdapter);
        // Prefills the current SSID and, if a password was cached for that SSID by the success
        // callback, the password too.
        if (xmWifiManager != null) {
            editWifiSSID.setText(xmWifiManager.getSSID());
            String pwds = MikaAuthorization.getWifiPwd(BluetoothListActivity.this, editWifiSSID.getText().toString());
            if (!TextUtils.isEmpty(pwds)) {
                editWifiPasswd.setText(pwds);
            }
        }
    }


    private void showConnectedDevice() {
        // Only connected entries are cleared, so scanned entries still in the adapter stay listed.
        List<BleDevice> deviceList = BleManager.getInstance().getAllConnectedDevice();
        mDeviceAdapter.clearConnectedDevice();
        for (BleDevice bleDevice : deviceList) {
            mDeviceAdapter.addDevice(bleDevice);
        }
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the scan filter from the settings fields. Empty UUID and name fields set no filter.
     * Each comma-separated UUID entry with exactly five dash-separated groups is parsed; any other
     * entry leaves a null slot. For example, "12345678-1234-1234-1234-123456789abc,x" gives a
     * two-slot array holding one UUID and one null. Five groups that are not hex leave a null
     * slot too.
     */
    private void setScanRule() {

        // Null names and serviceUuids leave those filters unset in the builder below.
        String[] names = null;
        String mac = null;
        boolean isAutoConnect = false;
        UUID[] serviceUuids = null;
        String uuid_service = et_uuid.getText().toString();
        if (TextUtils.isEmpty(uuid_service)) {
            // 不设置UUID过滤
        } else {
            String[] uuid_format = uuid_service.split(",");
            if (uuid_format != null && uuid_format.length > 0) {
                serviceUuids = new UUID[uuid_format.length];
                for (int i = 0; i < uuid_format.length; i++) {
                    String uuid = uuid_format[i];
                    // Group counting runs first; a string with five groups can still fail to
                    // parse, which the catch turns into a null slot.
                    if (uuid.split("-").length != 5) {
                        serviceUuids[i] = null;
                    } else {
                        try {
                            serviceUuids[i] = UUID.fromString(uuid_format[i]);
                        } catch (IllegalArgumentException e) {
                            serviceUuids[i] = null;
                        }
                    }
                }
            } else {
                serviceUuids = null;
            }
        }

        String name = et_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            // 不设置名称过滤
        } else {
            names = name.split(",");
        }

        // The MAC field is passed even when empty.
        mac = et_mac.getText().toString();

        // The switch sets the autoConnect flag used when connecting to a scanned device.
        isAutoConnect = sw_auto.isChecked();

        // Scans stop by themselves after 10000 ms, which ends in onScanFinished.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(serviceUuids)      // 只扫描指定的服务的设备，可选
                .setDeviceName(true, names)         // 只扫描指定广播名的设备，可选
                .setDeviceMac(mac)                  // 只扫描指定mac的设备，可选
                .setAutoConnect(isAutoConnect)      // 连接时的autoConnect参数
                .setScanTimeOut(10000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    private void startScan() {

        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // Clears only scanned entries from the last run; connected entries stay.
                mDeviceAdapter.clearScanDevice();
                mDeviceAdapter.notifyDataSetChanged();
                img_loading.startAnimation(operatingAnim);
                img_loading.setVisibility(View.VISIBLE);
                btn_scan.setText(getString(R.string.stop_scan));
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {
                // Only a device advertising the name equal to prdSn is listed; the scan is
                // cancelled on the first match so the user can connect at once.
                if (prdSn.equals(result.getName())) {

                    mDeviceAdapter.addDevice(result);
                    mDeviceAdapter.notifyDataSetChanged();
                    BleManager.getInstance().cancelScan();
                }

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Stops the spinner and restores the start label whether the scan timed out or was
                // cancelled.
                dismissLoadingDialog();
                img_loading.clearAnimation();
                img_loading.setVisibility(View.INVISIBLE);
                btn_scan.setText(getString(R.string.start_scan));
            }
        });
    }

    private void connect(final BleDevice bleDevice) {

        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                // The progress dialog stays up until a connect success, failure or disconnect
                // callback dismisses it.
                progressDialog.show();
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // Resets the scan UI in case a scan had been running, then reports the failure.
                img_loading.clearAnimation();
                img_loading.setVisibility(View.INVISIBLE);
                btn_scan.setText(getString(R.string.start_scan));
                progressDialog.dismiss();

                Toast.makeText(BluetoothListActivity.this, getString(R.string.connect_fail), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                progressDialog.dismiss();
                mDeviceAdapter.addDevice(bleDevice);
                mDeviceAdapter.notifyDataSetChanged();
                // Shows the Wi-Fi form only once a device is connected, since sending needs it.
                wifiConn.setVisibility(View.VISIBLE);
                getNavigationBar().setMiddleText(getString(R.string.device_opt_set_wifi));
                bleHelperBean.setMBleDevice(bleDevice);
                // 获取已连接设备的uuid
                for (BluetoothGattService service : gatt.getServices()) {
                    String serviceUUIDTmp = String.valueOf(service.getUuid());
                    if (serviceUUIDTmp.startsWith("0000abf0")) {
                        bleHelperBean.setServiceUUID(serviceUUIDTmp);
                        for (BluetoothGattCharacteristic character : service.getCharacteristics()) {
                            String uuidTmp = String.valueOf(character.getUuid());
                            if (uuidTmp.startsWith("0000abf1")) {
                                bleHelperBean.setWriteUUID(uuidTmp);
                            } else if (uuidTmp.startsWith("0000abf2")) {
                                bleHelperBean.setNotifyUUID(uuidTmp);
                            }
                        }
                        // Stops at the first matching service, so later services never replace its
                        // UUIDs.
                        break;
                    }
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // Hides the Wi-Fi form and removes the device, so a stale device cannot be used
                // for sending.
                progressDialog.dismiss();
                wifiConn.setVisibility(View.GONE);
                mDeviceAdapter.removeDevice(device);
                mDeviceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns false after asking the system to turn Bluetooth on, with the answer handled in
     * onActivityResult; true when it is already on.
     */
    private boolean checkBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_OPEN_BT_CODE);
            return false;
        }
        return true;
    }

    private void checkAllPermissions() {
        // With Bluetooth off, only the enable prompt is shown; the result branch for
        // REQUEST_OPEN_BT_CODE then scans directly without going through getLocalPre.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            openBluetoothService();
            return;
        }
        getLocalPre();
    }

    private void openBluetoothService() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_OPEN_BT_CODE);
    }

    void getLocalPre() {


        // Asks for fine location and both Bluetooth runtime permissions together, and scans only
        // when every one is granted; a partial grant returns with no scan and no dialog.
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(Manifest.permission.BLUETOOTH_CONNECT)
                .permission(Manifest.permission.BLUETOOTH_SCAN)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (!allGranted) {
                            return;
                        }
                        setScanRule();
                        startScan();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When a permission is denied for good, the library's permission settings
                        // page is opened, and the explaining dialog is shown in every denied case.
                        if (never) {
                            XXPermissions.startPermissionActivity(BluetoothListActivity.this, permissions);
                        }
                        showPermissionDialog();

                    }
                });
    }



    private void showPermissionDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setDescription(getResources().getString(R.string.gpsNotifyMsg));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmText(getResources().getString(R.string.setting));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                Intent intent = new Intent();
                // Opens this app's details page in system settings; the return is handled under
                // REQUEST_CODE_OPEN_GPS.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
                // Declining to open settings closes the screen, since scanning cannot proceed.
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 判断gps是否开启
     *
     * @return true 表示开启
     */
    private boolean checkGPSIsOpen() {
        // A missing location service counts as GPS off.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OPEN_GPS) {
            // After settings, a scan starts only if the GPS provider is on; otherwise the
            // Bluetooth and permission check runs again and can show the dialog again.
            if (checkGPSIsOpen()) {
                setScanRule();
                startScan();
            } else {
                // 没开，依旧弹框
                checkAllPermissions();
            }
        } else if (requestCode == REQUEST_OPEN_BT_CODE) {
            // Scans if the user turned Bluetooth on; a refusal closes the screen.
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                setScanRule();
                startScan();
            } else {
                finish();
            }
        }
    }

}
