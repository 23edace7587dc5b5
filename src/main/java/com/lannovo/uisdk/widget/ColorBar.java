/*
 * Splits its width into equal cells, one per entry of COLORS, and draws a swatch in each. A tap
 * picks a cell from where the finger lifts, rings it, and reports onNone for the first cell or
 * onColor with that cell's colour. setColor rings a swatch from code without calling the callback.
 */
package com.lannovo.uisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour swatches; the first is "none". A tap picks one and tells the callback; the
 * picked one is ringed.
 */
public class ColorBar extends View {
    /**
     * Index 0 is the "none" entry and is drawn as a grey outline, not as a colour; the drawing,
     * hit test and setColor all depend on this order.
     */
    public static final int[] COLORS = {0, 0xFFFFFFFF, 0xFF000000, 0xFFE53935, 0xFFFFC600,
            0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int checked = 0;
    private Callback callback;

    public interface Callback {
        void onNone();

        void onColor(int color);
    }

    public ColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Rings the swatch of the given colour (none when it is not in the row). */
    public void setColor(int color) {
        checked = 0;
        // The search starts at 1, so no colour can ever select the "none" cell, and a colour
        // missing from the row leaves checked at 0.
        for (int i = 1; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                checked = i;
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The cell is x times the count over the width, clamped to the row. With an 800 px
            // width and 8 colours, x = 250 gives 2.5, truncated to cell 2, and x = 800 gives 8,
            // clamped to 7; Math.max(1, ...) keeps a zero width from dividing by zero.
            int index = Math.max(0, Math.min(COLORS.length - 1, (int) (event.getX() * COLORS.length / Math.max(1, getWidth()))));
            checked = index;
            invalidate();
            if (callback != null) {
                if (index == 0) {
                    callback.onNone();
                } else {
                    callback.onColor(COLORS[index]);
                }
            }
        }
        // Returning true keeps the touch stream coming so that ACTION_UP arrives.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COLORS.length;
        // With an 800 by 60 view the cell is 100, so the radius is min(100, 60) / 2 - 4 = 26 and
        // the ring is drawn at 28.
        float radius = Math.min(cell, getHeight()) / 2f - 4;
        for (int i = 0; i < COLORS.length; i++) {
            float cx = cell * i + cell / 2f;
            paint.setStyle(i == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
            paint.setStrokeWidth(2);
            paint.setColor(i == 0 ? 0xFF888888 : COLORS[i]);
            canvas.drawCircle(cx, getHeight() / 2f, radius, paint);
            if (i == checked) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xFFFFC600);
                canvas.drawCircle(cx, getHeight() / 2f, radius + 2, paint);
            }
        }
    }
}
