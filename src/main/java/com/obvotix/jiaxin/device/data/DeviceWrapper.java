package com.obvotix.jiaxin.device.data;

/**
 * 默认设备
 */
public class DeviceWrapper {
}
