/*
 * Describes one door control option. Each text field has a matching En field, and ctrl holds its
 * control buttons. The only mutable field is checked, which has a setter, while the other fields
 * are read-only through getters. None of the getters substitute defaults, so any missing field
 * comes back as null.
 */
package com.obvotix.jiaxin.device.data;

import java.util.List;

/**
 * 门的一种控制方式（按键组合）
 */
public class DoorInfo {

    private String doorCtrl;
    private String doorCtrlEn;
    private String doorKeynum;
    private String doorKeynumEn;
    private String desr;
    private String desrEn;
    private List<ControlInfo> ctrl;
    private boolean checked;

    public String getDoorCtrl() {
        return doorCtrl;
    }

    public String getDoorCtrlEn() {
        return doorCtrlEn;
    }

    public String getDoorKeynum() {
        return doorKeynum;
    }

    public String getDoorKeynumEn() {
        return doorKeynumEn;
    }

    public String getDesr() {
        return desr;
    }

    public String getDesrEn() {
        return desrEn;
    }

    public List<ControlInfo> getCtrl() {
        return ctrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
