// Stand-in for the camera SDK: the in-memory list of cameras added to the account. A camera in it is online.
package com.manager.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DevDataCenter {
    private static final DevDataCenter INSTANCE = new DevDataCenter();
    private final Map<String, XMDevInfo> devices = new ConcurrentHashMap<>();

    public static DevDataCenter getInstance() {
        return INSTANCE;
    }

    /** Null when the camera was never added. */
    public XMDevInfo getDevInfo(String devId) {
        return devId == null ? null : devices.get(devId);
    }

    public void addDev(XMDevInfo devInfo) {
        devices.put(devInfo.getDevId(), devInfo);
    }
}
