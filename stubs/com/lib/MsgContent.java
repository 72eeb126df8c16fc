// Stand-in for the camera SDK: the extra data that comes with a result message.
package com.lib;

public class MsgContent {
    /** The device id the message is about. */
    public String str;

    public MsgContent(String str) {
        this.str = str;
    }
}
