/*
 * Lets the user pick a door control type from an expandable list of door types and their control
 * options, then applies it. initView reads the device id and flags from the launching intent,
 * fills ListAdapater from MikaApplication.getDoorTypeList() and expands every group. Tapping a
 * child row records the choice in currentDoorType and currentDoor, and changeNextButton shows Next
 * only while both are set. goNext either hands the choice back to the caller or posts it through
 * updateDoor. After posting it either finishes with result 100 or opens BluetoothListActivity,
 * whose result 100 is passed on up.
 */
package com.obvotix.jiaxin.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.data.DoorInfo;
import com.obvotix.jiaxin.device.data.DoorTypeInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ModifyControlTypeActivity extends BaseActivity {
    /**
     * Looked up with findViewById in onCreate rather than through the ButterKnife binding.
     */
    ExpandableListView listView;

    private String deviceId;

    /**
     * The selected group and the selected child row; both stay null until a row is tapped, and
     * goNext does nothing while either is missing.
     */
    private DoorTypeInfo currentDoorType;
    private DoorInfo currentDoor;

    private String isAutoTag;
    private String prdType = "";
    /**
     * When true, goNext returns the choice to the caller as intent extras and sends nothing to the
     * server.
     */
    private boolean isVirt;

    /**
     * When true, a successful update ends this screen with result 100 instead of opening
     * BluetoothListActivity.
     */
    private boolean isModify;

    private BluetoothHelper.BleHelperBean bleHelperBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_modify_control_type);

        ButterKnife.bind(this);
        listView = (ExpandableListView) findViewById(R.id.elv_control_type);
        initView();
    }

    private void initView() {
        deviceId = getIntent().getStringExtra("id");
        isAutoTag = getIntent().getStringExtra("isAuto");
        // getStringExtra returns null when the extra is absent, so prdType can end up null despite
        // its empty-string default.
        prdType = getIntent().getStringExtra("prdType");
        isVirt = getIntent().getBooleanExtra("isVirt",false);
        // Not used here; it is only forwarded unchanged to BluetoothListActivity.
        bleHelperBean = getIntent().getParcelableExtra("bleHelperBean");
        isModify = getIntent().getBooleanExtra("isModify",false);
        List<DoorTypeInfo> list = MikaApplication.getDoorTypeList();
        ListAdapater myListAdapater = new ListAdapater(this, list);
        listView.setAdapter(myListAdapater);
        // Every group is expanded up front, and the group click handler below keeps it that way,
        // so all options stay visible.
        for (int i = 0; i < list.size(); i++) {
            listView.expandGroup(i);
        }

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so tapping a header never collapses its
                // group.
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Selection is handled by the click listener each child row sets in getChildView,
                // so this only marks the event as handled.
                return true;
            }
        });
        getNavigationBar().setMiddleText(getString(R.string.device_update_control_type));

        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        getRightBarButton().setText(getResources().getString(R.string.device_next));
        // Next starts hidden; changeNextButton shows it once both a door type and a door are
        // selected.
        getRightBarButton().setVisibility(View.GONE);
        getRightBarButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
    }

    private void goNext() {
        // Guards against a tap with no full selection or no device id from the intent.
        if (currentDoor == null || currentDoorType == null || TextUtils.isEmpty(deviceId))
            return;


        // The same three values that the server update would carry are returned with RESULT_OK for
        // the caller to apply.
        if (isVirt) {
            Intent intent = new Intent();
            intent.putExtra("doorType", currentDoorType.getDoorType());
            intent.putExtra("doorCtrl", currentDoor.getDoorCtrl());
            intent.putExtra("doorKeynum", currentDoor.getDoorKeynum());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // The dialog is dismissed in both the success and error callbacks.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", deviceId);
        map.put("doorType", currentDoorType.getDoorType());
        map.put("doorCtrl", currentDoor.getDoorCtrl());
        // The request carries the device id plus the chosen group's door type and the chosen row's
        // control and key-count values.
        map.put("doorKeynum", currentDoor.getDoorKeynum());
        enqueue(XTRetrofit.getTargetService(DeviceService.class).updateDoor(map), new SimpleCallback<Result>(ModifyControlTypeActivity.this) {

            @Override
            public void onRequestSuccess(Response<Result> response, final Result result) {
                dismissLoadingDialog();
                if (isModify) {
                    ToastUtils.showToast(ModifyControlTypeActivity.this, R.string.update_success);
                    setResult(100);
                    finish();
                } else {
                    Intent intent = new Intent(ModifyControlTypeActivity.this, BluetoothListActivity.class);
                    intent.putExtra("id", deviceId);
                    // prdName and prdSn are read straight from the incoming intent and forwarded
                    // without being stored.
                    intent.putExtra("prdName", getIntent().getStringExtra("prdName"));
                    intent.putExtra("prdSn", getIntent().getStringExtra("prdSn"));
                    intent.putExtra("isAuto", isAutoTag);
                    intent.putExtra("prdType", prdType);
                    intent.putExtra("bleHelperBean",bleHelperBean);
                    // The request code is 0; onActivityResult reacts only to result code 100,
                    // whatever the request code.
                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onRequestError(int code, String msg, Response<Result> response) {
                super.onRequestError(code, msg, response);
                dismissLoadingDialog();
                // Falls back to the literal "failed" when the server gives no message.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(msg)?"failed":msg);
            }
        });
    }

    private void changeNextButton() {

        if (currentDoor != null && currentDoorType != null) {
            getRightBarButton().setVisibility(View.VISIBLE);
        } else {
            getRightBarButton().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 is passed on and this screen closes, so a finished flow unwinds through each
        // screen that launched it.
        if(resultCode == 100){
            setResult(100);
            finish();
        }
    }
    /**
     * Shows door types as groups and each type's DoorInfo children as rows; the adapter keeps the
     * list it is given, and selection is stored as checked flags on those DoorInfo objects.
     */
    class ListAdapater extends BaseExpandableListAdapter {
        private List<DoorTypeInfo> doorTypeList;
        private Context context;


        public ListAdapater(Context context, List<DoorTypeInfo> doorTypeList) {
            this.context = context;
            this.doorTypeList = doorTypeList;
        }


        @Override
        public int getGroupCount() {
            // A null list is treated as empty.
            if (doorTypeList != null) {
                return doorTypeList.size();
            }
            return 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 for a null list, a group position past the end or a group whose children
            // list is null.
            if (doorTypeList != null && doorTypeList.size() > groupPosition && doorTypeList.get(groupPosition).getChildren() != null) {
                return doorTypeList.get(groupPosition).getChildren().size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            if (doorTypeList == null) return null;
            return doorTypeList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (doorTypeList == null) return null;
            // Returns null instead of throwing when the group, its children or the child position
            // is missing.
            if (doorTypeList.get(groupPosition) == null || doorTypeList.get(groupPosition).getChildren() == null || doorTypeList.get(groupPosition).getChildren().size() <= childPosition)
                return null;
            return doorTypeList.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the raw positions, so a row's id depends on its place in the list.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHold hold = null;
            // View holder pattern: a new row is inflated and its views cached in the tag; a
            // recycled row reuses the cached views.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.device_door_item_layout, null);
                hold = new GroupHold();
                hold.tvGroupName = (TextView) convertView.findViewById(R.id.tv_door_type);
                convertView.setTag(hold);
            } else {
                hold = (GroupHold) convertView.getTag();
            }
            DoorTypeInfo doorTypeInfo = doorTypeList.get(groupPosition);
            String type = doorTypeInfo.getDoorType();
            // The Chinese name is shown when the locale is Chinese, otherwise the English name.
            if(LocalUtils.isChinese()){
                type = doorTypeInfo.getDoorType();
            }else {
                type = doorTypeInfo.getDoorTypeEn();
            }

            hold.tvGroupName.setText(type);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHold hold = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.device_control_item_layout, null);
                hold = new ChildHold();
                hold.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                hold.tvType = (TextView) convertView.findViewById(R.id.tv_button_type);
                hold.tvTypeDetail = (TextView) convertView.findViewById(R.id.tv_button_detail);
                hold.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
                hold.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
                convertView.setTag(hold);
            } else {
                hold = (ChildHold) convertView.getTag();
            }
            DoorInfo doorInfo = doorTypeList.get(groupPosition).getChildren().get(childPosition);
            String ctrl,keynum,desr;
            // As for groups, the Chinese or English control, key-count and description texts are
            // chosen by locale.
            if(LocalUtils.isChinese()){
                ctrl = doorInfo.getDoorCtrl();
                keynum = doorInfo.getDoorKeynum();
                desr = doorInfo.getDesr();
            }else {
                ctrl = doorInfo.getDoorCtrlEn();
                keynum = doorInfo.getDoorKeynumEn();
                desr = doorInfo.getDesrEn();
            }
            // The checkbox mirrors the DoorInfo flag on every bind, so a recycled row never keeps
            // the state of the row it last showed.
            boolean checked = doorTypeList.get(groupPosition).getChildren().get(childPosition).isChecked();

            // Every row in a group gets the same icon, picked by the group's door type.
            hold.ivIcon.setImageDrawable(context.getResources().getDrawable(CommonUtils.getIconRes(doorTypeList.get(groupPosition).getDoorType())));
            hold.tvType.setText(keynum);
            hold.tvTypeDetail.setText(ctrl);
            hold.tvRemark.setText(desr);
            hold.cbSelect.setChecked(checked);
            // The listener is set again on each bind because the row may have been recycled from
            // another position, and it captures this call's positions.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelAllSelected(groupPosition, childPosition);
                    DoorInfo doorInfo = doorTypeList.get(groupPosition).getChildren().get(childPosition);
                    doorInfo.setChecked(!doorInfo.isChecked());
                    if (doorInfo.isChecked()) {
                        // The group and row are stored on the activity, where goNext reads them.
                        currentDoorType = doorTypeList.get(groupPosition);
                        currentDoor = doorInfo;
                    } else {
                        currentDoorType = null;
                        currentDoor = null;
                    }
                    // notifyDataSetChanged redraws every checkbox from the flags, and
                    // changeNextButton shows or hides Next to match the new selection.
                    notifyDataSetChanged();
                    changeNextButton();
                }
            });


            return convertView;
        }

        /**
         * Clears the checked flag of children across all groups; it calls getChildren().size() on
         * each group, so every group must have a non-null children list here, unlike in
         * getChildrenCount.
         */
        private void cancelAllSelected(int groupPosition, int childPosition) {
            for (int i = 0; i < doorTypeList.size(); i++) {
                DoorTypeInfo doorTypeInfo = doorTypeList.get(i);
                for (int j = 0; j < doorTypeInfo.getChildren().size(); j++) {
                    if (j == childPosition && i == groupPosition) {

                    } else {
                        DoorInfo doorInfo = doorTypeInfo.getChildren().get(j);
                        doorInfo.setChecked(false);
                    }
                }
            }
            for (DoorTypeInfo info : doorTypeList) {
                for (DoorInfo doorInfo : info.getChildren()) {
                    doorInfo.setChecked(false);
                }
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupHold {
            public TextView tvGroupName;

        }

        class ChildHold {

            public ImageView ivIcon;
            public TextView tvType, tvTypeDetail, tvRemark;
            public CheckBox cbSelect;
        }
    }
}
