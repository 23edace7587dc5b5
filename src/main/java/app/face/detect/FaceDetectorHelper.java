/*
 * Wraps an MNN FaceDetector behind one shared instance. init starts asynchronous creation in video
 * mode, and detect runs inference on a bitmap once creation has succeeded. mapKeyPoints turns a
 * report's landmarks into normalized points, and release frees the detector.
 */
package app.face.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.alibaba.android.mnnkit.monitor.MNNMonitor;

public class FaceDetectorHelper {

    public volatile static FaceDetectorHelper instance = null;
    public FaceDetector detector;

    public static FaceDetectorHelper getInstance() {
        if (instance == null) {
            instance = new FaceDetectorHelper();
        }
        return instance;
    }

    /**
     * Returns at once. detector stays null, so detect returns null, until creation succeeds, and
     * it stays null if creation fails.
     */
    public FaceDetectorHelper init(Context context) {
        FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
        FaceDetector.createInstanceAsync(context, config, new InstanceCreatedListener<FaceDetector>() {
            @Override
            public void onSucceeded(FaceDetector instance) {
                detector = instance;
            }

            @Override
            public void onFailed(int i, Error error) {
            }
        });

        MNNMonitor.setMonitorEnable(false);
        return this;
    }

    /**
     * Divides each of the 106 x,y landmark pairs by p and p2, so x 320 with p 640 gives 0.5. With
     * a null report or fewer than 212 values, every slot stays null.
     */
    public PointF[] mapKeyPoints(FaceDetectionReport faceInfo, float p, float p2) {
        PointF[] pointList = new PointF[106];
        if (null != faceInfo && null != faceInfo.keyPoints) {
            float[] keyPoints = faceInfo.keyPoints;
            if (keyPoints.length >= 2 * 106) {
                for (int i = 0; i < 106; i++) {
                    pointList[i] = new PointF(keyPoints[2 * i] / p, keyPoints[2 * i + 1] / p2);
                }
            }
        }
        return pointList;
    }

    public FaceDetectionReport[] detect(Bitmap bitmap) {
        if (detector != null) {
            return detector.inference(bitmap, 0, 0, 0, MNNFlipType.FLIP_NONE);
        } else {
            return null;
        }
    }

    public void release() {
        if (detector != null) {
            detector.release();
            // Clearing the field makes detect return null until init runs again.
            detector = null;
        }
    }
}
