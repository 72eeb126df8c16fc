/*
 * Read-only pair of a tag and its value for one device parameter.
 */
package com.obvotix.jiaxin.device.data;

/**
 * 设备参数：标签和值
 */
public class DeviceAttrInfo {

    private String tag;
    private String value;

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}
