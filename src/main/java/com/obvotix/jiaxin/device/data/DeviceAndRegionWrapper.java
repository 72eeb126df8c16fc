package com.obvotix.jiaxin.device.data;

/**
 * 默认设备或区域
 */
public class DeviceAndRegionWrapper {
}
