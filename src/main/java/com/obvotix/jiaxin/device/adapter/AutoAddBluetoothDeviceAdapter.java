/*
 * Reuses the Bluetooth device list unchanged; it overrides nothing.
 */
package com.obvotix.jiaxin.device.adapter;

import android.content.Context;

/**
 * 添加设备页自动扫描到的蓝牙设备列表（已在服务器登记、尚未绑定的设备）
 */
public class AutoAddBluetoothDeviceAdapter extends BluetoothDeviceAdapter {

    public AutoAddBluetoothDeviceAdapter(Context context) {
        super(context);
    }
}
