/*
 * Groups devices under one prdType with a count. num and listDevices have separate setters, so the
 * count is not derived from the list size.
 */
package com.obvotix.jiaxin.device.data;

import java.util.List;

/**
 * 设备类型及该类型下的设备
 */
public class DeviceTypeInfo {

    private String prdType;
    private int num;
    private List<RegionDeviceInfo> listDevices;

    public String getPrdType() {
        return prdType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<RegionDeviceInfo> getListDevices() {
        return listDevices;
    }

    public void setListDevices(List<RegionDeviceInfo> listDevices) {
        this.listDevices = listDevices;
    }
}
