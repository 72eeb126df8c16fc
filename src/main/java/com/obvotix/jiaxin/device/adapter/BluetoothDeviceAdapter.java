/*
 * Holds one row per BLE MAC address and renders each row from the device's current connection
 * state. Scan results and connected devices share the single devices list, and BleManager decides
 * which is which at the moment of asking. None of the mutators notify the ListView, so the caller
 * must refresh it after changing the list. Row taps and the disconnect button are forwarded to an
 * optional listener.
 */
package com.obvotix.jiaxin.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.obvotix.jiaxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备列表：扫描到的和已连接的设备；点一行连接，已连接的设备点按钮断开
 */
public class BluetoothDeviceAdapter extends BaseAdapter {

    /**
     * In the rows shown, only onConnect and onDisConnect are called.
     */
    public interface OnDeviceClickListener {
        void onConnect(BleDevice bleDevice);

        void onDisConnect(BleDevice bleDevice);

        void onDetail(BleDevice bleDevice);
    }

    private final Context context;

    /**
     * At most one entry per MAC, kept in the order devices were last added.
     */
    private final List<BleDevice> devices = new ArrayList<>();

    private OnDeviceClickListener listener;

    public BluetoothDeviceAdapter(Context context) {
        this.context = context;
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    /** 同一 MAC 只保留一行 */
    public void addDevice(BleDevice bleDevice) {
        // Removing first means a device seen again replaces its old entry and moves to the end,
        // instead of appearing twice.
        removeDevice(bleDevice);
        devices.add(bleDevice);
    }

    public void removeDevice(BleDevice bleDevice) {
        // Iterates from the end so that removing an element does not shift the positions still to
        // be visited.
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getMac().equals(bleDevice.getMac())) {
                devices.remove(i);
            }
        }
    }

    public void clearConnectedDevice() {
        // Connection state is read from BleManager when this runs, so a device that connects later
        // is not affected.
        devices.removeIf(device -> BleManager.getInstance().isConnected(device));
    }

    public void clearScanDevice() {
        devices.removeIf(device -> !BleManager.getInstance().isConnected(device));
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BleDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list is reordered or shrinks.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, so everything below must reset every view and
        // listener for the new device.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bluetooth_device, parent, false);
        }
        BleDevice device = devices.get(position);
        // Looked up on every bind, so rows reflect connection changes only after the list is
        // refreshed.
        boolean connected = BleManager.getInstance().isConnected(device);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.txt_mac)).setText(device.getMac());
        Button disconnect = convertView.findViewById(R.id.btn_disconnect);
        disconnect.setVisibility(connected ? View.VISIBLE : View.GONE);
        // Both listeners are set again on every bind so a recycled row never fires for the device
        // it showed before. A null listener makes taps do nothing.
        disconnect.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDisConnect(device);
            }
        });
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConnect(device);
            }
        });
        return convertView;
    }
}
