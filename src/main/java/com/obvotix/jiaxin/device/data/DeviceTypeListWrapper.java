/*
 * Wraps a list of device types; getList returns null if the payload had no list.
 */
package com.obvotix.jiaxin.device.data;

import java.util.List;

/**
 * 设备类型列表
 */
public class DeviceTypeListWrapper {

    private List<DeviceTypeInfo> list;

    public List<DeviceTypeInfo> getList() {
        return list;
    }
}
