// Stand-in for the camera SDK: the listeners a player reports to.
package com.manager.device.media;

import com.lib.MsgContent;
import com.manager.device.media.attribute.PlayerAttribute;

public abstract class MediaManager {
    public interface OnMediaManagerListener {
        void onMediaPlayState(PlayerAttribute attribute, int state);

        void onFailed(PlayerAttribute attribute, int msgId, int errorId);

        void onShowRateAndTime(PlayerAttribute attribute, boolean isCloudPlayType, String rate, String time);

        void onVideoBufferEnd(PlayerAttribute attribute, MsgContent ex);
    }

    /** A listener of this kind also gets each picture as YUV420P bytes. */
    public interface OnMediaManagerYUVListener extends OnMediaManagerListener {
        void onResultYUVData(PlayerAttribute attribute, int width, int height, byte[] data);
    }
}
