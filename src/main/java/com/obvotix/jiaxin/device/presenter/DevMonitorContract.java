/*
 * View side of the live preview, which receives play state and face frame updates from the
 * presenter.
 */
package com.obvotix.jiaxin.device.presenter;

import android.content.Context;

import com.xm.linke.face.FaceFeature;

/**
 * 实时预览页面与 presenter 的约定
 */
public interface DevMonitorContract {

    interface IDevMonitorView {
        Context getContext();

        /**
         * state 为播放状态（PlayerAttribute.STATE_*），errorId 为负数时表示打开失败
         */
        void onPlayState(int state, int errorId);

        /**
         * Face boxes come with the frame's width and height so the view can scale them to its own
         * size.
         */
        void onUpdateFaceFrameView(FaceFeature[] faces, int width, int height);
    }
}
