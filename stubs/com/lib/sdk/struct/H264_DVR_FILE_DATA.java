// Stand-in for the camera SDK: one recording on a camera's storage card, from its start to its end (milliseconds;
// the end is 0 while the camera is still recording it).
package com.lib.sdk.struct;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class H264_DVR_FILE_DATA {
    public long beginTime;
    public long endTime;

    public H264_DVR_FILE_DATA(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getStartTimeOfDay() {
        return timeOfDay(beginTime);
    }

    public String getEndTimeOfDay() {
        return timeOfDay(endTime == 0 ? System.currentTimeMillis() : endTime);
    }

    private static String timeOfDay(long time) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(time));
    }
}
