/*
 * Immutable holder that pairs a target ViewGroup with a camera serial number and a window index,
 * all fixed at construction.
 */
package com.obvotix.jiaxin.event;

import android.view.ViewGroup;

/**
 * 在指定窗口中播放摄像头
 */
public class CameraShowEvent {

    private final ViewGroup view;
    private final String cameraSn;
    private final int index;

    public CameraShowEvent(ViewGroup view, String cameraSn, int index) {
        this.view = view;
        this.cameraSn = cameraSn;
        this.index = index;
    }

    public ViewGroup getView() {
        return view;
    }

    public String getCameraSn() {
        return cameraSn;
    }
}
