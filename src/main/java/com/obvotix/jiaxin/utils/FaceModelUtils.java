/*
 * Copies each file in the face_model assets folder into the given directory, creating it if
 * needed. It skips names already present and returns the directory's absolute path.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 人脸检测模型：把 assets/face_model 下的模型文件复制到指定目录
 */
public class FaceModelUtils {

    private static final String ASSET_DIR = "face_model";

    /**
     * 已存在的文件不再复制，返回模型目录
     */
    public static String moveAssetFaceModelToSDCard(Context context, String dir) {
        File target = new File(dir);
        target.mkdirs();
        try {
            for (String name : context.getAssets().list(ASSET_DIR)) {
                File file = new File(target, name);
                // Existing files are left untouched, so repeated calls copy only the names still
                // missing.
                if (file.exists()) {
                    continue;
                }
                try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + name);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // Any I/O error stops copying the remaining files but is only logged, and the path is
            // still returned.
            e.printStackTrace();
        }
        return target.getAbsolutePath();
    }
}
