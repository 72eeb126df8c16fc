// Stand-in for the camera SDK: a device's login record (its id and the password to log in with).
package com.lib.sdk.struct;

public class SDBDeviceInfo {
    public String devId;
    public String password = "";

    public SDBDeviceInfo(String devId) {
        this.devId = devId;
    }
}
