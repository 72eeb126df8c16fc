/*
 * Holds one control button of a door as a key name and an onoff value, both strings.
 */
package com.obvotix.jiaxin.device.data;

/**
 * 门的一个控制按钮：按键名和开关命令
 */
public class ControlInfo {

    private String key;
    private String onoff;

    public String getKey() {
        return key;
    }

    public String getOnoff() {
        return onoff;
    }
}
