/*
 * Immutable holder of one camera serial number, set in the constructor and read through its
 * getter.
 */
package com.obvotix.jiaxin.event;

/**
 * 设备列表里切换摄像头小窗预览
 */
public class CameraPreEvent {

    private final String cameraSn;

    public CameraPreEvent(String cameraSn) {
        this.cameraSn = cameraSn;
    }

    public String getCameraSn() {
        return cameraSn;
    }
}
