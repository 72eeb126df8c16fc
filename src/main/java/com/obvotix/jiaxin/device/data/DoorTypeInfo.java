/*
 * Read-only door type with an En name and its list of DoorInfo options in children.
 */
package com.obvotix.jiaxin.device.data;

import java.util.List;

/**
 * 门类型及其控制方式
 */
public class DoorTypeInfo {

    private String doorType;
    private String doorTypeEn;
    private List<DoorInfo> children;

    public String getDoorType() {
        return doorType;
    }

    public String getDoorTypeEn() {
        return doorTypeEn;
    }

    public List<DoorInfo> getChildren() {
        return children;
    }
}
