/*
 * Callbacks the QR-code pairing presenter needs from its screen: a Context for reading Wi-Fi, and
 * the pairing results it reports back.
 */
package com.obvotix.jiaxin.device.presenter;

import android.content.Context;

import com.manager.db.XMDevInfo;

/**
 * 二维码配网：摄像机扫描手机上的二维码连上路由器
 */
public interface SetDevToRouterByQrCodeContract {

    interface ISetDevToRouterByQrCodeView {

        /** 摄像机已连上路由器（isSuccess 为 true 时带回摄像机信息） */
        void onSetDevToRouterResult(boolean isSuccess, XMDevInfo devInfo);

        void onAddDevToAccountResult(String devId);

        Context getContext();
    }
}
