/*
 * Wraps a device log list; getList returns null if the payload had no list.
 */
package com.obvotix.jiaxin.device.data;

import java.util.List;

/**
 * 设备日志列表
 */
public class DeviceMessageListWrapper {

    private List<DeviceMessageInfo> list;

    public List<DeviceMessageInfo> getList() {
        return list;
    }
}
