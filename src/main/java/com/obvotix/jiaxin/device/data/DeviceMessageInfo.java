/*
 * Read-only log entry holding its text and a gmtCreate value stored as a long.
 */
package com.obvotix.jiaxin.device.data;

/**
 * 一条设备日志
 */
public class DeviceMessageInfo {

    private String content;
    private long gmtCreate;

    public String getContent() {
        return content;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }
}
