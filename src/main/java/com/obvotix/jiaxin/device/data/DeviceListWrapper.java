package com.obvotix.jiaxin.device.data;

/**
 * 设备列表
 */
public class DeviceListWrapper {
}
