// Stand-in for the closed VECore photo player view (com.vecore.VirtualImageView): a plain view that
// draws its VirtualImage inside a preview area of the set aspect, and tells its listener when a
// built picture is ready.
package com.vecore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.vecore.models.internal.MediaSource;

public class VirtualImageView extends View {
    /** Info sent once a built picture is shown. */
    private static final int INFO_RENDERING_START = 3;

    /** Told on the main thread when a built picture is ready to show. */
    public interface VirtualViewListener {
        void onPrepared();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable redraw = this::postInvalidate;
    private VirtualImage image;
    private VirtualViewListener listener;
    private PlayerControl.OnInfoListener infoListener;
    private float previewAspect;

    public VirtualImageView(Context context) {
        super(context);
    }

    public VirtualImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlaybackListener(VirtualViewListener listener) {
        this.listener = listener;
    }

    public void setOnInfoListener(PlayerControl.OnInfoListener listener) {
        infoListener = listener;
    }

    void setImage(VirtualImage image) {
        this.image = image;
        invalidate();
        if (image != null) {
            main.post(() -> {
                if (this.image != image) {
                    return;
                }
                if (listener != null) {
                    listener.onPrepared();
                }
                if (infoListener != null) {
                    infoListener.onInfo(INFO_RENDERING_START, 0, null);
                }
            });
        }
    }

    /** Redraws the picture. */
    public void refresh() {
        postInvalidate();
    }

    /** Drops the picture. */
    public void reset() {
        setImage(null);
    }

    /** Width / height of the preview area; 0 or less fills the view. */
    public void setPreviewAspectRatio(float aspect) {
        previewAspect = aspect;
        invalidate();
    }

    public int getPreviewWidth() {
        return previewSize()[0];
    }

    public int getPreviewHeight() {
        return previewSize()[1];
    }

    /** The preview area's longer side. */
    public int getPreviewMaxWH() {
        int[] size = previewSize();
        return Math.max(size[0], size[1]);
    }

    private int[] previewSize() {
        int w = getWidth();
        int h = getHeight();
        if (previewAspect > 0 && w > 0 && h > 0) {
            if (w > h * previewAspect) {
                w = Math.round(h * previewAspect);
            } else {
                h = Math.round(w / previewAspect);
            }
        }
        return new int[]{w, h};
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MediaSource.addChangeListener(redraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        MediaSource.removeChangeListener(redraw);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] size = previewSize();
        if (image == null || size[0] <= 0 || size[1] <= 0) {
            return;
        }
        canvas.save();
        canvas.translate((getWidth() - size[0]) / 2f, (getHeight() - size[1]) / 2f);
        canvas.clipRect(0, 0, size[0], size[1]);
        Renderer.drawImage(canvas, size[0], size[1], image, Color.TRANSPARENT);
        canvas.restore();
    }
}
