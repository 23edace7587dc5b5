/*
 * Draws a rectangle turned by angle around center, plus up to four corner buttons. One touch
 * stream picks a mode on ACTION_DOWN and acts on it during moves and on lift. The layer's geometry
 * is held as baseRect's size times scale, placed around center. Dragging moves center; the scale
 * button sets scale and angle from the finger's distance and direction relative to center. Delete,
 * edit and copy fire only on lift over the same button, and a tap outside the frame reports
 * onExitEdit.
 */
package com.lannovo.uisdk.widget.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.vecore.models.FlipType;

/**
 * The frame drawn over a picture layer while it is moved: drag inside to move it, drag the
 * bottom-right button to scale and turn it, tap the top-left button to delete it, top-right to edit
 * it and bottom-left to copy it; a tap outside ends the edit. It covers its container (size, in
 * pixels); the layer's area is srcRect, turned by the rotate angle about its centre.
 */
public class DragMediaView extends View {
    /**
     * Scale limits used by both the drag and offsetScale: a drag clamps to them, while offsetScale
     * refuses a step that would pass them.
     */
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 10f;
    /**
     * The button radius in dp; with a density of 2 it is 24 px, the frame stroke is 6 px, and a
     * button hit is counted within 36 px.
     */
    private static final int BUTTON_DP = 12;

    private final int containerWidth;
    private final int containerHeight;
    /**
     * Keeps the size the layer started with; only its width and height matter after construction,
     * since position comes from center and size from scale.
     */
    private final RectF baseRect;
    private final PointF center = new PointF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float buttonRadius;
    private float scale = 1f;
    private int angle;
    private boolean showControl;
    private boolean control;
    private boolean showDeleteButton;
    private boolean showEditButton;
    private boolean lock;
    private onDelListener delListener;
    private OnTouchListener touchListener;

    /**
     * 0 does nothing, 1 moves, 2 scales and turns, 3 deletes, 4 edits, 5 copies, and 6 is a touch
     * outside the frame.
     */
    private int touchMode;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startScale;
    private float startAngle;
    private int startRotate;
    /**
     * Cleared on ACTION_DOWN and set by the first move or scale in a gesture; after that, every
     * move redraws and calls onRectChange.
     */
    private boolean moved;

    public interface onDelListener {
        void onDelete(DragMediaView dragMediaView);

        void onEdit(DragMediaView dragMediaView);

        void onCopy();
    }

    public interface OnTouchListener {
        void onRectChange();

        void onExitEdit();
    }

    public DragMediaView(Context context, int angle, int[] size, Rect rect, FlipType flipType) {
        super(context);
        this.angle = angle;
        containerWidth = size[0];
        containerHeight = size[1];
        baseRect = new RectF(rect);
        center.set(baseRect.centerX(), baseRect.centerY());
        buttonRadius = BUTTON_DP * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(buttonRadius / 4);
        framePaint.setColor(Color.WHITE);
    }

    public void setShowControl(boolean showControl) {
        this.showControl = showControl;
        invalidate();
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public void setShowDeleteButton(boolean show) {
        showDeleteButton = show;
        invalidate();
    }

    public void setShowEditButton(boolean show) {
        showEditButton = show;
        invalidate();
    }

    /** A locked layer can't be moved, scaled or turned. */
    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setDelListener(onDelListener listener) {
        delListener = listener;
    }

    public void setTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    /** The layer's area now, in container pixels (not turned). */
    public Rect getSrcRect() {
        RectF r = getRectF();
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** The layer's area in 0..1 of the container. */
    public RectF getSrcRectF() {
        RectF r = getRectF();
        // Divides each edge by the container size. In a 1000 by 500 container, a left edge of 250
        // becomes 0.25 and a bottom edge of 400 becomes 0.8.
        return new RectF(r.left / containerWidth, r.top / containerHeight, r.right / containerWidth, r.bottom / containerHeight);
    }

    public int getRotateAngle() {
        return angle;
    }

    private RectF getRectF() {
        // Half-extents are scaled from the starting size, so scaling grows or shrinks the layer
        // about its centre. A 200 by 100 rect at scale 1.5 spans 300 by 150.
        float hw = baseRect.width() * scale / 2;
        float hh = baseRect.height() * scale / 2;
        return new RectF(center.x - hw, center.y - hh, center.x + hw, center.y + hh);
    }

    public void offSet(int dx, int dy) {
        center.offset(dx, dy);
        invalidate();
    }

    /** Scales by 1 + delta of the first size; false (and no change) past the limits. */
    public boolean offsetScale(float delta) {
        // The step is added to the scale: at 1.0, a delta of 0.2 gives 1.2; at 9.9, a delta of 0.2
        // would give 10.1, so it returns false and nothing changes.
        float next = scale + delta;
        if (next < MIN_SCALE || next > MAX_SCALE) {
            return false;
        }
        scale = next;
        invalidate();
        return true;
    }

    /** Moves the layer's centre to p (0..1 of the container). */
    public void update(PointF p) {
        // The layer's size is unchanged; only its centre moves, to fractions of the container.
        // (0.5, 0.5) puts it in the middle.
        center.set(p.x * containerWidth, p.y * containerHeight);
        invalidate();
    }

    public void recycle() {
        // With both listeners dropped, touches still move the frame but no longer report anything.
        delListener = null;
        touchListener = null;
    }

    /**
     * Corners are numbered clockwise from 0 at the top-left, so 1 is the top-right, 2 the
     * bottom-right and 3 the bottom-left. Each unturned corner is turned by angle about center.
     * With center (100, 100), an 80 by 40 rect and angle 90, corner 1 at (140, 80) becomes (120,
     * 140).
     */
    private PointF corner(int which) {
        RectF r = getRectF();
        float x = which == 0 || which == 3 ? r.left : r.right;
        float y = which < 2 ? r.top : r.bottom;
        double a = Math.toRadians(angle);
        float dx = x - center.x;
        float dy = y - center.y;
        return new PointF((float) (center.x + dx * Math.cos(a) - dy * Math.sin(a)),
                (float) (center.y + dx * Math.sin(a) + dy * Math.cos(a)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Only the frame is drawn on the turned canvas; the buttons are placed at corners already
        // turned by corner(), so they are drawn unturned.
        canvas.rotate(angle, center.x, center.y);
        canvas.drawRect(getRectF(), framePaint);
        canvas.restore();
        // top-left delete (red), top-right edit (blue), bottom-right scale / turn (white),
        // bottom-left copy (green)
        drawButton(canvas, showDeleteButton, 0, Color.RED);
        drawButton(canvas, showEditButton, 1, Color.BLUE);
        drawButton(canvas, showControl, 2, Color.WHITE);
        // The copy button is shown under showEditButton, the same flag as the edit button.
        drawButton(canvas, showEditButton, 3, Color.GREEN);
    }

    private void drawButton(Canvas canvas, boolean show, int which, int color) {
        if (show) {
            PointF p = corner(which);
            buttonPaint.setColor(color);
            canvas.drawCircle(p.x, p.y, buttonRadius, buttonPaint);
        }
    }

    private boolean hit(boolean show, int which, float x, float y) {
        PointF p = corner(which);
        // A touch counts within 1.5 times the drawn radius, so it is easier to hit than it looks.
        return show && Math.hypot(x - p.x, y - p.y) <= buttonRadius * 1.5f;
    }

    private boolean inside(float x, float y) {
        // Turns the touch point back by -angle into the rect's unturned frame, so a plain contains
        // test gives the answer for the turned rect.
        double a = Math.toRadians(-angle);
        float dx = x - center.x;
        float dy = y - center.y;
        float rx = (float) (center.x + dx * Math.cos(a) - dy * Math.sin(a));
        float ry = (float) (center.y + dx * Math.sin(a) + dy * Math.cos(a));
        return getRectF().contains(rx, ry);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastX = x;
                lastY = y;
                // Buttons are tested in this order, so where they overlap, delete wins over edit,
                // edit over copy, and copy over scale. Scaling also needs control on and the layer
                // unlocked.
                if (hit(showDeleteButton, 0, x, y)) {
                    touchMode = 3;
                } else if (hit(showEditButton, 1, x, y)) {
                    touchMode = 4;
                } else if (hit(showEditButton, 3, x, y)) {
                    touchMode = 5;
                } else if (hit(showControl, 2, x, y) && control && !lock) {
                    touchMode = 2;
                    // The starting distance and direction from center are the references for the
                    // whole drag.
                    startDistance = (float) Math.hypot(x - center.x, y - center.y);
                    startScale = scale;
                    startAngle = (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x));
                    startRotate = angle;
                } else if (inside(x, y)) {
                    // Touching inside a locked layer picks mode 0, so dragging it does nothing and
                    // lifting does not exit the edit.
                    touchMode = lock ? 0 : 1;
                } else {
                    touchMode = 6;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    center.offset(x - lastX, y - lastY);
                    moved = true;
                } else if (touchMode == 2 && startDistance > 0) {
                    float s = startScale * (float) Math.hypot(x - center.x, y - center.y) / startDistance;
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, s));
                    angle = startRotate + Math.round((float) Math.toDegrees(Math.atan2(y - center.y, x - center.x)) - startAngle);
                    moved = true;
                }
                lastX = x;
                lastY = y;
                if (moved) {
                    invalidate();
                    if (touchListener != null) {
                        touchListener.onRectChange();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Each button acts only if the finger lifts still over the button it pressed, so
                // sliding off before lifting cancels the tap.
                if (touchMode == 3 && hit(showDeleteButton, 0, x, y) && delListener != null) {
                    delListener.onDelete(this);
                } else if (touchMode == 4 && hit(showEditButton, 1, x, y) && delListener != null) {
                    delListener.onEdit(this);
                } else if (touchMode == 5 && hit(showEditButton, 3, x, y) && delListener != null) {
                    delListener.onCopy();
                } else if (touchMode == 6 && touchListener != null) {
                    touchListener.onExitEdit();
                }
                touchMode = 0;
                return true;
            default:
                // Cancel and second-finger events reset the mode, so the current gesture stops
                // acting until the next ACTION_DOWN.
                touchMode = 0;
                return true;
        }
    }
}
