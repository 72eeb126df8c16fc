// Stand-in for the camera SDK: converts YUV pictures and finds faces with Android's own face detector (which uses
// its built-in model, not the one at modelPath).
package com.xm.linke.face;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class FaceDetector {
    private static final int MAX_FACES = 10;

    /** Converts a YUV420P picture (Y plane, then U and V planes at half width and height) to ARGB pixels. */
    public static void decodeYUV420P(int[] rgb, byte[] yuv, int width, int height) {
        int frameSize = width * height, chromaWidth = (width + 1) / 2, chromaSize = chromaWidth * ((height + 1) / 2);
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = (j / 2) * chromaWidth + i / 2;
                int y = Math.max((yuv[j * width + i] & 0xff) - 16, 0);
                int u = (yuv[frameSize + c] & 0xff) - 128;
                int v = (yuv[frameSize + chromaSize + c] & 0xff) - 128;
                int r = clamp((298 * y + 409 * v + 128) >> 8);
                int g = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * y + 516 * u + 128) >> 8);
                rgb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    public static FaceFeature[] faceDetectV2(int[] rgb, int width, int height, String modelPath) {
        int evenWidth = width & ~1;
        if (evenWidth == 0 || height == 0) {
            return new FaceFeature[0];
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(rgb, 0, width, 0, 0, width, height);
        if (evenWidth != width) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, evenWidth, height);
        }
        android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(evenWidth, height, MAX_FACES).findFaces(bitmap, faces);
        FaceFeature[] result = new FaceFeature[count];
        for (int i = 0; i < count; i++) {
            PointF midPoint = new PointF();
            faces[i].getMidPoint(midPoint);
            result[i] = new FaceFeature(midPoint, faces[i].eyesDistance());
        }
        return result;
    }

    private static int clamp(int value) {
        return Math.min(255, Math.max(0, value));
    }
}
