/*
 * Lets the user rename a device and saves the name to the server. The layout is inflated and bound
 * before initView prefills the field from the RegionDeviceInfo in the "deviceInfo" extra. Text
 * edits show or hide the clear icon. The confirm button sends the device id and the field text as
 * "prdName" through RegionService.modifyDeviceName, and a successful reply finishes with result
 * code 100 and the name in the "name" extra. Back returns RESULT_CANCELED, and without a
 * deviceInfo extra confirming does nothing.
 */
package com.obvotix.jiaxin.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ModifyDeviceNameActivity extends BaseActivity {
    EditText etDeviceName;
    ImageView ivRegionTypeClear;
    private RegionDeviceInfo deviceInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_modify_device_name);
        // Binding must come after setContentView and before initView, which writes into
        // etDeviceName.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        this.getNavigationBar().setMiddleText(this.getString(R.string.update_device_name));
        this.getNavigationBar().setLeftButtonEnabled(true);
        this.getNavigationBar().getLeftNaviButton().setText(R.string.back);
        this.getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        this.getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ModifyDeviceNameActivity.this.setResult(RESULT_CANCELED);
                ModifyDeviceNameActivity.this.finish();
            }
        });
        this.deviceInfo = (RegionDeviceInfo) this.getIntent().getSerializableExtra("deviceInfo");
        if (this.deviceInfo != null && !TextUtils.isEmpty(this.deviceInfo.getPrdName())) {
            this.etDeviceName.setText(this.deviceInfo.getPrdName());
            // Selecting at the name's length puts the cursor at its end; for a 4-character name
            // the index is 4.
            this.etDeviceName.setSelection(this.deviceInfo.getPrdName().length());
        }

    }

    public void onTypeTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            // The clear icon is visible only while the name is non-empty.
            this.ivRegionTypeClear.setVisibility(View.GONE);
        } else {
            this.ivRegionTypeClear.setVisibility(View.VISIBLE);
        }

    }

    public void onClick(View view) {
        // Taps that ClickUtils.isReClick flags for the same view id are ignored; otherwise the id
        // chooses between clearing the field and submitting.
        if (!ClickUtils.isReClick(view.getId())) {
            switch (view.getId()) {
                case R.id.iv_region_name_clear:
                    this.etDeviceName.setText("");
                    return;
                case R.id.btn_add_region:
                    this.requestModifyDevice();
                    return;
                default:
            }
        }
    }

    private void requestModifyDevice() {
        if (this.deviceInfo != null) {
            // Only a zero-length field is rejected here; the text is not trimmed for this check or
            // before sending, so any surrounding spaces reach the server.
            if (TextUtils.isEmpty(this.etDeviceName.getText())) {
                Toast.makeText(this, this.getString(R.string.update_device_name_hint), Toast.LENGTH_SHORT).show();
            } else {
                this.showLoadingDialog();
                Map<String, Object> map = new HashMap<>();
                map.put("id", this.deviceInfo.getId());
                map.put("prdName", this.etDeviceName.getText().toString());
                this.enqueue(XTRetrofit.getTargetService(RegionService.class).modifyDeviceName(map), new SimpleCallback<Result>(this) {
                    public void onRequestSuccess(Response<Result> response, Result result) {
                        ModifyDeviceNameActivity.this.dismissLoadingDialog();
                        ToastUtils.showToast(this.getContext(), R.string.mine_modify_username_success);
                        Intent intent = ModifyDeviceNameActivity.this.getIntent();
                        // The name is read from the field again at success time and added to the
                        // launching intent, which keeps its "deviceInfo" extra.
                        intent.putExtra("name", ModifyDeviceNameActivity.this.etDeviceName.getText().toString());
                        ModifyDeviceNameActivity.this.setResult(100, intent);
                        ModifyDeviceNameActivity.this.finish();
                    }

                    public void onRequestError(int code, String errMsg, Response<Result> response) {
                        // After the superclass handles the error, the dialog opened before enqueue
                        // is closed and the failure toast shows the server's message.
                        super.onRequestError(code, errMsg, response);
                        ModifyDeviceNameActivity.this.dismissLoadingDialog();
                        ToastUtils.showToast(this.getContext(), ModifyDeviceNameActivity.this.getString(R.string.mine_modify_username_failed) + " " + errMsg);
                    }
                });
            }
        }
    }
}
