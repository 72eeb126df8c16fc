// Stand-in for the camera SDK: which camera and channel a player shows, and the play states it reports.
package com.manager.device.media.attribute;

public class PlayerAttribute {
    public static final int STATE_PLAYING = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_RECORDING = 18;
    public static final int STATE_CAPTURED = 19;

    private final String devId;
    private int chnId;

    public PlayerAttribute(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }
}
