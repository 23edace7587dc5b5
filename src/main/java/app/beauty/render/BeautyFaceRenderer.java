/*
 * Hooks into each video frame as an ExtraDrawFrameListener, passes the frame's texture through
 * unchanged, and runs face detection on a scaled-down copy. onDrawFrame sizes the output on the
 * first frame, creates the canvas, render target and readback buffer once, and wraps the incoming
 * texture. It then calls detectFaces when the frame id changes. detectFaces draws the texture
 * through renderToBitmap and hands the Bitmap to a pool thread, which adds newly seen faces to the
 * shared faces list. The busy flag keeps one detection in flight at a time, and no detection runs
 * while finishListener is null.
 */
package app.beauty.render;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.lannovo.uisdk.beauty.bean.BeautyFaceInfo;
import com.vecore.base.lib.utils.ThreadPoolUtils;
import com.vecore.gles.ExtTexture;
import com.vecore.gles.GLES20Canvas;
import com.vecore.gles.RawTexture;
import com.vecore.listener.ExtraDrawFrameListener;
import com.vecore.models.ExtraDrawFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import app.face.detect.FaceDetectorHelper;

public class BeautyFaceRenderer implements ExtraDrawFrameListener {
    /**
     * Frame size after swapping for 90 or 270 degree frames, set through setFrameSize.
     */
    public int frameHeight;
    public int frameWidth;
    public GLES20Canvas canvas;
    public ExtTexture texture;
    public RawTexture rawTexture;

    /**
     * Zero until the first frame; onDrawFrame computes both once and reuses them for every later
     * frame.
     */
    public int outputWidth = 0;
    public int outputHeight = 0;

    public int rotation;
    /**
     * Holds the pTexId of the last frame seen, so a repeated id does not trigger detection again.
     */
    public long timestamp;

    /**
     * Direct buffer of 4 bytes per frame pixel; the output size never exceeds the frame, so the ow
     * by oh readback always fits.
     */
    public ByteBuffer pixelBuffer;
    public FinishListener finishListener;
    public Bitmap bitmap;
    /**
     * True from the start of a detection until its onEnd, so frames arriving meanwhile skip
     * detection.
     */
    public boolean busy = false;
    /**
     * Written by the background thread, which appends one entry per new face id; this class only
     * adds to it.
     */
    public final ArrayList<BeautyFaceInfo> faces = new ArrayList<>();

    public ArrayList<BeautyFaceInfo> getFaces() {
        return faces;
    }

    @Override
    public long onDrawFrame(ExtraDrawFrame extraDrawFrame, long pTexId, Object o) {
        if (extraDrawFrame == null) {
            return 0L;
        }

        if (outputWidth <= 0 || outputHeight <= 0) {
            // For 90 or 270 the width and height swap and the rotation turns a further half turn:
            // 90 gives 270 and 270 gives 90.
            if (extraDrawFrame.degress % 180 == 90) { //90,270
                setFrameSize(extraDrawFrame.height, extraDrawFrame.width);
                rotation = (extraDrawFrame.degress + 180) % 360; //旋转角度
            } else {
                setFrameSize(extraDrawFrame.width, extraDrawFrame.height);
                rotation = extraDrawFrame.degress; //旋转角度
            }

            // Scales so the shorter side is 640 and the aspect is kept: a 1920x1080 frame gives
            // 1137x640, since 640*1920/1080 is truncated to 1137.
            int maxSize = 640;
            if (frameWidth > frameHeight) {
                outputHeight = maxSize;
                outputWidth = (int) (outputHeight * frameWidth * 1f / frameHeight);
            } else {
                outputWidth = maxSize;
                outputHeight = (int) (outputWidth * frameHeight * 1f / frameWidth);
            }

            // A frame whose shorter side is under 640 keeps its own size: 480x360 would scale up
            // to 853x640, so the output becomes 480x360 instead.
            if (frameWidth < outputWidth) {
                outputWidth = frameWidth;
                outputHeight = frameHeight;
            }
        }

        // Built once with the first frame's size; later size changes do not resize the canvas or
        // render target.
        if (canvas == null) {
            canvas = new GLES20Canvas();
            canvas.setSize(frameWidth, frameHeight);
            rawTexture = new RawTexture(frameWidth, frameHeight, false);
        }

        if (pixelBuffer == null) {
            pixelBuffer = ByteBuffer.allocateDirect(4 * frameWidth * frameHeight).order(ByteOrder.LITTLE_ENDIAN);
        }

        // Rewraps when the texture id changes; flags 1 marks an external OES texture, any other
        // value a plain 2D texture.
        if (this.texture == null || this.texture.getId() != extraDrawFrame.textureId) {
            this.texture = new ExtTexture(canvas,
                    extraDrawFrame.flags == 1 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D,
                    extraDrawFrame.textureId);
            GLES20.glFinish();
            this.texture.setOpaque(false);
            this.texture.setFlipperVertically(false);
        }
        this.bitmap = null;

        if (this.timestamp != pTexId) { //pTexId相同不重复检测
            detectFaces(extraDrawFrame.transforms);
        }
        // Set even when detectFaces returned early because of busy or a null listener, so that id
        // is not tried again.
        this.timestamp = pTexId;

        // Returns the input texture id, so the frame is shown unchanged and this listener only
        // observes it.
        return extraDrawFrame.textureId;
    }

    /**
     * 人脸识别
     */
    public final void detectFaces(float[] extraDrawFrameTransforms) {
        if (busy) {
            return;
        }
        if (finishListener == null) { //置空不检测
            return;
        }

        // Rendering and readback run on the calling thread, which must have the GL context
        // current; only inference goes to the pool thread.
        bitmap = renderToBitmap(extraDrawFrameTransforms, outputWidth, outputHeight);
        final Bitmap snapshot = Bitmap.createBitmap(bitmap);
        busy = true;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                FaceDetectionReport[] reports = FaceDetectorHelper.getInstance().detect(snapshot);
                if (null != reports && reports.length > 0) {
                    for (FaceDetectionReport face : reports) {
                        boolean exists = false; //是否已经存在
                        // Faces are matched by detector face id, so each id is stored once, with
                        // the box and key points from when it was first seen.
                        for (int i = 0; i < faces.size(); i++) {
                            if (faces.get(i).getFaceId() == face.faceID) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            PointF[] mapKeyPoints = FaceDetectorHelper.getInstance().mapKeyPoints(face, snapshot.getWidth(), snapshot.getHeight());
                            if (mapKeyPoints != null) {
                                // The box and key points are normalized to 0..1 by the snapshot
                                // size; a left edge at 160 in a 640-wide snapshot becomes 0.25.
                                RectF rectF = new RectF(face.rect.left * 1.0f / snapshot.getWidth(),
                                        face.rect.top * 1.0f / snapshot.getHeight(),
                                        face.rect.right * 1.0f / snapshot.getWidth(),
                                        face.rect.bottom * 1.0f / snapshot.getHeight());
                                // Width over height of the snapshot, such as 1137/640, about 1.78,
                                // kept beside the normalized values.
                                float aspectRatio = snapshot.getWidth() * 1.0f / snapshot.getHeight();
                                faces.add(new BeautyFaceInfo(face.faceID, aspectRatio, rectF, mapKeyPoints));
                            }

                        }
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // The listener runs before busy is cleared, so detectFaces calls made meanwhile
                // still return early.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                busy = false;
            }
        });
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public final void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Draws the texture into rawTexture at ow by oh from the origin, rotated by rotation, then
     * reads those pixels back into an ARGB_8888 bitmap.
     */
    public final Bitmap renderToBitmap(float[] ctd, int ow, int oh) {
        //render
        canvas.beginRenderTarget(rawTexture);
        GLES20Canvas.rotateTextureMatrix(ctd, rotation);
        canvas.drawTexture(texture, ctd, 0, 0, ow, oh);

        //to bitmap
        pixelBuffer.clear();
        GLES20.glReadPixels(0, 0, ow, oh, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        GLES20.glFinish();

        // This intermediate array is used for saving the byte data from GPU. It has to
        // use int instead of byte to do some bit operation later.
        pixelBuffer.rewind();
        int[] pixelsBuffer = new int[ow * oh];
        // RGBA bytes read as little-endian ints give 0xAABBGGRR for each pixel.
        pixelBuffer.asIntBuffer().get(pixelsBuffer);
        for (int i = 0; i < pixelsBuffer.length; i++) {
            int pixel = pixelsBuffer[i];
            // Swaps the red and blue bytes into 0xAARRGGBB: bytes R=11, G=22, B=33, A=44 read as
            // 0x44332211 and become 0x44112233.
            pixelsBuffer[i] = ((pixel & 0xff0000) >> 16) | (pixel & 0xff00ff00) | ((pixel & 0xff) << 16);
        }
        Bitmap bitmapTmp = Bitmap.createBitmap(pixelsBuffer, ow,
                oh, Bitmap.Config.ARGB_8888);
        // The target is ended only after glReadPixels, which reads the framebuffer bound while the
        // target is active.
        canvas.endRenderTarget();
        canvas.deleteRecycledResources();
        pixelBuffer.clear();

        return bitmapTmp;
    }

}
