/*
 * Wraps the single device returned when a device is looked up by serial number.
 */
package com.obvotix.jiaxin.device.data;

/**
 * 按序列号查到的设备
 */
public class RegionDeviceInfoWrapper {

    private RegionDeviceInfo device;

    public RegionDeviceInfo getDevice() {
        return device;
    }
}
