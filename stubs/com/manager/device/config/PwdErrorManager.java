// Stand-in for the camera SDK: holds the listener told when a new password has been entered for a camera.
package com.manager.device.config;

public class PwdErrorManager {
    public interface OnRepeatSendMsgListener {
        void onSendMsg(int msgId);
    }
}
