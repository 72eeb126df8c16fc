// Stand-in for a gate controller or smart robot (a device): Robolectric's Bluetooth shadows present it as an advertising BLE
// peripheral with the serial service 0000abf0 (abf1 write, abf2 notify); a Wi-Fi line {"ssid":…,"pwd":…} written
// to it is kept and answered with "OK" on the notify characteristic.
package com.obvotix.jiaxin.adddevice;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GateController {

    private static final UUID SERVICE = UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000abf1-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000abf2-0000-1000-8000-00805f9b34fb");
    /**
     * This is the standard client characteristic configuration descriptor. The app writes it to
     * turn on notifications from NOTIFY.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The Wi-Fi the controller was given, once it was. */
    String ssid;
    /**
     * Both fields stay null until a complete JSON line has been parsed.
     */
    String pwd;

    /** Starts advertising: its name and the maker data "JX" under company id 0x00FF. */
    public GateController(String name, String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // When the app opens a GATT connection to this address, accept sets up the connection's
        // services.
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        // Each advertising structure starts with a length byte that counts its type byte plus its
        // data. A name "SN1" (3 ASCII bytes) gives length 4.
        record.write(nameBytes.length + 1);
        // 0x09 is the Bluetooth "complete local name" type, so scanners show the device under the
        // serial passed in.
        record.write(0x09);
        record.write(nameBytes, 0, nameBytes.length);
        // A second structure of length 5: type 0xFF (manufacturer data), then the company id
        // 0x00FF written little-endian as FF 00, then the two bytes "JX".
        record.write(new byte[]{5, (byte) 0xFF, (byte) 0xFF, 0x00, 'J', 'X'}, 0, 6);
        // The result is queued on the shadow LE scanner with RSSI -50 and timestamp 0, so the app
        // finds it on its next scan.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -50, 0));
    }

    /** A phone connects: offer the serial service and listen on the write characteristic. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        // Keeps the app's own callback so each event is forwarded to it first; the wrapper only
        // adds the controller's reaction to writes.
        BluetoothGattCallback phone = shadow.getGattCallback();
        // Writes arrive in packets, and one line can span several packets, so bytes are gathered
        // here until a newline ends the line.
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                phone.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                phone.onCharacteristicWrite(g, characteristic, status);
                byte[] packet = characteristic.getValue();
                received.write(packet, 0, packet.length);
                String text = received.toString(StandardCharsets.UTF_8);
                // The JSON object is parsed only once the buffered text ends in a newline. For
                // example, "{\"ssid\":\"a\"," followed by "\"pwd\":\"b\"}\n" is parsed after the
                // second packet.
                if (text.endsWith("\n")) {
                    // The buffer is cleared before parsing, so a malformed line is dropped instead
                    // of prefixing the next one.
                    received.reset();
                    try {
                        JSONObject wifi = new JSONObject(text);
                        ssid = wifi.getString("ssid");
                        pwd = wifi.getString("pwd");
                    } catch (JSONException e) {
                        // A line that is not JSON, or lacks "ssid" or "pwd", gets no "OK". If only
                        // "pwd" is missing, ssid already holds the new value.
                        return;
                    }
                    // Answers through the notify characteristic, which the app sees as a
                    // characteristic change.
                    phone.onCharacteristicChanged(g, notify, "OK".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        // Completes the connection on the app's side, which then goes on to service discovery.
        shadow.notifyConnection(gatt.getDevice().getAddress());
    }
}
