// Small working replacement for FastBle (com.clj.fastble), written for the app's BLE Wi-Fi provisioning: write events.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    /** One packet (at most 20 bytes) was written; current counts from 1 to total. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
