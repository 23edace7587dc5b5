// Stand-in for MNN kit's FaceDetectionReport (com.alibaba.android.mnnkit.entity, not served here):
// one detected face.
package com.alibaba.android.mnnkit.entity;

import android.graphics.Rect;

public class FaceDetectionReport {
    public int faceID;
    public Rect rect;
    /** 106 key points as interleaved x, y pixel values. */
    public float[] keyPoints;
}
