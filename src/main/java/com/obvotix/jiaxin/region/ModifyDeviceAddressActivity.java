/*
 * Lets the user edit a device's address and saves it to the server. onCreate binds the views, and
 * initView then reads the RegionDeviceInfo passed as the "deviceInfo" extra and prefills the field
 * with its address. Edits toggle the clear icon. The confirm button sends the id and the trimmed
 * address through DeviceService.modifyDeviceAddr. On success the activity returns result code 101
 * with the new address as the "addr" extra, while the back button returns RESULT_CANCELED. Without
 * a deviceInfo extra the confirm button does nothing.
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
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ModifyDeviceAddressActivity extends BaseActivity {

    EditText etDeviceAddress;
    ImageView ivRegionTypeClear;
    private RegionDeviceInfo deviceInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_modify_device_address);
        // ButterKnife.bind must follow setContentView, because the binder looks up views in the
        // inflated layout, and must precede initView, which uses etDeviceAddress.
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
                ModifyDeviceAddressActivity.this.setResult(RESULT_CANCELED);
                ModifyDeviceAddressActivity.this.finish();
            }
        });
        // A missing extra leaves deviceInfo null; the field then starts empty and
        // requestModifyDevice sends nothing.
        this.deviceInfo = (RegionDeviceInfo) this.getIntent().getSerializableExtra("deviceInfo");
        if (this.deviceInfo != null && !TextUtils.isEmpty(this.deviceInfo.getAddr())) {
            this.etDeviceAddress.setText(this.deviceInfo.getAddr());
            // This puts the cursor after the last character; for a 6-character address the
            // selection index is 6.
            this.etDeviceAddress.setSelection(this.deviceInfo.getAddr().length());
        }

    }

    public void onTypeTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            // The clear icon shows only while the field has text.
            this.ivRegionTypeClear.setVisibility(View.GONE);
        } else {
            this.ivRegionTypeClear.setVisibility(View.VISIBLE);
        }

    }

    public void onClick(View view) {
        // ClickUtils.isReClick is checked with the view id, so a tap it counts as a repeat of the
        // same id is dropped, on top of the binder's debouncing.
        if (!ClickUtils.isReClick(view.getId())) {
            switch (view.getId()) {
                case R.id.iv_region_name_clear:
                    // Clearing the text fires the bound text watcher, which hides the clear icon
                    // through onTypeTextChanged.
                    this.etDeviceAddress.setText("");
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
            // An empty field, or one of spaces only, is rejected with a toast.
            if (TextUtils.isEmpty(this.etDeviceAddress.getText().toString().trim())) {
                Toast.makeText(this, this.getString(R.string.device_4g_address), Toast.LENGTH_SHORT).show();
            } else {
                // The loading dialog shown here is dismissed in both the success callback and the
                // error callback.
                this.showLoadingDialog();
                Map<String, Object> map = new HashMap<>();
                map.put("id", this.deviceInfo.getId());
                // The address is trimmed before it is sent, and the "addr" extra returned on
                // success carries the same trimmed text.
                map.put("addr", this.etDeviceAddress.getText().toString().trim());
                this.enqueue(XTRetrofit.getTargetService(DeviceService.class).modifyDeviceAddr(map), new SimpleCallback<Result>(this) {
                    public void onRequestSuccess(Response<Result> response, Result result) {
                        ModifyDeviceAddressActivity.this.dismissLoadingDialog();
                        ToastUtils.showToast(this.getContext(), R.string.mine_modify_username_success);
                        // The result reuses the launching intent, so it still carries the original
                        // "deviceInfo" extra alongside the new address.
                        Intent intent = ModifyDeviceAddressActivity.this.getIntent();
                        intent.putExtra("addr", ModifyDeviceAddressActivity.this.etDeviceAddress.getText().toString().trim());
                        ModifyDeviceAddressActivity.this.setResult(101, intent);
                        ModifyDeviceAddressActivity.this.finish();
                    }

                    public void onRequestError(int code, String errMsg, Response<Result> response) {
                        // The superclass error handling runs first; then the dialog is closed and
                        // the server's message is appended to the failure text.
                        super.onRequestError(code, errMsg, response);
                        ModifyDeviceAddressActivity.this.dismissLoadingDialog();
                        ToastUtils.showToast(this.getContext(), ModifyDeviceAddressActivity.this.getString(R.string.mine_modify_username_failed) + " " + errMsg);
                    }
                });
            }
        }
    }
}
