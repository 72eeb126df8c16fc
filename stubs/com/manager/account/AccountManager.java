// Stand-in for the camera SDK: the camera account. Adding a camera puts it in DevDataCenter, which makes it online;
// states are read from there. Listeners are called back on the main thread.
package com.manager.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lib.MsgContent;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountManager extends BaseAccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Integer> devStates = new ConcurrentHashMap<>();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void addDev(XMDevInfo devInfo, boolean isShared, OnAccountManagerListener listener) {
        if (devInfo == null || TextUtils.isEmpty(devInfo.getDevId())) {
            handler.post(() -> listener.onFailed(0, -1));
            return;
        }
        DevDataCenter.getInstance().addDev(devInfo);
        handler.post(() -> {
            listener.onSuccess(0);
            listener.onFunSDKResult(Message.obtain(), new MsgContent(devInfo.getDevId()));
        });
    }

    /** Refreshes the online state of each camera: 1 when added to the account, otherwise 0. */
    public void updateAllDevStateFromServer(List<String> devIds, OnDevStateListener listener) {
        List<String> ids = new ArrayList<>(devIds);
        handler.post(() -> {
            for (String devId : ids) {
                devStates.put(devId, DevDataCenter.getInstance().getDevInfo(devId) != null ? 1 : 0);
                listener.onUpdateDevState(devId);
            }
            listener.onUpdateCompleted();
        });
    }

    /** The state from the last refresh; 0 (offline) when never refreshed. */
    public int getDevState(String devId) {
        Integer state = devId == null ? null : devStates.get(devId);
        return state == null ? 0 : state;
    }
}
