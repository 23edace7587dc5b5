/*
 * Shows a crop rectangle over a parent rectangle that is scaled uniformly and centred in the view,
 * shading the parent outside the crop and outlining the crop. Both rects stay in the parent's
 * units; scale() and toView() map them to view pixels only for drawing and hit tests, and touch
 * deltas are divided by the same scale before they change the crop. A down touch picks a corner (0
 * top-left, 1 top-right, 2 bottom-right, 3 bottom-left), the inside (4) or nothing (-1). Later
 * moves resize or offset the crop, and any other action ends the drag and reports it finished.
 */
package com.lannovo.uisdk.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A crop frame over a picture. The parent rect (e.g. the picture in pixels) is fitted into the
 * view; the crop rect, in the same units, is moved by dragging inside it and resized by dragging a
 * corner, keeping an aspect once one is applied. Outside the crop the picture is shaded.
 */
public class CropView extends View {
    /**
     * Smallest crop side in dp; resize turns it into parent units.
     */
    private static final float MIN_SIZE_DP = 24;
    /**
     * Half the side of the square touch zone around each corner, in dp.
     */
    private static final float CORNER_DP = 24;

    private final RectF parent = new RectF();
    private final RectF crop = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private final float density;
    private boolean drawFrame = true;
    private boolean canMove = true;
    /** Height / width of the crop; 0 while free. */
    private float aspect;
    private ICropListener cropListener;
    private TouchListener touchListener;
    /**
     * The part a drag holds: 0..3 a corner, 4 the inside, -1 none.
     */
    private int dragCorner = -1;
    /**
     * Last touch position in view pixels; each move takes its delta from it and then replaces it.
     */
    private float lastX;
    private float lastY;

    public interface ICropListener {
        void onCropChanged();

        void onCropFinished();
    }

    public interface TouchListener {
        void onTouchDown();

        void onMove();

        void onTouchUp();
    }

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels for the stroke width, the corner zone and the minimum size.
        density = context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        shadowPaint.setColor(0x99000000);
    }

    /** crop and parent in the same units; the angle is not used (the picture is shown turned). */
    public void initialize(RectF crop, RectF parent, int angle) {
        this.parent.set(parent);
        this.crop.set(crop);
        // Clips the crop to the parent; when the two do not overlap, RectF.intersect returns false
        // and leaves the crop as given.
        this.crop.intersect(parent);
        aspect = 0;
        invalidate();
    }

    public void applySquare() {
        applyAspect(1, 1);
    }

    /** Keeps height / width = h / w: the largest such area centred in the current crop. */
    public void applyAspect(float w, float h) {
        // For example, applyAspect(16, 9) gives aspect 0.5625.
        aspect = h / w;
        float cw = crop.width();
        float ch = crop.height();
        // Trims whichever side is too long: a 400x400 crop has ratio 1 > 0.5625, so its height
        // becomes 225 while its width stays 400, around the same centre.
        if (ch / cw > aspect) {
            ch = cw * aspect;
        } else {
            cw = ch / aspect;
        }
        float cx = crop.centerX();
        float cy = crop.centerY();
        crop.set(cx - cw / 2, cy - ch / 2, cx + cw / 2, cy + ch / 2);
        invalidate();
        changed();
    }

    public void applyFree() {
        // Only clears the aspect; the crop keeps its current shape and nothing is redrawn or
        // reported.
        aspect = 0;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setIcropListener(ICropListener listener) {
        cropListener = listener;
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public void setOverlayShadowColor(int color) {
        shadowPaint.setColor(color);
        invalidate();
    }

    public void setEnableDrawSelectionFrame(boolean enable) {
        drawFrame = enable;
        invalidate();
    }

    /** The crop, in the parent's units. */
    public RectF getCrop() {
        return new RectF(crop);
    }

    /** The crop in 0..1 of the parent. */
    public RectF getCropF() {
        return new RectF((crop.left - parent.left) / parent.width(), (crop.top - parent.top) / parent.height(),
                (crop.right - parent.left) / parent.width(), (crop.bottom - parent.top) / parent.height());
    }

    public void refresh() {
        invalidate();
    }

    private void changed() {
        if (cropListener != null) {
            cropListener.onCropChanged();
        }
    }

    /** View pixels per parent unit. */
    private float scale() {
        // Falls back to 1 before layout or before initialize, so the mapping never divides by a
        // zero size.
        if (parent.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return 1;
        }
        // The smaller ratio fits the whole parent in the view: a 1080x1920 view and a 4000x3000
        // parent give min(0.27, 0.64) = 0.27.
        return Math.min(getWidth() / parent.width(), getHeight() / parent.height());
    }

    private RectF toView(RectF r) {
        float s = scale();
        // Centres the scaled parent; in the example above ox = 0 and oy = (1920 - 810) / 2 = 555.
        float ox = (getWidth() - parent.width() * s) / 2;
        float oy = (getHeight() - parent.height() * s) / 2;
        return new RectF(ox + (r.left - parent.left) * s, oy + (r.top - parent.top) * s,
                ox + (r.right - parent.left) * s, oy + (r.bottom - parent.top) * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (parent.isEmpty()) {
            return;
        }
        RectF c = toView(crop);
        Path shade = new Path();
        // With even-odd filling, the area inside both rects is left out, so only the ring between
        // parent and crop is shaded.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(toView(parent), Path.Direction.CW);
        shade.addRect(c, Path.Direction.CW);
        canvas.drawPath(shade, shadowPaint);
        if (drawFrame) {
            canvas.drawRect(c, framePaint);
        }
    }

    private int corner(float x, float y) {
        RectF c = toView(crop);
        float r = CORNER_DP * density;
        // The order of these points fixes the indices that resize relies on: 0 and 3 move the left
        // edge, 0 and 1 the top.
        float[][] points = {{c.left, c.top}, {c.right, c.top}, {c.right, c.bottom}, {c.left, c.bottom}};
        // Corners are tested before the inside, so a touch near a corner resizes rather than
        // moves; when zones overlap on a small crop, the lowest index wins.
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - points[i][0]) <= r && Math.abs(y - points[i][1]) <= r) {
                return i;
            }
        }
        return c.contains(x, y) ? 4 : -1;
    }

    private void resize(int which, float dx, float dy) {
        // Minimum side in parent units: 24 dp at density 2 with scale 0.27 is about 178 units.
        float min = MIN_SIZE_DP * density / scale();
        RectF r = new RectF(crop);
        if (which == 0 || which == 3) {
            // Each dragged edge stops min short of the opposite one, so the crop cannot flip or
            // shrink below the minimum.
            r.left = Math.min(r.left + dx, r.right - min);
        } else {
            r.right = Math.max(r.right + dx, r.left + min);
        }
        if (which < 2) {
            r.top = Math.min(r.top + dy, r.bottom - min);
        } else {
            r.bottom = Math.max(r.bottom + dy, r.top + min);
        }
        // With a fixed aspect, the width rules and the height follows it by moving the dragged
        // corner's horizontal edge, while the opposite edge stays put.
        if (aspect > 0) {
            float h = r.width() * aspect;
            if (which < 2) {
                r.top = r.bottom - h;
            } else {
                r.bottom = r.top + h;
            }
        }
        // A step that would leave the parent is dropped whole, so the corner stops at the border
        // instead of sliding along it.
        if (parent.contains(r)) {
            crop.set(r);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = canMove ? corner(x, y) : -1;
                lastX = x;
                lastY = y;
                if (touchListener != null) {
                    touchListener.onTouchDown();
                }
                // A touch outside the crop, or any touch while moving is off, returns false, so
                // this view gets no moves for that gesture.
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                float s = scale();
                // Converts the delta to parent units so the crop follows the finger at any scale.
                float dx = (x - lastX) / s;
                float dy = (y - lastY) / s;
                lastX = x;
                lastY = y;
                if (dragCorner == 4) {
                    // Clamps the offset to keep the crop inside the parent: with crop.left 10
                    // units right of parent.left, a dx of -30 becomes -10.
                    dx = Math.max(parent.left - crop.left, Math.min(parent.right - crop.right, dx));
                    dy = Math.max(parent.top - crop.top, Math.min(parent.bottom - crop.bottom, dy));
                    crop.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    resize(dragCorner, dx, dy);
                }
                invalidate();
                changed();
                if (touchListener != null) {
                    touchListener.onMove();
                }
                return true;
            // Up, cancel and every other action end the drag and report the crop finished, even
            // when nothing was dragged.
            default:
                dragCorner = -1;
                if (cropListener != null) {
                    cropListener.onCropFinished();
                }
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                return true;
        }
    }
}
