/*
 * Wraps a device list; getList returns null when the payload has none, which callers check.
 */
package com.obvotix.jiaxin.device.data;

import java.util.List;

/**
 * 设备列表
 */
public class RegionDeviceListWrapper {

    private List<RegionDeviceInfo> list;

    public List<RegionDeviceInfo> getList() {
        return list;
    }
}
