/*
 * Intercepts each frame the renderer draws for one image object. When the object's tag marks it
 * for segmentation, the frame is replaced with a composite of the segmentation result and the
 * frame. onDrawFrame sizes the drawer once and lazily creates the canvas, output texture and pixel
 * buffer. drawSegment then reads a downscaled copy, hands it with a full-size copy to a
 * SegmentTask, blocks until onSegmentDone stores the outputs, and draws the composite. release
 * frees the GL objects and bitmaps.
 */
package app.draw;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.lannovo.uisdk.bean.model.ImageOb;
import com.vecore.base.lib.utils.ThreadPoolUtils;
import com.vecore.gles.BitmapTexture;
import com.vecore.gles.ExtTexture;
import com.vecore.gles.GLES20Canvas;
import com.vecore.gles.RawTexture;
import com.vecore.listener.ExtraDrawFrameListener;
import com.vecore.models.ExtraDrawFrame;
import com.vecore.models.PEImageObject;

import app.pe.editor.draw.segment.ImageUtils;
import app.pe.editor.draw.segment.ResultCallback;
import app.pe.editor.draw.segment.SegmentEngine;
import app.pe.editor.draw.segment.SegmentTask;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CollageDrawer implements ExtraDrawFrameListener {
    public int id;
    public int width;
    public int height;
    public int scaledWidth;
    public int scaledHeight;
    public int rotation;
    /**
     * Timestamp of the previous frame; a repeated timestamp marks a redraw of the same frame.
     */
    public long lastTime = -1;
    public GLES20Canvas canvas;
    public boolean alwaysSegment = false;
    public boolean processing = false;
    public RawTexture rawTexture;

    public SegmentEngine manager;
    public ByteBuffer pixelBuffer;
    public ExtTexture extTexture;

    public ImageOb imageObj;
    public final PEImageObject imageObject;

    public RawTexture segmentTexture;
    /**
     * Previous result bitmap, kept until the new composite is drawn and then recycled by
     * recycleLastBitmap.
     */
    public Bitmap lastBitmap;
    public boolean hasSegmented = false;
    public Bitmap resultBitmap;
    public ResultCallback callback;

    public CollageDrawer(PEImageObject imageObject, SegmentEngine manager) {
        this.imageObject = imageObject;
        this.manager = manager;
    }

    public CollageDrawer(PEImageObject imageObject, int id, SegmentEngine manager) {
        this.imageObject = imageObject;
        this.id = id;
        this.manager = manager;
    }

    public int getId() {
        return id;
    }

    public final boolean drawSegment(ExtraDrawFrame runnable, boolean resegment) {
        if (imageObj.isSegment()) {
            // A new timestamp always qualifies for a run, but a repeated frame is re-segmented
            // only while no segment texture exists. Unless alwaysSegment is set, a run already in
            // progress also blocks another. For example, a second call with the same timestamp
            // after a successful run goes straight to compositing.
            boolean doSegment = !hasSegmented || segmentTexture == null;
            if ((!resegment || doSegment) && (alwaysSegment || !processing)) {
                processing = true;
                // The downscaled bitmap is the engine input, and the full-size frame is rendered
                // into a fresh texture that the task receives alongside it.
                Bitmap temp = readPixels(runnable.transforms, scaledWidth, scaledHeight);
                RawTexture texture = new RawTexture(width, height, false);
                canvas.beginRenderTarget(texture);
                GLES20Canvas.rotateTextureMatrix(runnable.transforms, rotation);
                canvas.drawTexture(extTexture, runnable.transforms, 0, 0, width, height);
                canvas.endRenderTarget();
                canvas.deleteRecycledResources();
                lastBitmap = resultBitmap;
                RawTexture oldSegment = segmentTexture;
                SegmentTask task = new SegmentTask(texture, temp, (texture2, bitmap) -> {
                    onSegmentDone(temp, texture2, bitmap);
                }, manager);
                // block until the segment task has delivered its result
                synchronized (task.lock) {
                    ThreadPoolUtils.execute(task);
                    try {
                        task.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                processing = false;
                hasSegmented = true;
                // Recycle the replaced texture only when the task handed back a different one.
                if (oldSegment != null && oldSegment != segmentTexture) {
                    oldSegment.recycle();
                }
            }
            if (resultBitmap != null && segmentTexture != null) {
                canvas.beginRenderTarget(rawTexture);
                GLES20Canvas.rotateTextureMatrix(runnable.transforms, runnable.degress);
                BitmapTexture bitmapTexture = new BitmapTexture(resultBitmap);
                bitmapTexture.setFlipperVertically(false);
                // The result is drawn with premultiplied-alpha blending. The segment texture is
                // then drawn with (DST_COLOR, ZERO), which multiplies the pixels already in the
                // target by its colors.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                canvas.drawTexture(bitmapTexture, runnable.transforms, 0, 0, width, height);
                GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ZERO);
                canvas.drawTexture(segmentTexture, runnable.transforms, 0, 0, width, height);
                canvas.endRenderTarget();
                canvas.deleteRecycledResources();
                bitmapTexture.recycle();
                recycleLastBitmap();
                return true;
            }
        }
        return false;
    }

    /**
     * The texture from the task is stored even on failure. The result is kept, and the downscaled
     * input recycled, only when ImageUtils accepts the result.
     */
    private void onSegmentDone(Bitmap bitmap, RawTexture texture, Bitmap result) {
        segmentTexture = texture;
        if (result != null && ImageUtils.isValid(result)) {
            resultBitmap = result;
            bitmap.recycle();
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    public final void recycleLastBitmap() {
        // Skips the bitmap still in use as the current result and any bitmap already recycled.
        if (lastBitmap != null && lastBitmap != resultBitmap && !lastBitmap.isRecycled()) {
            lastBitmap.recycle();
        }
        lastBitmap = null;
    }

    /**
     * Renders the frame into the output texture at the given size and copies those RGBA bytes
     * through the direct buffer into a new ARGB_8888 bitmap, which the caller then owns.
     */
    public final Bitmap readPixels(float[] transforms, int finalWidth, int finalHeight) {
        canvas.beginRenderTarget(rawTexture);
        GLES20Canvas.rotateTextureMatrix(transforms, rotation);
        canvas.drawTexture(extTexture, transforms, 0, 0, finalWidth, finalHeight);
        pixelBuffer.clear();
        GLES20.glReadPixels(0, 0, finalWidth, finalHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        GLES20.glFinish();
        pixelBuffer.rewind();
        Bitmap temp = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        temp.copyPixelsFromBuffer(pixelBuffer);
        canvas.endRenderTarget();
        canvas.deleteRecycledResources();
        pixelBuffer.clear();
        return temp;
    }

    public void release() {
        if (extTexture != null) {
            extTexture.recycle();
            extTexture = null;
        }
        if (pixelBuffer != null) {
            pixelBuffer.clear();
            pixelBuffer = null;
        }
        if (rawTexture != null) {
            rawTexture.recycle();
            rawTexture = null;
        }
        if (segmentTexture != null) {
            segmentTexture.recycle();
            segmentTexture = null;
        }
        canvas = null;
        // Leaving processing true stops drawSegment from starting new runs unless alwaysSegment is
        // on.
        processing = true;
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        hasSegmented = false;
        recycleLastBitmap();
    }

    public void setAlwaysSegment(boolean alwaysSegment) {
        this.alwaysSegment = alwaysSegment;
    }

    public void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public final void setSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public long onDrawFrame(ExtraDrawFrame runnable, long timestamp, Object o) {
        if (runnable == null) {
            return 0L;
        }
        if (imageObject != null) {
            imageObj = (ImageOb) imageObject.getTag();
        }
        if (imageObj == null) {
            return runnable.textureId;
        }
        if (scaledWidth <= 0 || scaledHeight <= 0) {
            // Sizes are taken once, from the first frame. At 90 or 270 degrees, width and height
            // swap and rotation becomes degrees plus 180, so 90 gives 270.
            if (runnable.degress % 180 == 90) {
                setSize2(runnable.height, runnable.width);
                rotation = (runnable.degress + 180) % 360;
            } else {
                setSize2(runnable.width, runnable.height);
                rotation = runnable.degress;
            }
            // The short side becomes 480 and the long side scales with it, unless that would
            // exceed the frame. For 1920x1080 this gives 853x480; for 400x300 the width would be
            // 640, above 400, so the full 400x300 is used. Either way the readback fits in
            // pixelBuffer.
            if (width > height) {
                scaledHeight = 480;
                scaledWidth = (int) (scaledHeight * width * 1.0f / height);
            } else {
                scaledWidth = 480;
                scaledHeight = (int) (scaledWidth * height * 1.0f / width);
            }
            if (width < scaledWidth) {
                scaledWidth = width;
                scaledHeight = height;
            }
        }
        //创建画布
        if (canvas == null) {
            canvas = new GLES20Canvas();
            canvas.setSize(width, height);
            rawTexture = new RawTexture(width, height, false);
        }
        //创建buffer，存储图片数据
        if (pixelBuffer == null) {
            // Four bytes per RGBA pixel at full size, so 1920x1080 needs 8,294,400 bytes.
            pixelBuffer = ByteBuffer.allocateDirect(width * 4 * height).order(ByteOrder.LITTLE_ENDIAN);
        }
        // Rewrap when the renderer hands over a new texture id; flags equal to 1 selects the
        // external OES target, and any other value a 2D texture.
        if (extTexture == null || extTexture.getId() != runnable.textureId) {
            extTexture = new ExtTexture(canvas, runnable.flags == 1 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, runnable.textureId);
            GLES20.glFinish();
            extTexture.setOpaque(false);
            extTexture.setFlipperVertically(false);
        }
        // Returning the output texture id makes the renderer show the composite; otherwise the
        // frame passes through unchanged.
        boolean segmented = drawSegment(runnable, lastTime == timestamp);
        lastTime = timestamp;
        if (segmented) {
            return rawTexture.getId();
        }
        return runnable.textureId;
    }
}
