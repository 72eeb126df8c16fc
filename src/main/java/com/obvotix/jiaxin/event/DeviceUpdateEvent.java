/*
 * Immutable holder of the RegionDeviceInfo that changed, fixed at construction.
 */
package com.obvotix.jiaxin.event;

import com.obvotix.jiaxin.device.data.RegionDeviceInfo;

/**
 * 设备有变化，列表需要刷新
 */
public class DeviceUpdateEvent {

    private final RegionDeviceInfo deviceInfo;

    public DeviceUpdateEvent(RegionDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
