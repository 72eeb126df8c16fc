// Stand-in for the camera SDK: one face found in a picture.
package com.xm.linke.face;

import android.graphics.PointF;

public class FaceFeature {
    /** The point between the eyes, and the distance between them, in pixels. */
    public final PointF midPoint;
    public final float eyesDistance;

    public FaceFeature(PointF midPoint, float eyesDistance) {
        this.midPoint = midPoint;
        this.eyesDistance = eyesDistance;
    }
}
