/*
 * View side of card playback, which receives the recordings found on the device's storage card.
 */
package com.obvotix.jiaxin.device.presenter;

import com.lib.sdk.struct.H264_DVR_FILE_DATA;

/**
 * 卡存回看页面与 presenter 的约定
 */
public interface DevRecordContract {

    interface IDevRecordView {
        /**
         * 设备存储卡上找到的录像，按时间先后
         */
        void onSearchResult(H264_DVR_FILE_DATA[] files);
    }
}
