// Small working replacement for FastBle (com.clj.fastble), written from the app's calls: a device found by a scan.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleDevice implements Parcelable {

    private final BluetoothDevice device;
    private final byte[] scanRecord;

    public BleDevice(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }

    /** The raw advertisement bytes, or null when the scan gave none. */
    public byte[] getScanRecord() {
        return scanRecord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeByteArray(scanRecord);
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in.readParcelable(BluetoothDevice.class.getClassLoader()), in.createByteArray());
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
