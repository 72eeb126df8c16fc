// Stand-in for the camera SDK: one camera known to the stand-in.
package com.manager.db;

import com.lib.sdk.struct.SDBDeviceInfo;

public class XMDevInfo {
    private final SDBDeviceInfo sdbDevInfo;

    public XMDevInfo(String devId) {
        sdbDevInfo = new SDBDeviceInfo(devId);
    }

    public String getDevId() {
        return sdbDevInfo.devId;
    }

    public SDBDeviceInfo getSdbDevInfo() {
        return sdbDevInfo;
    }
}
