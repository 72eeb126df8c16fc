/*
 * Screen that either creates a region or edits one passed in as the "regionInfo" extra; initView
 * picks the mode once, by whether that extra is null. Create mode sends the name, the description
 * and the model code picked in the spinner. Edit mode sends the id, name and description, and also
 * opens device management, sharing, transfer and a delete confirmation. Each server call goes
 * through enqueue with a SimpleCallback that dismisses the loading dialog. A successful add or
 * delete ends with result code 100 so the caller can refresh.
 */
package com.obvotix.jiaxin.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.profile.ShareAreaMemberActivity;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.region.data.RegionWrapper;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class AddRegionActivity extends BaseActivity {

    @BindView(R.id.et_region_name)
    EditText etRegionName;

    @BindView(R.id.et_region_type)
    EditText etRegionDesc;

    @BindView(R.id.btn_add_region)
    Button btnAddRegion;

    @BindView(R.id.tv_add_region_tips)
    TextView addTipsTV;

    @BindView(R.id.iv_region_name_clear)
    ImageView ivRegionNameClear;

    @BindView(R.id.iv_region_type_clear)
    ImageView ivRegionTypeClear;

    @BindView(R.id.spinner_region_model)
    MaterialSpinner spinnerModel;

    @BindView(R.id.ll_edit_container)
    LinearLayout editContainerLL;

    /**
     * Server model code sent on create. It starts at 3, the code for spinner index 0, which is the
     * default selection.
     */
    private int model = 3;

    /**
     * Null means create mode. It is set once from the intent extra and reused by every edit,
     * share, transfer and delete request.
     */
    private RegionInfo regionInfo;
    private boolean isModify;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_add_region);
        // Binding must come after setContentView so the annotated views exist; initView then reads
        // them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");
        // Create mode hides the edit container and shows the tip. Edit mode fills in the texts and
        // disables the spinner, because updates never send a model.
        if (null == regionInfo) {
            getNavigationBar().setMiddleText(getString(R.string.add_region));
            btnAddRegion.setText(getResources().getString(R.string.add_region_new));
            editContainerLL.setVisibility(View.GONE);
            spinnerModel.setEnabled(true);
            addTipsTV.setVisibility(View.VISIBLE);
        } else {
            getNavigationBar().setMiddleText(getString(R.string.edit_region));
            etRegionName.setText(regionInfo.getName());
            etRegionDesc.setText(regionInfo.getDescr());
            btnAddRegion.setText(getResources().getString(R.string.confirm_save));
            editContainerLL.setVisibility(View.VISIBLE);
            addTipsTV.setVisibility(View.GONE);
            spinnerModel.setEnabled(false);
        }
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button reports RESULT_CANCELED, so the caller can tell it apart from a
                // finished add or delete, which use 100.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // The display order differs from the code order; the listener below turns a position into
        // the code sent to the server.
        List<String> dataset = new ArrayList<>();

        dataset.add(getString(R.string.region_model_single));
        dataset.add(getString(R.string.region_model_single_smart_robot));
        dataset.add(getString(R.string.region_model_normal));
        dataset.add(getString(R.string.region_model_control));
        dataset.add(getString(R.string.region_model_monitor));

        spinnerModel.setItems(dataset);
        spinnerModel.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Example: picking the fifth item (position 4) stores model 2, and position 1
                // stores 5; any other position falls back to 3.
                switch (position) {
                    case 0:
                        model = 3;
                        break;
                    case 1:
                        model = 5;
                        break;
                    case 2:
                        model = 0;
                        break;
                    case 3:
                        model = 1;
                        break;
                    case 4:
                        model = 2;
                        break;
                    default:
                        model = 3;
                }
            }
        });
        // Index 0 is selected first; in edit mode the switch below then replaces it with the index
        // for the stored code.
        spinnerModel.setSelectedIndex(0);

        if (null != regionInfo) {
            // Maps the stored model code back to a spinner index for display: 1→3, 2→4, 3→0, 4→2,
            // 5→1. Code 0 and unknown codes show index 2.
            switch (regionInfo.getModel()) {
                case 1:
                    spinnerModel.setSelectedIndex(3);
                    break;
                case 2:
                    spinnerModel.setSelectedIndex(4);
                    break;
                case 3:
                    spinnerModel.setSelectedIndex(0);
                    break;
                case 4:
                    spinnerModel.setSelectedIndex(2);
                    break;
                case 5:
                    spinnerModel.setSelectedIndex(1);
                    break;
                default:
                    spinnerModel.setSelectedIndex(2);
            }
            etRegionDesc.setText(regionInfo.getDescr());
        }

    }

    @OnTextChanged(value = R.id.et_region_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onNameTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows only while the name field has text, and it hides again once the
        // field is emptied by typing or by the clear icon.
        if (TextUtils.isEmpty(s)) {
            ivRegionNameClear.setVisibility(View.GONE);
        } else {
            ivRegionNameClear.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(value = R.id.et_region_type, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTypeTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            ivRegionTypeClear.setVisibility(View.GONE);
        } else {
            ivRegionTypeClear.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.btn_add_region, R.id.iv_region_name_clear, R.id.iv_region_type_clear,
            R.id.rl_manage_device, R.id.rl_share, R.id.rl_transfer, R.id.rl_delete})
    public void onClick(View v) {

        // Skips the tap when ClickUtils reports it as a repeat for this view id, on top of the
        // binder's debouncing.
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_add_region:
                // The same button adds or saves, depending on whether a region was passed in.
                if (null == regionInfo) {
                    requestAddRegion();
                } else {
                    requestEditRegion();
                }
                break;
            case R.id.iv_region_name_clear:
                // Setting empty text fires the text watcher, which then hides this clear icon.
                etRegionName.setText("");
                break;
            case R.id.iv_region_type_clear:
                etRegionDesc.setText("");
                break;
            case R.id.rl_manage_device:
                openManageDevicePage();
                break;
            case R.id.rl_share:
                openSharePage();
                break;
            case R.id.rl_transfer:
                // Transfer first loads the region's devices, then opens the transfer page with
                // that list.
                requestDeviceList();
                break;
            case R.id.rl_delete:
                showDeleteDialog(regionInfo);
                break;
        }

    }

    /**
     * Needs a non-null regionInfo. Asks for a single page from offset 0 with at most 1000 rows, so
     * only the first 1000 devices are requested.
     */
    private void requestDeviceList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", regionInfo.getId());
        params.put("offset", 0);
        params.put("rows", 1000);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getRegionDeviceList(params), new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                dismissLoadingDialog();
                // The list from result.result is passed to openTransfer as it is.
                List<RegionDeviceInfo> deviceInfos = result.result.getList();
                openTransfer(deviceInfos);
            }

            @Override
            public void onRequestError(int retCode, String message, Response<Result<RegionDeviceListWrapper>> response) {
                super.onRequestError(retCode, message, response);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * All three child pages receive the current region under the "regionInfo" key and use request
     * code 0.
     */
    private void openManageDevicePage() {
        Intent intent = new Intent(this, ManageDeviceListActivity.class);
        intent.putExtra("regionInfo", regionInfo);
        startActivityForResult(intent, 0);
    }

    private void openSharePage() {
        Intent intent = new Intent(this, ShareAreaMemberActivity.class);
        intent.putExtra("regionInfo", regionInfo);
        startActivityForResult(intent, 0);
    }

    private void openTransfer(List<RegionDeviceInfo> deviceInfos) {
        Intent intent = new Intent(this, RegionTransActivity.class);
        intent.putExtra("regionInfo", regionInfo);
        // The cast is needed because putExtra takes a Serializable. It succeeds only if the list
        // object from the response is itself serializable.
        intent.putExtra("deviceList", (Serializable) deviceInfos);
        startActivityForResult(intent, 0);
    }

    /**
     * The parameter shadows the field but holds the same region passed from onClick. Nothing is
     * sent until the user confirms.
     */
    private void showDeleteDialog(final RegionInfo regionInfo) {

        final ConfirmDialog dialog = new ConfirmDialog(AddRegionActivity.this, getResources().getString(R.string.delete_region_tips));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                // The dialog is dismissed before the request starts, so it cannot be confirmed
                // twice.
                dialog.dismiss();
                requestDelete(regionInfo);
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void requestDelete(RegionInfo regionInfo) {
        // Deletes by id only. On success it returns result code 100, the same code as a successful
        // add.
        enqueue(XTRetrofit.getTargetService(RegionService.class).deleteRegion(regionInfo.getId()), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                setResult(100);
                finish();
            }

            @Override
            public void onRequestError(int retCode, String message, Response<Result> response) {
                super.onRequestError(retCode, message, response);
                dismissLoadingDialog();
            }
        });
    }

    private void requestAddRegion() {

        // An empty name stops here with a toast and no request; an empty description is still sent
        // as an empty string.
        if (TextUtils.isEmpty(etRegionName.getText())) {
            Toast.makeText(this, getString(R.string.add_region_name_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        showLoadingDialog();

        final Map<String, Object> params = new HashMap<>();
        params.put("name", etRegionName.getText().toString());
        params.put("descr", etRegionDesc.getText().toString());
        // model holds the last spinner choice, for example 5 when the second item was picked.
        params.put("model", model);

        enqueue(XTRetrofit.getTargetService(RegionService.class).addRegion(params), new SimpleCallback<Result<RegionWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionWrapper>> response, Result<RegionWrapper> result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), R.string.add_success);
                Intent intent = new Intent();
                // The new region goes into the result only when the response carries one, so
                // callers must allow the extra to be missing.
                RegionInfo regionInfo = result.result.getArea();
                if (null != regionInfo) {
                    intent.putExtra("regionInfo", regionInfo);
                }
                setResult(100, intent);
                finish();
            }

            @Override
            public void onRequestError(int retCode, String message, Response<Result<RegionWrapper>> response) {
                super.onRequestError(retCode, message, response);
                dismissLoadingDialog();
                // The failure toast joins a fixed string and the server message, separated by a
                // space.
                ToastUtils.showToast(getContext(), getString(R.string.mine_modify_username_failed) + " " + message);
            }
        });
    }

    /**
     * Uses the same name check as add. The update carries the id, name and description but no
     * model, matching the disabled spinner.
     */
    private void requestEditRegion() {

        if (TextUtils.isEmpty(etRegionName.getText())) {
            Toast.makeText(this, getString(R.string.add_region_name_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        showLoadingDialog();

        final Map<String, Object> params = new HashMap<>();
        params.put("id", regionInfo.getId());
        params.put("name", etRegionName.getText().toString());
        params.put("descr", etRegionDesc.getText().toString());

        enqueue(XTRetrofit.getTargetService(RegionService.class).updateRegion(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), R.string.update_success);
                // Success uses result code 0, the same value as the RESULT_CANCELED sent by the
                // back button.
                setResult(0);
                finish();
            }

            @Override
            public void onRequestError(int retCode, String message, Response<Result> response) {
                super.onRequestError(retCode, message, response);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), getString(R.string.mine_modify_username_failed) + " " + message);
            }
        });
    }
}
