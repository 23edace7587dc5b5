/*
 * Records finger strokes as paths, each paired with the pen width in force when that stroke began,
 * and draws them in a half-transparent pink. getBitmap redraws the same paths in opaque black on a
 * transparent bitmap the size of the view, giving a mask of everything marked. beginPaintTest and
 * endPaintTest toggle a preview dot sized to the current pen width.
 */
package com.lannovo.uisdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes drawn over the picture to mark what the erase pen removes. getBitmap gives the marks
 * (opaque where drawn) at the view's size; while the pen width is changed a circle of that width
 * shows in the middle.
 */
public class DoodleView extends View {
    /**
     * paths and widths are parallel lists: entry i of widths is the stroke width of path i. Both
     * are appended together on ACTION_DOWN and cleared together in reset.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Float> widths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float paintWidth = 30;
    /**
     * While true, onDraw adds a filled dot in the centre whose diameter equals paintWidth.
     */
    private boolean paintTest;
    /**
     * The stroke being extended by ACTION_MOVE; null between strokes, so moves arriving then are
     * ignored.
     */
    private Path current;

    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0x80FF4081);
    }

    public void setPaintWidth(int width) {
        paintWidth = width;
        invalidate();
    }

    public void beginPaintTest() {
        paintTest = true;
        invalidate();
    }

    public void endPaintTest() {
        paintTest = false;
        invalidate();
    }

    public boolean isEmpty() {
        return paths.isEmpty();
    }

    public void reset() {
        paths.clear();
        widths.clear();
        current = null;
        invalidate();
    }

    /** The marks, opaque where drawn, transparent elsewhere; null before the view is laid out. */
    public Bitmap getBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The copy keeps the stroke style, caps and joins, but black is fully opaque, so the
        // mask's alpha is 255 wherever any stroke passes and 0 elsewhere.
        Paint mask = new Paint(paint);
        mask.setColor(Color.BLACK);
        draw(new Canvas(bitmap), mask);
        return bitmap;
    }

    private void draw(Canvas canvas, Paint p) {
        for (int i = 0; i < paths.size(); i++) {
            // Each path is drawn with the width it was started with, so changing the pen width
            // later doesn't restyle strokes already drawn.
            p.setStrokeWidth(widths.get(i));
            canvas.drawPath(paths.get(i), p);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        draw(canvas, paint);
        if (paintTest) {
            Paint dot = new Paint(paint);
            dot.setStyle(Paint.Style.FILL);
            // The radius is paintWidth / 2, so with the default width of 30 the preview dot is 30
            // px across, the same as a stroke's thickness.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, paintWidth / 2, dot);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(event.getX(), event.getY());
                // A tiny second point makes a tap without movement still draw a round dot, because
                // a path with a single point draws nothing.
                current.lineTo(event.getX() + 0.1f, event.getY());
                paths.add(current);
                widths.add(paintWidth);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(event.getX(), event.getY());
                }
                break;
            default:
                // Any other action, such as up, cancel or a second finger, ends the current
                // stroke; a later move only extends a stroke after a new ACTION_DOWN.
                current = null;
                break;
        }
        invalidate();
        return true;
    }
}
