/*
 * Builds a QR bitmap from the phone's current Wi-Fi name and a password the user enters. Once the
 * bitmap exists, it starts the device manager's QR pairing, whose callback passes true and the
 * device info to the view. The Wi-Fi name is cached in a field and read lazily on first use unless
 * initWiFi ran earlier. stopSetDevToRouterByQrCode ends the pairing started here.
 */
package com.obvotix.jiaxin.device.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.manager.device.DeviceManager;
import com.utils.XMWifiManager;

/**
 * 二维码配网：把手机当前 Wi-Fi 的名称和密码做成二维码给摄像机扫描，摄像机连上路由器后回调界面
 */
public class SetDevToRouterByQrCodePresenter {

    private static final int QR_SIZE = 600;

    private final SetDevToRouterByQrCodeContract.ISetDevToRouterByQrCodeView view;

    /**
     * Cached Wi-Fi name; it is kept for later calls, so call initWiFi again to pick up a network
     * change.
     */
    private String ssid;

    public SetDevToRouterByQrCodePresenter(SetDevToRouterByQrCodeContract.ISetDevToRouterByQrCodeView view) {
        this.view = view;
    }

    /** 读取手机当前连接的 Wi-Fi 名称 */
    public void initWiFi() {
        ssid = XMWifiManager.getInstance(view.getContext()).getSSID();
    }

    /**
     * 开始配网，返回给摄像机扫描的二维码；生成失败返回 null
     */
    public Bitmap startSetDevToRouterByQrCode(String wifiPwd) {
        if (ssid == null) {
            initWiFi();
        }
        BitMatrix matrix;
        try {
            // Payload layout: name Home and password abc encode as S:Home, a newline, P:abc, a
            // newline.
            matrix = new QRCodeWriter().encode("S:" + ssid + "\nP:" + wifiPwd + "\n", BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        } catch (WriterException e) {
            Log.e("SetDevToRouterByQrCode", "qr code", e);
            return null;
        }
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // Row-major fill: pixel (x, y) lands at index y * 600 + x, with dark modules black
                // and the rest white.
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        // Pairing starts only after the bitmap is built, so an encoding failure returns null
        // without starting it.
        DeviceManager.getInstance().startDevToRouterByQrCode(ssid, wifiPwd,
                devInfo -> view.onSetDevToRouterResult(true, devInfo));
        return bitmap;
    }

    public void stopSetDevToRouterByQrCode() {
        DeviceManager.getInstance().stopDevToRouterByQrCode();
    }
}
