package com.lannovo.uisdk.fragment.mask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vecore.models.MaskObject;

import mask.shape.MaskBase;

/**
 * The layer over the picture where the mask shape is drawn and dragged: it draws its render,
 * hands it the touches and tells the listener of each change of the key frame.
 */
public class MaskView extends View {
    private Listener listener;
    private MaskBase render;

    public interface Listener {
        void onDown();

        void onChange(MaskObject.KeyFrame keyFrame);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMaskRender(MaskBase render) {
        this.render = render;
        invalidate();
    }

    /** The shape's key frame; null while no shape is set. */
    public MaskObject.KeyFrame getKeyFrame() {
        return render == null ? null : render.getKeyFrame();
    }

    public void setKeyframe(MaskObject.KeyFrame keyFrame) {
        if (render != null) {
            render.setKeyFrame(keyFrame);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (render != null) {
            render.drawMask(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (render == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onDown();
        }
        boolean handled = render.onTouchEvent(event);
        if (handled && event.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null) {
            listener.onChange(render.getKeyFrame());
        }
        invalidate();
        return handled;
    }
}
