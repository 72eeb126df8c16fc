/*
 * Searches the local network for cameras when the page opens and on each search tap, with a
 * loading dialog until the result arrives. The list shows device ids. Tapping one passes the id to
 * DevSnConnectActivity.addCamera, which adds it to the account and finishes this page with result
 * 98.
 */
package com.obvotix.jiaxin.device;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.mn.tiger.utility.ToastUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;

import java.util.List;

/**
 * 局域网添加摄像机：列出局域网内的摄像机，选中一台加入账号后以结果 98 返回
 */
public class DevLanConnectActivity extends BaseActivity implements DeviceManager.OnSearchLocalDevListener {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_dev_lan_connect);
        getNavigationBar().setMiddleText(getString(R.string.camera_lan_connect));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.list_lan_device);
        listView.setAdapter(adapter);
        // addCamera reads "regionDeviceInfo" from this activity's intent, so the caller must
        // supply it.
        listView.setOnItemClickListener((parent, view, position, id) -> DevSnConnectActivity.addCamera(this, adapter.getItem(position)));
        findViewById(R.id.btn_search).setOnClickListener(v -> search());
        search();
    }

    private void search() {
        showLoadingDialog();
        DeviceManager.getInstance().searchLanDevice(this);
    }

    @Override
    public void onSearchLocalDevResult(List<XMDevInfo> localDevs) {
        dismissLoadingDialog();
        // Each result replaces the previous list instead of adding to it.
        adapter.clear();
        for (XMDevInfo devInfo : localDevs) {
            adapter.add(devInfo.getDevId());
        }
        // When nothing is found, the list stays empty and a toast explains why.
        if (localDevs.isEmpty()) {
            ToastUtils.showToast(this, R.string.no_lan_device);
        }
    }
}
