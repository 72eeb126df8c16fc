/*
 * Creates a "temp" folder in the app's external files directory and stores its absolute path in
 * PATH_PHOTO_TEMP.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;

import java.io.File;

/**
 * 摄像头 SDK 的初始化：设置预览缩略图等临时图片的目录
 */
public class XMFunSDKInit {

    /**
     * Null until init() has run.
     */
    public static String PATH_PHOTO_TEMP;

    public static void init(Context context) {
        File temp = new File(context.getExternalFilesDir(null), "temp");
        temp.mkdirs();
        PATH_PHOTO_TEMP = temp.getAbsolutePath();
    }
}
