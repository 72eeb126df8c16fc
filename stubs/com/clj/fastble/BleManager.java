// Small working replacement for FastBle (com.clj.fastble), written from the app's calls: scans, connects,
// writes and notifies through Android's own Bluetooth LE calls. Callbacks run on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    public static final int ERROR_TIMEOUT = 100;
    public static final int ERROR_GATT = 101;
    public static final int ERROR_OTHER = 102;

    private static final String TAG = "BleManager";
    private static final int PACKET_SIZE = 20;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private Scan scan;
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * This stub only stores the application and replaces it on every call. FastBle's init keeps
     * the first application it is given and also fetches the Bluetooth manager and adapter there.
     */
    public void init(Application application) {
        context = application;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public void scan(BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null || scan != null) {
            callback.onScanStarted(false);
            return;
        }
        Scan current = new Scan(callback, scanner, scanRule);
        scan = current;
        callback.onScanStarted(true);
        scanner.startScan(scanRule.getScanFilters(),
                new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), current);
        // Results may arrive, and the scan may be cancelled, inside startScan.
        if (scan == current && scanRule.getScanTimeOut() > 0) {
            handler.postDelayed(current, scanRule.getScanTimeOut());
        }
    }

    public void cancelScan() {
        Scan current = scan;
        if (current == null) {
            return;
        }
        scan = null;
        handler.removeCallbacks(current);
        current.scanner.stopScan(current);
        log("scan finished, " + current.found.size() + " device(s)");
        current.callback.onScanFinished(current.found);
    }

    /**
     * Unlike FastBle, this stub does not first check that Bluetooth is on or that the device is
     * present. FastBle reports such a case through onConnectFail and returns null. This stub goes
     * straight to connectGatt.
     */
    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        Link link = new Link(bleDevice, callback, scanRule.isAutoConnect());
        links.put(bleDevice.getMac(), link);
        callback.onStartConnect();
        link.open();
        return link.gatt;
    }

    public void disconnect(BleDevice bleDevice) {
        Link link = links.get(bleDevice.getMac());
        if (link != null && link.connected) {
            link.activeDisconnect = true;
            link.gatt.disconnect();
        }
    }

    public boolean isConnected(BleDevice bleDevice) {
        Link link = links.get(bleDevice.getMac());
        return link != null && link.connected;
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Link link : links.values()) {
            if (link.connected) {
                devices.add(link.device);
            }
        }
        return devices;
    }

    public void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            disconnect(link.device);
        }
    }

    /** Stops the scan and closes every connection without calling back. */
    public void destroy() {
        if (scan != null) {
            scan.scanner.stopScan(scan);
            scan = null;
        }
        for (Link link : links.values()) {
            if (link.gatt != null) {
                link.gatt.close();
            }
        }
        links.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /** Writes data in packets of 20 bytes, each after the previous one is confirmed. */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Link link = links.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = link == null ? null : link.find(serviceUuid, writeUuid);
        if (characteristic == null) {
            callback.onWriteFailure(new BleException(ERROR_OTHER, "characteristic " + writeUuid + " not found"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += PACKET_SIZE) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET_SIZE)));
        }
        link.writeCharacteristic = characteristic;
        link.writeCallback = callback;
        link.packets = packets;
        link.written = 0;
        link.writeNext();
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Link link = links.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = link == null ? null : link.find(serviceUuid, notifyUuid);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null || !link.gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onNotifyFailure(new BleException(ERROR_OTHER, "cannot notify on " + notifyUuid));
            return;
        }
        link.notifyCallbacks.put(characteristic.getUuid(), callback);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!link.gatt.writeDescriptor(descriptor)) {
            link.notifyCallbacks.remove(characteristic.getUuid());
            callback.onNotifyFailure(new BleException(ERROR_GATT, "descriptor write refused"));
        }
    }

    private void log(String message) {
        if (log) {
            Log.d(TAG, message);
        }
    }

    private class Scan extends ScanCallback implements Runnable {

        final BleScanCallback callback;
        final BluetoothLeScanner scanner;
        final BleScanRuleConfig rule;
        final List<BleDevice> found = new ArrayList<>();

        Scan(BleScanCallback callback, BluetoothLeScanner scanner, BleScanRuleConfig rule) {
            this.callback = callback;
            this.scanner = scanner;
            this.rule = rule;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (scan != this) {
                return;
            }
            BleDevice device = new BleDevice(result.getDevice(),
                    result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            if (!rule.matches(device)) {
                return;
            }
            callback.onLeScan(device);
            for (BleDevice known : found) {
                if (known.getMac().equals(device.getMac())) {
                    return;
                }
            }
            found.add(device);
            log("found " + device.getMac());
            callback.onScanning(device);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            log("scan failed " + errorCode);
            if (scan == this) {
                cancelScan();
            }
        }

        /** The scan time-out. */
        @Override
        public void run() {
            if (scan == this) {
                cancelScan();
            }
        }
    }

    /** One device's connection; platform callbacks are moved to the main thread. */
    private class Link extends BluetoothGattCallback {

        final BleDevice device;
        final BleGattCallback callback;
        final boolean autoConnect;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Runnable connectTimeout = () -> failed(BluetoothGatt.GATT_FAILURE, new BleException(ERROR_TIMEOUT, "connect timeout"));
        final Runnable writeTimeout = () -> writeFailed(new BleException(ERROR_TIMEOUT, "write timeout"));
        BluetoothGatt gatt;
        boolean connected;
        boolean activeDisconnect;
        int retriesLeft = reConnectCount;
        BluetoothGattCharacteristic writeCharacteristic;
        BleWriteCallback writeCallback;
        List<byte[]> packets;
        int written;

        Link(BleDevice device, BleGattCallback callback, boolean autoConnect) {
            this.device = device;
            this.callback = callback;
            this.autoConnect = autoConnect;
        }

        void open() {
            log("connecting " + device.getMac());
            gatt = device.getDevice().connectGatt(context, autoConnect, this, BluetoothDevice.TRANSPORT_LE);
            handler.postDelayed(connectTimeout, connectOverTime);
        }

        void failed(int status, BleException exception) {
            handler.removeCallbacks(connectTimeout);
            BluetoothGatt old = gatt;
            gatt = null;
            if (old != null) {
                old.disconnect();
                old.close();
            }
            if (links.get(device.getMac()) != this) {
                return;
            }
            if (retriesLeft-- > 0) {
                handler.postDelayed(this::open, reConnectInterval);
                return;
            }
            links.remove(device.getMac());
            log("connect failed " + device.getMac() + " status " + status);
            callback.onConnectFail(device, exception);
        }

        BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
            BluetoothGattService service = connected ? gatt.getService(UUID.fromString(serviceUuid)) : null;
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        }

        void writeNext() {
            writeCharacteristic.setValue(packets.get(written));
            if (!gatt.writeCharacteristic(writeCharacteristic)) {
                writeFailed(new BleException(ERROR_GATT, "write refused"));
                return;
            }
            handler.postDelayed(writeTimeout, operateTimeout);
        }

        void writeFailed(BleException exception) {
            handler.removeCallbacks(writeTimeout);
            BleWriteCallback current = writeCallback;
            writeCallback = null;
            if (current != null) {
                current.onWriteFailure(exception);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    if (!connected && !g.discoverServices()) {
                        failed(status, new BleException(ERROR_GATT, "service discovery refused"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (!connected) {
                        failed(status, new BleException(ERROR_GATT, "connect failed, status " + status));
                        return;
                    }
                    connected = false;
                    gatt = null;
                    links.remove(device.getMac());
                    g.close();
                    log("disconnected " + device.getMac());
                    callback.onDisConnected(activeDisconnect, device, g, status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g != gatt || connected) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    failed(status, new BleException(ERROR_GATT, "service discovery failed, status " + status));
                    return;
                }
                handler.removeCallbacks(connectTimeout);
                connected = true;
                log("connected " + device.getMac());
                callback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                if (writeCallback == null || characteristic != writeCharacteristic) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writeFailed(new BleException(ERROR_GATT, "write failed, status " + status));
                    return;
                }
                handler.removeCallbacks(writeTimeout);
                BleWriteCallback current = writeCallback;
                byte[] packet = packets.get(written++);
                if (written < packets.size()) {
                    writeNext();
                } else {
                    writeCallback = null;
                }
                current.onWriteSuccess(written, packets.size(), packet);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getCharacteristic().getUuid();
            handler.post(() -> {
                BleNotifyCallback notifyCallback = notifyCallbacks.get(uuid);
                if (notifyCallback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notifyCallback.onNotifySuccess();
                } else {
                    notifyCallbacks.remove(uuid);
                    notifyCallback.onNotifyFailure(new BleException(ERROR_GATT, "notify failed, status " + status));
                }
            });
        }

        /** Android 13 and later. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(characteristic.getUuid(), value.clone());
        }

        /** Before Android 13. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            changed(characteristic.getUuid(), characteristic.getValue().clone());
        }

        private void changed(UUID uuid, byte[] value) {
            handler.post(() -> {
                BleNotifyCallback notifyCallback = notifyCallbacks.get(uuid);
                if (notifyCallback != null) {
                    notifyCallback.onCharacteristicChanged(value);
                }
            });
        }
    }
}
