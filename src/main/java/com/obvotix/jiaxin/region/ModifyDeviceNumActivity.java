/*
 * Collects a name, a control type and a number for a virtual device under a host device, then
 * posts them through addVtDevice. onCreate binds the views and reads the RegionDeviceInfo extra.
 * The type is chosen in ModifyControlTypeActivity and comes back through onActivityResult as
 * doorType, doorCtrl and doorKeynum, which requestModifyDevice sends along with the typed fields.
 * The text handlers show each clear icon only while its field has text.
 */
package com.obvotix.jiaxin.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.ModifyControlTypeActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ModifyDeviceNumActivity extends BaseActivity {
    /**
     * These package-private fields are set by the generated ViewBinder during ButterKnife.bind and
     * set back to null when it unbinds.
     */
    EditText etDeviceNum;
    EditText et_device_name;
    TextView tv_device_type;
    ImageView ivRegionTypeClear;
    ImageView iv_region_num_clear;
    /**
     * All three start empty and are filled only by the type screen's result; requestModifyDevice
     * refuses to submit while doorType is still empty.
     */
    private String doorType = "";
    private String doorCtrl = "";
    private String doorKeynum = "";

    /**
     * Read from the "deviceInfo" intent extra and may be null. In that case picking a type shows a
     * toast and submitting returns with no message.
     */
    private RegionDeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_modify_device_num);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.update_device_num));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back button reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        deviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("deviceInfo");
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getPrdName())) {
        }

    }

    /**
     * Example: typing "3" shows the number clear icon, and deleting back to empty hides it again.
     */
    public void onNumTypeTextChanged(CharSequence text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            iv_region_num_clear.setVisibility(View.GONE);
        } else {
            iv_region_num_clear.setVisibility(View.VISIBLE);
        }
    }

    public void onTypeTextChanged(CharSequence text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            ivRegionTypeClear.setVisibility(View.GONE);
        } else {
            ivRegionTypeClear.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        // Returns early when ClickUtils reports a repeat click on the same view id. This adds to
        // the debouncing already done by the binder's listeners.
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_region_name_clear:
                et_device_name.setText("");
                break;
            case R.id.iv_region_num_clear:
                etDeviceNum.setText("");
                break;
            case R.id.tv_device_type:
                if (deviceInfo == null) {
                    ToastUtils.showToast(this, "No Device Info");
                    return;
                }
                Intent intent = new Intent(this, ModifyControlTypeActivity.class);
                intent.putExtra("id", deviceInfo.getId());
                intent.putExtra("isVirt", true);
                intent.putExtra("isModify", true);
                // Request code 901 is the one onActivityResult checks to accept the chosen type.
                startActivityForResult(intent, 901);
                break;
            case R.id.btn_add_region:
                requestModifyDevice();
                break;
            default:
                break;
        }
    }


    /**
     * Checks run in order and stop at the first failure, each showing its own hint: name, then
     * type, then number, then the number's range.
     */
    private void requestModifyDevice() {
        if (deviceInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(et_device_name.getText())) {
            Toast.makeText(this, getString(R.string.update_device_name_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(doorType)) {
            Toast.makeText(this, getString(R.string.update_device_type_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etDeviceNum.getText())) {
            Toast.makeText(this, getString(R.string.update_device_num_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Only values above 8 are rejected here. For example, "9" shows the hint and "8"
            // proceeds. Text that is not a number, such as "a", lands in the catch below.
            if (Integer.parseInt(etDeviceNum.getText().toString()) > 8) {
                Toast.makeText(this, getString(R.string.update_add_device_hint), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            // A number too long for an int is far above 8 as well.
            Toast.makeText(this, getString(R.string.update_add_device_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog appears only after every check has passed, and each of the two
        // callbacks dismisses it.
        showLoadingDialog();
        // hostId is the passed device's id. prdType, prdModel, prdBrand and mac are fixed values.
        // num is sent as the typed string rather than the parsed int, so "05" goes out as "05".
        Map<String, Object> map = new HashMap<>();
        map.put("hostId", deviceInfo.getId());
        map.put("prdName", et_device_name.getText().toString());
        map.put("prdType", "SMART_ROBOT_VIRT");
        map.put("prdModel", "VT_SR_001");
        map.put("prdBrand", "宏远");
        map.put("mac", "1");
        map.put("doorType", doorType);
        map.put("doorCtrl", doorCtrl);
        map.put("doorKeynum", doorKeynum);
        map.put("num", etDeviceNum.getText().toString());

        Log.e("zjn", "hostId: " + deviceInfo.getId() + " prdName: " + et_device_name.getText().toString() + "  prdType: GATE_CONTROLLER_VIRT prdModel:VT_GC_01 prdBrand: 明川" +
                "mac: 1 doorType:" + doorType + " doorCtrl: " + doorCtrl + " doorKeynum:" + doorKeynum + " num: " + etDeviceNum.getText().toString());
        // On success the screen closes without setting a result. On error it stays open so the
        // user can retry.
        enqueue(XTRetrofit.getTargetService(DeviceService.class).addVtDevice(map),
                new SimpleCallback<Result>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result result) {
                        ModifyDeviceNumActivity.this.dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), R.string.mine_modify_username_success);
                        ModifyDeviceNumActivity.this.finish();
                    }


                    @Override
                    public void onRequestError(int errorCode, String error, Response<Result> response) {
                        // The superclass error handling runs first, then the dialog is dismissed
                        // and the server's message is appended when the response body has one.
                        super.onRequestError(errorCode, error, response);
                        ModifyDeviceNumActivity.this.dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), ModifyDeviceNumActivity.this.getResources().getString(R.string.mine_modify_username_failed) + " "
                                + (response != null && response.body() != null ? response.body().message : ""));

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 901 replaces the type values; a cancelled pick keeps the
        // previous ones.
        if (requestCode == 901 && resultCode == RESULT_OK) {//device type
            doorCtrl = data.getStringExtra("doorCtrl");
            doorKeynum = data.getStringExtra("doorKeynum");
            doorType = data.getStringExtra("doorType");
            Log.e("zjn", " " + doorType + "  " + doorKeynum + "  " + doorCtrl);
            tv_device_type.setText(doorType);
        }
    }
}
