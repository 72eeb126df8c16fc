/*
 * Edits four settings of one device passed in the intent: speed, timeout, alarm and limit mode. At
 * start the two spinners get fixed choice lists, and a server query for the device's current
 * attributes prefills the form when it answers. Pressing the button validates speed and timeout,
 * then sends four requests in a fixed order. Each request is started only from the previous one's
 * success handler. A failure stops the chain and shows the error; success after the last one
 * closes the screen. strAlarm and strLimitMode hold the chosen values and are written both by
 * spinner selection and by the loaded attributes.
 */
package com.obvotix.jiaxin.region;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.DeviceAttrInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ModifyDeviceParameterActivity extends BaseActivity {

    /**
     * Reset to 0 before every save, so the chain always starts with the speed request.
     */
    private int updateType = 0;

    MaterialSpinner spinner_alarm;

    MaterialSpinner spinner_limit_mode;

    EditText et_speed;

    EditText et_timeout_time;

    /**
     * Read from the "deviceInfo" intent extra; when it is null, no attributes are loaded and
     * pressing save does nothing.
     */
    private RegionDeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_modify_device_parameter);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.update_device_params));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_CANCELED, while the success path calls finish without
                // setting any result.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        deviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("deviceInfo");

        // The response handler reads alarmItems and limitModeItems, which initSetData creates.
        // Those lists must exist by the time the response is handled.
        getDeviceAttrInfo();
        initSetData();
    }

    private void getDeviceAttrInfo() {
        if (deviceInfo == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The device is identified to the server only by its prdSn.
        map.put("prdSn", deviceInfo.getPrdSn());
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getDeviceAttr(map),
                new SimpleCallback<Result<List<DeviceAttrInfo>>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<List<DeviceAttrInfo>>> response, Result<List<DeviceAttrInfo>> result) {
                        // A null list or a code other than 1 leaves the form on the defaults set
                        // by initSetData.
                        if (result.result == null || result.code != 1) {
                            return;
                        }
                        List<DeviceAttrInfo> data = result.result;
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                // Attributes are matched by tag, and tags other than these four
                                // are ignored.
                                if (data.get(i).getTag().equals("speed")) {
                                    // Appending "" turns the value into text for the field.
                                    et_speed.setText(data.get(i).getValue() + "");
                                } else if (data.get(i).getTag().equals("timeout")) {
                                    et_timeout_time.setText(data.get(i).getValue() + "");
                                } else if (data.get(i).getTag().equals("alarm")) {
                                    // A linear search for the value; if no item is equal, index
                                    // stays 0. For example, value "2" selects index 2, and value
                                    // "7" selects index 0.
                                    int index = 0;
                                    for (int j = 0; j < alarmItems.size(); j++) {
                                        if (alarmItems.get(j).equals(data.get(i).getValue())) {
                                            index = j;
                                        }
                                    }
                                    // Stored directly, so a save without touching the spinner
                                    // sends the loaded value.
                                    strAlarm = data.get(i).getValue();
                                    spinner_alarm.setSelectedIndex(index);
                                } else if (data.get(i).getTag().equals("limit_mode")) {
                                    // Same lookup, this time against the four limit-mode choices.
                                    int index = 0;
                                    for (int j = 0; j < limitModeItems.size(); j++) {
                                        if (limitModeItems.get(j).equals(data.get(i).getValue())) {
                                            index = j;
                                        }
                                    }
                                    strLimitMode = data.get(i).getValue();
                                    spinner_limit_mode.setSelectedIndex(index);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMessage, Response<Result<List<DeviceAttrInfo>>> response) {
                        // Only the base error handling runs, and the form keeps its defaults.
                        super.onRequestError(errorCode, errorMessage, response);
                    }
                });
    }

    List<String> alarmItems;
    List<String> limitModeItems;
    /**
     * Both defaults equal item 0 of their lists, matching the index initSetData selects.
     */
    String strAlarm = "0";
    String strLimitMode = "0";

    /**
     * The same list object is given to each spinner, so a listener's position indexes straight
     * back into it to get the value.
     */
    private void initSetData() {
        alarmItems = new ArrayList<>();
        alarmItems.add("0");
        alarmItems.add("1");
        alarmItems.add("2");
        spinner_alarm.setItems(alarmItems);
        spinner_alarm.setSelectedIndex(0);
        spinner_alarm.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // position comes from the spinner that was given alarmItems, so it is a valid
                // index into it.
                strAlarm = alarmItems.get(position);
            }
        });

        limitModeItems = new ArrayList<>();
        limitModeItems.add("0");
        limitModeItems.add("1");
        limitModeItems.add("2");
        limitModeItems.add("3");
        spinner_limit_mode.setItems(limitModeItems);
        spinner_limit_mode.setSelectedIndex(0);
        spinner_limit_mode.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                strLimitMode = limitModeItems.get(position);
            }
        });
    }

    public void onClick(View v) {
        // When ClickUtils reports a repeat click on this id, the click is dropped.
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            // The only view wired to this handler by the binder.
            case R.id.btn_add_region: {
                setAllDeviceParameter();
                break;
            }
        }
    }

    private void setAllDeviceParameter() {
        updateType = 0;
        if (deviceInfo == null) {
            return;
        }

        String strSpeed = et_speed.getText().toString().trim();
        if (TextUtils.isEmpty(strSpeed)) {
            showToast(getString(R.string.please_set_speed));
            return;
        }
        try {
            int iSpeed = Integer.parseInt(strSpeed);
            // Inclusive range 1..40: "0" and "41" are rejected, "40" is accepted.
            if (iSpeed < 1 || iSpeed > 40) {
                showToast(getString(R.string.speed_set_range));
                return;
            }
        } catch (Exception e) {
            // Text that is not a whole number, or one too long for an int, is out of range too.
            showToast(getString(R.string.speed_set_range));
            return;
        }

        String strTimeout = et_timeout_time.getText().toString().trim();
        if (TextUtils.isEmpty(strTimeout)) {
            showToast(getString(R.string.please_set_timeout));
            return;
        }
        try {
            int iTimeout = Integer.parseInt(strTimeout);
            // Inclusive range 0..99: "100" is rejected, "0" is accepted. Text that does not parse
            // falls to the catch and shows the same message.
            if (iTimeout < 0 || iTimeout > 99) {
                showToast(getString(R.string.timeout_set_range));
                return;
            }
        } catch (Exception e) {
            showToast(getString(R.string.timeout_set_range));
            return;
        }

        // The dialog stays up across all four requests and is dismissed on the last success or on
        // the first error.
        showLoadingDialog();
        requestModifyDevice(updateType);
    }

    // Sends one parameter per request; each success triggers the next type (0 -> 1 -> 2 -> 3)
    private void requestModifyDevice(int type) {
        // For a type outside 0..3, inputData stays empty and no "tag" entry is put.
        String inputData = "";
        Map<String, Object> map = new HashMap<>();
        if (type == 0) {
            // Re-reads the field at send time instead of reusing the value checked in
            // setAllDeviceParameter.
            String strSpeed = et_speed.getText().toString().trim();
            if (TextUtils.isEmpty(strSpeed)) {
                showToast(getString(R.string.please_set_speed));
                return;
            }
            try {
                int iSpeed = Integer.parseInt(strSpeed);
                if (iSpeed < 1 || iSpeed > 40) {
                    showToast(getString(R.string.speed_set_range));
                    return;
                }
            } catch (Exception e) {

            }
            // The value goes into a one-element JSON array as text. The tag inside inputData names
            // the attribute, while the map's "tag" names the command.
            inputData = "[{\"tag\":\"speed\",\"valueType\":\"text\",\"value\":\"" + strSpeed + "\"}]";
            map.put("tag", "set_speed");
        } else if (type == 1) {
            String strTimeout = et_timeout_time.getText().toString().trim();
            if (TextUtils.isEmpty(strTimeout)) {
                showToast(getString(R.string.please_set_timeout));
                return;
            }
            try {
                int iTimeout = Integer.parseInt(strTimeout);
                if (iTimeout < 0 || iTimeout > 99) {
                    showToast(getString(R.string.timeout_set_range));
                    return;
                }
            } catch (Exception e) {

            }
            inputData = "[{\"tag\":\"timeout\",\"valueType\":\"text\",\"value\":\"" + strTimeout + "\"}]";
            map.put("tag", "set_timeout");
        } else if (type == 2) {
            inputData = "[{\"tag\":\"alarm\",\"valueType\":\"text\",\"value\":\"" + strAlarm + "\"}]";
            map.put("tag", "set_alarm");
        } else if (type == 3) {
            // Unlike the other three, the data tag here ("mode") differs from the tag read at load
            // ("limit_mode").
            inputData = "[{\"tag\":\"mode\",\"valueType\":\"text\",\"value\":\"" + strLimitMode + "\"}]";
            map.put("tag", "set_limit");
        }

        // The current time in milliseconds as decimal text gives each request in the chain its own
        // sn.
        long timeSet = System.currentTimeMillis();
        map.put("prdSn", deviceInfo.getPrdSn());
        map.put("sn", timeSet + "");
        map.put("inputData", inputData);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).sendFunc(map),
                new SimpleCallback<Result>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response,
                                                 Result result) {
                        // The result body is not examined here; reaching this handler is enough to
                        // start the next step.
                        if (type == 0) {
                            requestModifyDevice(1);
                        } else if (type == 1) {
                            requestModifyDevice(2);
                        } else if (type == 2) {
                            requestModifyDevice(3);
                        } else if (type == 3) {
                            // Reached only after all four requests have succeeded in order.
                            dismissLoadingDialog();
                            ToastUtils.showToast(getContext(), R.string.mine_modify_username_success);
                            finish();
                        }
                    }

                    @Override
                    public void onRequestError(int errCode, String errorMessage, Response<Result> response) {
                        super.onRequestError(errCode, errorMessage, response);
                        // Requests already sent are neither resent nor reversed, and the screen
                        // stays open so the user can retry from speed.
                        dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.mine_modify_username_failed)
                                + " " + errorMessage);
                    }
                });
    }
}
