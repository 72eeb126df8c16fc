/*
 * Drives card playback with a single DevRecordManager created by initRecordPlayer.
 * initRecordPlayer must run first, since the other methods use recordManager directly. A day
 * search is handed to the manager, and its result comes back through searchResult and on to the
 * view. Playing and stopping act on the one window given at initialisation.
 */
package com.obvotix.jiaxin.device.presenter;

import android.view.ViewGroup;

import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.manager.device.DeviceManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.playback.DevRecordManager;

import java.util.Calendar;

/**
 * 卡存回看：按天搜索设备存储卡上的录像，并在窗口中回放
 */
public class DevRecordPresenter implements DevRecordManager.OnRecordManagerListener {

    private final DevRecordContract.IDevRecordView view;
    private DevRecordManager recordManager;

    public DevRecordPresenter(DevRecordContract.IDevRecordView view) {
        this.view = view;
    }

    /**
     * Calling again replaces the manager without stopping the old one.
     */
    public void initRecordPlayer(ViewGroup wnd, String devId, int chnId) {
        recordManager = DeviceManager.getInstance().createRecordPlayer(wnd, devId);
        recordManager.setChnId(chnId);
        recordManager.setOnRecordManagerListener(this);
    }

    public void searchRecordByFile(Calendar day) {
        // Returns at once; the found files arrive later through searchResult.
        recordManager.searchFileByTime(day);
    }

    public void startPlay(H264_DVR_FILE_DATA file) {
        recordManager.startPlay(file);
    }

    public void stopPlay() {
        recordManager.stopPlay();
    }

    @Override
    public void searchResult(PlayerAttribute attribute, Object data) {
        // The data is cast straight to a file array, so the manager must always deliver that type
        // here.
        view.onSearchResult((H264_DVR_FILE_DATA[]) data);
    }
}
