// Stand-in for MNN kit's FaceDetector (com.alibaba.android.mnnkit.actor, not served here): the
// native face-detection model cannot run here, so this plain one is created as the real one is but
// finds no faces in any bitmap.
package com.alibaba.android.mnnkit.actor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;

public class FaceDetector {
    public enum FaceDetectMode {
        MOBILE_DETECT_MODE_VIDEO
    }

    public static class FaceDetectorCreateConfig {
        public FaceDetectMode mode;
    }

    private boolean released;

    /** Answers on the main thread, as the SDK does once its model is loaded. */
    public static void createInstanceAsync(Context context, FaceDetectorCreateConfig config,
                                           InstanceCreatedListener<FaceDetector> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSucceeded(new FaceDetector()));
    }

    public synchronized FaceDetectionReport[] inference(Bitmap bitmap, long detectConfig, int inAngle,
                                                        int outAngle, MNNFlipType flipType) {
        if (released) throw new IllegalStateException("FaceDetector released");
        return new FaceDetectionReport[0];
    }

    public synchronized void release() {
        released = true;
    }
}
