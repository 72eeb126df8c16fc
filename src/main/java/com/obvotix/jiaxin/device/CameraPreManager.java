/*
 * Plays a camera's live stream into a view group through the device SDK's monitor player and
 * samples decoded frames for face detection. initMonitor must run first: it creates the player,
 * registers this object for its callbacks and copies the face model to external storage. Until
 * then, start, stop and destroy do nothing. Frames arrive in onResultYUVData, which runs detection
 * on a new thread at most once a second and only when no earlier detection is still marked as
 * running. A failure with the password error code shows the SDK's password dialog, which restarts
 * monitoring when it resends.
 */
package com.obvotix.jiaxin.device;

import android.os.Environment;
import android.view.ViewGroup;

import com.lib.MsgContent;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.manager.device.config.PwdErrorManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.monitor.MonitorManager;
import com.obvotix.jiaxin.utils.FaceModelUtils;
import com.obvotix.jiaxin.utils.XMFunSDKInit;
import com.mn.tiger.app.TGActionBarActivity;
import com.xm.linke.face.FaceDetector;
import com.xm.ui.dialog.XMPromptDlg;

import java.io.File;

public class CameraPreManager implements MediaManager.OnMediaManagerYUVListener {
    private MonitorManager mediaManager;
    private TGActionBarActivity context;
    private long oldTimes;

    public CameraPreManager(TGActionBarActivity context) {
        this.context = context;
    }

    public void initMonitor(ViewGroup viewGroup, String cameraSn) {
        this.cameraSn = cameraSn;
        mediaManager = DeviceManager.getInstance().createMonitorPlayer(viewGroup, cameraSn);
        mediaManager.setSaveThumbnailPath(XMFunSDKInit.PATH_PHOTO_TEMP);
        mediaManager.setOnMediaManagerListener(this);
        // The folder name is the package name's hash masked to a non-negative value; for example,
        // a hash of -5 becomes 0x7FFFFFFB, which is 2147483643.
        String sdCardPath = Environment.getExternalStorageDirectory().getPath() + File.separator + (context.getPackageName().hashCode() & 0x7FFFFFFF);
        faceModePath = FaceModelUtils.moveAssetFaceModelToSDCard(context, sdCardPath);

    }

    public void startMonitor() {
        if (mediaManager != null) {
            mediaManager.setStreamType(1);
            mediaManager.setChnId(0);
            mediaManager.startMonitor();
        }
    }

    public void stopMonitor() {
        if (mediaManager != null) {
            mediaManager.stopPlay();
        }
    }

    public void destroyMonitor() {
        if (mediaManager != null) {
            isOK = true;
            mediaManager.destroyPlay();
        }
    }


    @Override
    public void onResultYUVData(PlayerAttribute playerAttribute, final int width, final int height, final byte[] data) {
        // Frames are skipped while a detection runs or within 1000 ms of the last accepted frame.
        // With the last frame accepted at 5000 ms, a frame at 5800 ms is dropped, and one at 6001
        // ms is taken if isOK is true.
        if (!isOK || System.currentTimeMillis() - oldTimes <= 1000) {
            return;
        }
        oldTimes = System.currentTimeMillis();
        isOK = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (width <= 0 || height <= 0) {
                    // The guard is set back, so the next frame is still looked at.
                    isOK = true;
                    return;
                }
                // The array holds one int per pixel, so a 640 by 480 frame needs 307200 entries
                // for the converted RGB data.
                int[] rgb = new int[width * height];
                FaceDetector.decodeYUV420P(rgb, data, width, height);
                FaceDetector.faceDetectV2(rgb, width, height, faceModePath);
                isOK = true;
            }
        }).start();
    }

    @Override
    public void onMediaPlayState(PlayerAttribute playerAttribute, int state) {
        // Play-state changes pass error 0, which no case in onPlayState handles.
        onPlayState(state, 0);
    }

    @Override
    public void onVideoBufferEnd(PlayerAttribute playerAttribute, MsgContent msgContent) {

    }

    @Override
    public void onShowRateAndTime(PlayerAttribute playerAttribute, boolean isCloudPlayType, String rate, String time) {

    }

    @Override
    public void onFailed(PlayerAttribute playerAttribute, int type, int error) {
        onPlayState(0, error);
    }

    String cameraSn;
    /**
     * True when no detection thread is running. It is set false when a frame is accepted and back
     * to true when that frame's thread ends.
     */
    private boolean isOK = true;

    private String faceModePath;
    public void onPlayState(int state, int error) {
        switch (error) {
            case -11301:  /*密码错误*/
                XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(cameraSn);
                XMPromptDlg.onShowPasswordErrorDialog(context, devInfo.getSdbDevInfo(), 0, new PwdErrorManager.OnRepeatSendMsgListener() {
                    @Override
                    public void onSendMsg(int msg) {
                        startMonitor();
                    }
                });
                break;
        }

    }

}
