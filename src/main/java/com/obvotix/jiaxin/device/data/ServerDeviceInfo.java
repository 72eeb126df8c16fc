/*
 * Holds the status string reported by the device cloud, as received.
 */
package com.obvotix.jiaxin.device.data;

/**
 * 设备云返回的设备状态（online / offline）
 */
public class ServerDeviceInfo {

    private String status;

    public String getStatus() {
        return status;
    }
}
