// Stand-in for the camera SDK: a live view of a stand-in camera. Only a camera added to the account (online) plays;
// it shows a plain grey picture, 64x36 on the main stream (0) and 32x18 on the sub stream (1), as the background of
// its window while playing. Snapshots, thumbnails and recordings are written as files; listeners are called back on
// the main thread. The camera records each stretch of time its live view plays on its storage card (a stretch that
// starts within a second of the last one's end carries it on).
package com.manager.device.media.monitor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.xm.linke.face.FaceDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class MonitorManager extends MediaManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerAttribute attribute;
    private OnMediaManagerListener listener;
    private String thumbnailPath;
    private int streamType;
    private int playState = PlayerAttribute.STATE_STOPPED;
    private boolean voiceOpen;
    private boolean talking;
    private File recordFile;
    private H264_DVR_FILE_DATA cardRecord;
    private int ptzCommand = -1;
    private final ViewGroup window;

    /** window shows the picture while playing; it may be null. */
    public MonitorManager(ViewGroup window, String devId) {
        this.window = window;
        attribute = new PlayerAttribute(devId);
    }

    public void setSaveThumbnailPath(String path) {
        thumbnailPath = path;
    }

    public void setOnMediaManagerListener(OnMediaManagerListener listener) {
        this.listener = listener;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setChnId(int chnId) {
        attribute.setChnId(chnId);
    }

    public int getPlayState() {
        return playState;
    }

    public void startMonitor() {
        XMDevInfo camera = DevDataCenter.getInstance().getDevInfo(attribute.getDevId());
        if (camera == null) {
            // -10005: the camera is offline
            report(() -> listener.onFailed(attribute, PlayerAttribute.STATE_PLAYING, -10005));
            return;
        }
        if (cardRecord == null) {
            List<H264_DVR_FILE_DATA> card = camera.getCard();
            long now = System.currentTimeMillis();
            if (!card.isEmpty() && card.get(card.size() - 1).endTime > now - 1000) {
                cardRecord = card.get(card.size() - 1);
                cardRecord.endTime = 0;
            } else {
                cardRecord = new H264_DVR_FILE_DATA(now);
                card.add(cardRecord);
            }
        }
        playState = PlayerAttribute.STATE_PLAYING;
        int width = getWidth(), height = getHeight();
        byte[] frame = frame();
        report(() -> {
            if (window != null) {
                window.setBackground(new BitmapDrawable(window.getResources(), picture()));
            }
            listener.onMediaPlayState(attribute, PlayerAttribute.STATE_PLAYING);
            listener.onVideoBufferEnd(attribute, new MsgContent(attribute.getDevId()));
            if (listener instanceof OnMediaManagerYUVListener) {
                ((OnMediaManagerYUVListener) listener).onResultYUVData(attribute, width, height, frame);
            }
        });
    }

    /** Stops the picture, ends talk and recording, and saves a thumbnail to the thumbnail folder. */
    public void stopPlay() {
        if (playState != PlayerAttribute.STATE_PLAYING) {
            return;
        }
        stopRecord();
        talking = false;
        if (thumbnailPath != null) {
            savePicture(new File(thumbnailPath, attribute.getDevId() + ".png"));
        }
        playState = PlayerAttribute.STATE_STOPPED;
        cardRecord.endTime = System.currentTimeMillis();
        cardRecord = null;
        if (window != null) {
            window.setBackground(null);
        }
        report(() -> listener.onMediaPlayState(attribute, PlayerAttribute.STATE_STOPPED));
    }

    public void destroyPlay() {
        stopPlay();
        listener = null;
    }

    public void openVoice() {
        voiceOpen = true;
    }

    public void closeVoice() {
        voiceOpen = false;
    }

    public boolean isVoiceOpen() {
        return voiceOpen;
    }

    public void startTalk() {
        talking = playState == PlayerAttribute.STATE_PLAYING;
    }

    public void stopTalk() {
        talking = false;
    }

    public boolean isTalking() {
        return talking;
    }

    /** While stop is false the camera turns towards cmd; stop ends the move. */
    public void devicePTZControl(int cmd, boolean stop) {
        ptzCommand = stop ? -1 : cmd;
    }

    /** The command the camera is moving by, -1 when still. */
    public int getPtzCommand() {
        return ptzCommand;
    }

    /** Saves the current picture as a PNG in dir; returns its path, or null when not playing or not written. */
    public String capture(String dir) {
        if (playState != PlayerAttribute.STATE_PLAYING) {
            return null;
        }
        File file = new File(dir, attribute.getDevId() + "_" + System.currentTimeMillis() + ".png");
        if (!savePicture(file)) {
            return null;
        }
        report(() -> listener.onMediaPlayState(attribute, PlayerAttribute.STATE_CAPTURED));
        return file.getPath();
    }

    /** Starts recording into a new .mp4 file in dir (it holds the raw pictures, not a playable video). */
    public void startRecord(String dir) {
        if (playState != PlayerAttribute.STATE_PLAYING || recordFile != null) {
            return;
        }
        new File(dir).mkdirs();
        recordFile = new File(dir, attribute.getDevId() + "_" + System.currentTimeMillis() + ".mp4");
        report(() -> listener.onMediaPlayState(attribute, PlayerAttribute.STATE_RECORDING));
    }

    /** Writes the recording and returns its path, or null when nothing was recorded. */
    public String stopRecord() {
        File file = recordFile;
        recordFile = null;
        if (file == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(frame());
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private int getWidth() {
        return streamType == 0 ? 64 : 32;
    }

    private int getHeight() {
        return streamType == 0 ? 36 : 18;
    }

    /** One grey YUV420P picture. */
    private byte[] frame() {
        byte[] frame = new byte[getWidth() * getHeight() * 3 / 2];
        Arrays.fill(frame, (byte) 0x80);
        return frame;
    }

    private Bitmap picture() {
        int[] rgb = new int[getWidth() * getHeight()];
        FaceDetector.decodeYUV420P(rgb, frame(), getWidth(), getHeight());
        return Bitmap.createBitmap(rgb, getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    }

    private boolean savePicture(File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    private void report(Runnable call) {
        handler.post(() -> {
            if (listener != null) {
                call.run();
            }
        });
    }
}
