// Stand-in for the camera SDK: opens players and finds cameras on the local network. A stand-in camera joins the
// network two seconds after it is given Wi-Fi details by QR code; listeners are called back on the main thread.
package com.manager.device;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.manager.db.XMDevInfo;
import com.manager.device.media.monitor.MonitorManager;
import com.manager.device.media.playback.DevRecordManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<XMDevInfo> lanDevices = new ArrayList<>();
    private Runnable pendingJoin;

    public interface OnSearchLocalDevListener {
        void onSearchLocalDevResult(List<XMDevInfo> localDevs);
    }

    public interface OnSetDevToRouterListener {
        void onSetDevToRouterResult(XMDevInfo devInfo);
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** A player for devId that shows its picture in viewGroup. */
    public MonitorManager createMonitorPlayer(ViewGroup viewGroup, String devId) {
        return new MonitorManager(viewGroup, devId);
    }

    /** A player for the recordings on devId's storage card that shows them in viewGroup. */
    public DevRecordManager createRecordPlayer(ViewGroup viewGroup, String devId) {
        return new DevRecordManager(viewGroup, devId);
    }

    public void searchLanDevice(OnSearchLocalDevListener listener) {
        List<XMDevInfo> found = new ArrayList<>(lanDevices);
        handler.post(() -> listener.onSearchLocalDevResult(found));
    }

    /** A new stand-in camera reads the QR code with ssid and pwd, joins that network and is reported. */
    public void startDevToRouterByQrCode(String ssid, String pwd, OnSetDevToRouterListener listener) {
        stopDevToRouterByQrCode();
        pendingJoin = () -> {
            pendingJoin = null;
            XMDevInfo devInfo = new XMDevInfo(UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            lanDevices.add(devInfo);
            listener.onSetDevToRouterResult(devInfo);
        };
        handler.postDelayed(pendingJoin, 2000);
    }

    public void stopDevToRouterByQrCode() {
        if (pendingJoin != null) {
            handler.removeCallbacks(pendingJoin);
            pendingJoin = null;
        }
    }
}
