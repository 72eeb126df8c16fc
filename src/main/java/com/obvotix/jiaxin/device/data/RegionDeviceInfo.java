/*
 * Holds one bound device as read from device lists and detail responses. It is Serializable so
 * whole lists can be put into an Intent as extras. Only the name, address, camera serial,
 * camera-online flag and isSeleted have setters; everything else is read-only. The numeric flags
 * are plain ints with no range checks.
 */
package com.obvotix.jiaxin.device.data;

import java.io.Serializable;

/**
 * 用户绑定的设备（区域设备列表、设备详情）
 */
public class RegionDeviceInfo implements Serializable {

    /**
     * Used as the matching key when ticking linked cameras and as the element of comma-joined id
     * lists.
     */
    private String id;
    private String hostId;
    private String prdSn;
    private String prdType;
    private String prdName;
    private String prdBrand;
    private String prdModel;
    private String addr;
    private String cameraSn;
    private String doorType;
    private String doorCtrl;
    private String doorKeynum;
    /**
     * Stored as ints, not booleans, so their values are passed on as received.
     */
    private int isOnline;
    private int isBind;
    private int firstDev;
    private int waitTime;
    private int bindState;
    private boolean cameraOnline;
    /**
     * Read by the door menu adapter to choose the highlight colour of a row.
     */
    private boolean isSeleted;

    public String getId() {
        return id;
    }

    public String getHostId() {
        return hostId;
    }

    public String getPrdSn() {
        return prdSn;
    }

    public String getPrdType() {
        return prdType;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public String getPrdBrand() {
        return prdBrand;
    }

    public String getPrdModel() {
        return prdModel;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCameraSn() {
        return cameraSn;
    }

    public void setCameraSn(String cameraSn) {
        this.cameraSn = cameraSn;
    }

    public String getDoorType() {
        return doorType;
    }

    public String getDoorCtrl() {
        return doorCtrl;
    }

    public String getDoorKeynum() {
        return doorKeynum;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getIsBind() {
        return isBind;
    }

    public int getFirstDev() {
        return firstDev;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public int getBindState() {
        return bindState;
    }

    public boolean isCameraOnline() {
        return cameraOnline;
    }

    public void setCameraOnline(boolean cameraOnline) {
        this.cameraOnline = cameraOnline;
    }

    public boolean isSeleted() {
        return isSeleted;
    }

    public void setSeleted(boolean seleted) {
        isSeleted = seleted;
    }
}
