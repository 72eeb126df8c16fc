/*
 * Sends Wi-Fi credentials over BLE with FastBle. sendWifiInfo first encodes the JSON line. It then
 * enables notifications and writes only after that succeeds, so a listener exists before the
 * device can reply. Success is judged only by the notified reply, not by the write. BleHelperBean
 * parcels only the device and UUIDs, so ssid, pwd and callback must be set on the bean before
 * sendWifiInfo is called.
 */
package com.obvotix.jiaxin.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 通过蓝牙串口服务（abf0：abf1 写入、abf2 通知）把 Wi-Fi 名称和密码发给门控主机。
 * 发送内容为一行 JSON：{"ssid":"…","pwd":"…"}\n；主机连上 Wi-Fi 后在通知特征上回复 "OK"，即回调 onSuccess。
 */
public class BluetoothHelper {

    private static final String TAG = "BluetoothHelper";

    /**
     * Called once for each "OK" reply; there is no failure method, so errors are only logged.
     */
    public interface Callback {
        void onSuccess();
    }

    public void sendWifiInfo(final BleHelperBean bean) {
        final byte[] data;
        try {
            // JSONObject escapes quotes in the values. A null value drops its key, so a null pwd
            // sends {"ssid":"x"} plus the newline.
            data = (new JSONObject().put("ssid", bean.ssid).put("pwd", bean.pwd).toString() + "\n").getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            // If encoding fails, nothing is sent and the callback is never called.
            Log.e(TAG, "bad wifi info", e);
            return;
        }
        // 先打开通知，收到主机的回复后才算配网成功
        BleManager.getInstance().notify(bean.mBleDevice, bean.serviceUUID, bean.notifyUUID, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                // The write happens only after the notification is enabled; if that fails, nothing
                // is written.
                BleManager.getInstance().write(bean.mBleDevice, bean.serviceUUID, bean.writeUUID, data, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.e(TAG, "write failed " + exception);
                    }
                });
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                Log.e(TAG, "notify failed " + exception);
            }

            @Override
            public void onCharacteristicChanged(byte[] reply) {
                // The reply is decoded as UTF-8 and trimmed, so "OK\r\n" counts. Any other text is
                // ignored.
                String text = new String(reply, StandardCharsets.UTF_8).trim();
                if ("OK".equals(text) && bean.callback != null) {
                    bean.callback.onSuccess();
                }
            }
        });
    }

    /**
     * 已连接的设备、串口服务的 UUID 和要发送的 Wi-Fi 信息；只有设备和 UUID 随 Intent 传递，Wi-Fi 信息和回调由接收页面设置
     */
    public static class BleHelperBean implements Parcelable {

        private BleDevice mBleDevice;
        private String serviceUUID;
        private String writeUUID;
        private String notifyUUID;
        private String ssid;
        private String pwd;
        /**
         * Not parcelled, so it is null on a bean recreated from an Intent until setCallback is
         * called.
         */
        private Callback callback;

        public BleHelperBean() {
        }

        /**
         * Must read in the same order that writeToParcel writes: device, service, write, notify.
         */
        protected BleHelperBean(Parcel in) {
            mBleDevice = in.readParcelable(BleDevice.class.getClassLoader());
            serviceUUID = in.readString();
            writeUUID = in.readString();
            notifyUUID = in.readString();
        }

        public BleDevice getMBleDevice() {
            return mBleDevice;
        }

        public void setMBleDevice(BleDevice mBleDevice) {
            this.mBleDevice = mBleDevice;
        }

        public String getServiceUUID() {
            return serviceUUID;
        }

        public void setServiceUUID(String serviceUUID) {
            this.serviceUUID = serviceUUID;
        }

        public String getWriteUUID() {
            return writeUUID;
        }

        public void setWriteUUID(String writeUUID) {
            this.writeUUID = writeUUID;
        }

        public String getNotifyUUID() {
            return notifyUUID;
        }

        public void setNotifyUUID(String notifyUUID) {
            this.notifyUUID = notifyUUID;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public String toString() {
            // The device is shown by its name, and ssid and pwd are left out.
            return "BleHelperBean{device=" + (mBleDevice == null ? null : mBleDevice.getName())
                    + ", service=" + serviceUUID + ", write=" + writeUUID + ", notify=" + notifyUUID + "}";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract with the Parcel constructor; changing one side breaks the
            // other.
            dest.writeParcelable(mBleDevice, flags);
            dest.writeString(serviceUUID);
            dest.writeString(writeUUID);
            dest.writeString(notifyUUID);
        }

        public static final Creator<BleHelperBean> CREATOR = new Creator<BleHelperBean>() {
            @Override
            public BleHelperBean createFromParcel(Parcel in) {
                return new BleHelperBean(in);
            }

            @Override
            public BleHelperBean[] newArray(int size) {
                return new BleHelperBean[size];
            }
        };
    }
}
