/*
 * Immutable holder of a door device's RegionDeviceInfo, set in the constructor and exposed through
 * getDeviceInfo.
 */
package com.obvotix.jiaxin.event;

import com.obvotix.jiaxin.device.data.RegionDeviceInfo;

/**
 * 单门监控页切换到另一个门
 */
public class DoorChangedEvent {

    private final RegionDeviceInfo deviceInfo;

    public DoorChangedEvent(RegionDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public RegionDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
