// Stand-in for the camera SDK: the listeners of the account manager.
package com.manager.account;

import android.os.Message;

import com.lib.MsgContent;

public abstract class BaseAccountManager {
    public interface OnAccountManagerListener {
        void onSuccess(int msgId);

        void onFailed(int msgId, int errorId);

        void onFunSDKResult(Message msg, MsgContent ex);
    }

    public interface OnDevStateListener {
        void onUpdateDevState(String devId);

        void onUpdateCompleted();
    }
}
