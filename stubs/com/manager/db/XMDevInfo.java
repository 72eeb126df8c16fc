// Stand-in for the camera SDK: one camera known to the stand-in, with what its storage card holds.
package com.manager.db;

import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.SDBDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class XMDevInfo {
    private final SDBDeviceInfo sdbDevInfo;
    private final List<H264_DVR_FILE_DATA> card = new ArrayList<>();

    public XMDevInfo(String devId) {
        sdbDevInfo = new SDBDeviceInfo(devId);
    }

    public String getDevId() {
        return sdbDevInfo.devId;
    }

    public SDBDeviceInfo getSdbDevInfo() {
        return sdbDevInfo;
    }

    /** The recordings on the camera's storage card, oldest first. */
    public List<H264_DVR_FILE_DATA> getCard() {
        return card;
    }
}
