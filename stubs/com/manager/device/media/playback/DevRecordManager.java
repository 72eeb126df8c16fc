// Stand-in for the camera SDK: plays back a stand-in camera's storage card, which holds each stretch of time the
// camera's live view played (see MonitorManager). A search lists the recordings of a day; playing one shows the
// camera's plain grey picture as the background of its window until stopped. Listeners are called back on the main
// thread.
package com.manager.device.media.playback;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DevRecordManager extends MediaManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerAttribute attribute;
    private final ViewGroup window;
    private OnRecordManagerListener listener;

    public interface OnRecordManagerListener {
        /** data is an H264_DVR_FILE_DATA[], oldest first. */
        void searchResult(PlayerAttribute attribute, Object data);
    }

    public DevRecordManager(ViewGroup window, String devId) {
        this.window = window;
        attribute = new PlayerAttribute(devId);
    }

    public void setOnRecordManagerListener(OnRecordManagerListener listener) {
        this.listener = listener;
    }

    public void setChnId(int chnId) {
        attribute.setChnId(chnId);
    }

    /** Finds the recordings that run into the day of time. */
    public void searchFileByTime(Calendar time) {
        Calendar day = (Calendar) time.clone();
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        List<H264_DVR_FILE_DATA> found = new ArrayList<>();
        XMDevInfo camera = DevDataCenter.getInstance().getDevInfo(attribute.getDevId());
        for (int i = 0; camera != null && i < camera.getCard().size(); i++) {
            H264_DVR_FILE_DATA file = camera.getCard().get(i);
            if (file.beginTime < day.getTimeInMillis() && (file.endTime == 0 || file.endTime >= start)) {
                found.add(file);
            }
        }
        H264_DVR_FILE_DATA[] files = found.toArray(new H264_DVR_FILE_DATA[0]);
        handler.post(() -> {
            if (listener != null) {
                listener.searchResult(attribute, files);
            }
        });
    }

    public void startPlay(H264_DVR_FILE_DATA file) {
        Bitmap picture = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        window.setBackground(new BitmapDrawable(window.getResources(), picture));
    }

    public void stopPlay() {
        window.setBackground(null);
    }
}
