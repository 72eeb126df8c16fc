/*
 * Manages one MonitorManager per preview window, all kept in players. The one made by the latest
 * initMonitor is the current player, and most controls act only on it. stopMonitor and
 * destroyMonitor act on every player. Player callbacks are forwarded to the view as play states,
 * with errorId 0 meaning no error. initMonitor must run before startMonitor and the other
 * controls, which do nothing while no player is current.
 */
package com.obvotix.jiaxin.device.presenter;

import android.view.ViewGroup;

import com.lib.MsgContent;
import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.monitor.MonitorManager;
import com.obvotix.jiaxin.app.MikaApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 实时预览：每个播放窗口一个播放器，最后一次 initMonitor 的窗口为当前窗口，其余操作都作用于当前窗口
 */
public class DevMonitorPresenter implements MediaManager.OnMediaManagerListener {

    private final DevMonitorContract.IDevMonitorView view;
    /**
     * Keyed by the window object itself, since a ViewGroup compares by identity. A window can
     * therefore own at most one player.
     */
    private final Map<ViewGroup, MonitorManager> players = new HashMap<>();
    private MonitorManager monitorManager;
    private String devId;
    /**
     * Applied only when a player is created, so setChannelId must be called before initMonitor to
     * take effect.
     */
    private int chnId;

    public DevMonitorPresenter(DevMonitorContract.IDevMonitorView view) {
        this.view = view;
    }

    public void setChannelId(int chnId) {
        this.chnId = chnId;
    }

    public String getDevId() {
        return devId;
    }

    /**
     * 为窗口新建播放器（替换该窗口原有的）；已被新窗口替换掉（移出界面）的窗口的播放器一并销毁
     */
    public void initMonitor(ViewGroup wnd, String devId) {
        // Destroys the player already on this window and any player whose window has no parent,
        // meaning it was removed from the screen. Players on windows still attached elsewhere are
        // kept.
        Iterator<Map.Entry<ViewGroup, MonitorManager>> it = players.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ViewGroup, MonitorManager> entry = it.next();
            if (entry.getKey() == wnd || entry.getKey().getParent() == null) {
                entry.getValue().destroyPlay();
                it.remove();
            }
        }
        // Becomes the current player, replacing the previous one even if that one stays alive in
        // players.
        monitorManager = DeviceManager.getInstance().createMonitorPlayer(wnd, devId);
        monitorManager.setOnMediaManagerListener(this);
        monitorManager.setChnId(chnId);
        // 新开的预览带声音（页面的静音按钮初始为未选中）
        monitorManager.openVoice();
        players.put(wnd, monitorManager);
        // Recorded only after the player is set up, so getDevId returns the device of the latest
        // window.
        this.devId = devId;
    }

    public void startMonitor() {
        if (monitorManager != null) {
            monitorManager.startMonitor();
        }
    }

    /**
     * 停止所有窗口的播放
     */
    public void stopMonitor() {
        // Stops every window, but players stay in the map and the current player is kept, so
        // startMonitor can restart the current window.
        for (MonitorManager player : players.values()) {
            player.stopPlay();
        }
    }

    public void destroyMonitor() {
        for (MonitorManager player : players.values()) {
            player.destroyPlay();
        }
        players.clear();
        // Cleared so that later controls do nothing until initMonitor is called again.
        monitorManager = null;
    }

    public void openVoice() {
        if (monitorManager != null) {
            monitorManager.openVoice();
        }
    }

    public void closeVoice() {
        if (monitorManager != null) {
            monitorManager.closeVoice();
        }
    }

    /**
     * 主码流（高清，0）与辅码流（标清，1）之间切换，并重新打开预览
     */
    public void changeStream() {
        if (monitorManager != null) {
            monitorManager.stopPlay();
            // Flips 0 to 1 and anything else to 0, then restarts, so a stream type of 1 becomes 0.
            monitorManager.setStreamType(monitorManager.getStreamType() == 0 ? 1 : 0);
            monitorManager.startMonitor();
        }
    }

    public void capture() {
        if (monitorManager != null) {
            monitorManager.capture(MikaApplication.PATH_PHOTO);
        }
    }

    public void startRecord() {
        if (monitorManager != null) {
            monitorManager.startRecord(MikaApplication.PATH_VIDEO);
        }
    }

    public void stopRecord() {
        if (monitorManager != null) {
            monitorManager.stopRecord();
        }
    }

    public void startIntercomAndTalk() {
        if (monitorManager != null) {
            monitorManager.startTalk();
        }
    }

    public void stopTalkAndHear() {
        if (monitorManager != null) {
            monitorManager.stopTalk();
        }
    }

    public void devicePTZControl(int command, boolean stop) {
        if (monitorManager != null) {
            monitorManager.devicePTZControl(command, stop);
        }
    }

    @Override
    public void onMediaPlayState(PlayerAttribute attribute, int state) {
        // An ordinary state change reports errorId 0, which the view's contract treats as not
        // failed.
        view.onPlayState(state, 0);
    }

    @Override
    public void onFailed(PlayerAttribute attribute, int msgId, int errorId) {
        // Overwrites devId with the device of the failing player, which may not be the current
        // window's device.
        devId = attribute.getDevId();
        view.onPlayState(msgId, errorId);
    }

    /**
     * Rate, time and buffer-end callbacks are required by the listener interface and are ignored
     * here.
     */
    @Override
    public void onShowRateAndTime(PlayerAttribute attribute, boolean isCloudPlayType, String rate, String time) {
    }

    @Override
    public void onVideoBufferEnd(PlayerAttribute attribute, MsgContent ex) {
    }
}
