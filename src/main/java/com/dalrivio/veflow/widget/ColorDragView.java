/*
 * A strip of fixed colour swatches, 32dp each, from which a touch or drag chooses one.
 * mSelectIndex holds the choice, -1 for none. Touch, setSelectIndex and setSelectColor all set it
 * and redraw, but only touch calls the listener. The measured width is always the whole strip, so
 * a surrounding scroll view decides how much is visible.
 */
package com.dalrivio.veflow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalrivio.veflow.R;

/**
 * A row of colour swatches (placed in a HorizontalScrollView): touching or dragging along it picks
 * a colour. setSelectColor returns where the chosen swatch starts, to scroll it into view.
 */
public class ColorDragView extends View {

    public interface OnChangedColorListener {
        void onChanged(int color, int position);
    }

    /**
     * The position of each colour in this table is both the position passed to the listener and
     * the multiple of mItemWidth that setSelectColor returns.
     */
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.GRAY, Color.LTGRAY,
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047,
            0xFF00ACC1, 0xFF1E88E5, 0xFF3949AB, 0xFF8E24AA,
            0xFFD81B60, 0xFF6D4C41,
    };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Swatch width in pixels. Each swatch's x range is [i * mItemWidth, (i + 1) * mItemWidth),
     * both for drawing and for touch.
     */
    private final int mItemWidth;
    private int mSelectIndex = -1;
    private boolean mShowSelect = true;
    private OnChangedColorListener mChangedListener;

    public ColorDragView(Context context) {
        this(context, null);
    }

    public ColorDragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mItemWidth = Math.round(32 * getResources().getDisplayMetrics().density);
    }

    public OnChangedColorListener getChangedListener() {
        return mChangedListener;
    }

    public void setChangedListener(OnChangedColorListener listener) {
        mChangedListener = listener;
    }

    /** The colour chosen, or 0 when none is. */
    public int getColor() {
        // No colour in the table is 0, so a return of 0 can only mean nothing is chosen.
        return mSelectIndex >= 0 ? COLORS[mSelectIndex] : 0;
    }

    public void setShowSelect(boolean showSelect) {
        mShowSelect = showSelect;
        invalidate();
    }

    /** Chooses the swatch at index (-1: none). */
    public void setSelectIndex(int index) {
        // Any out-of-range index, such as COLORS.length, also clears the choice instead of failing
        // later in getColor or onDraw.
        mSelectIndex = index >= 0 && index < COLORS.length ? index : -1;
        invalidate();
    }

    /**
     * Chooses the swatch of this colour (none when it is not in the row) and returns the x where
     * that swatch starts (0 for none).
     */
    public int setSelectColor(int color) {
        int index = -1;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                index = i;
                break;
            }
        }
        setSelectIndex(index);
        // When there is no match, the index -1 is raised to 0, so the caller scrolls to the start.
        // For example, with 64 px swatches, the colour at index 4 returns 256.
        return Math.max(index, 0) * mItemWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is ignored: 14 swatches times mItemWidth. The height defaults to one
        // swatch width.
        setMeasuredDimension(COLORS.length * mItemWidth, resolveSize(mItemWidth, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each swatch is inset by an eighth of its width, which leaves gaps between them. The
        // selection border runs at a quarter of that inset, so it surrounds the chosen swatch.
        float inset = mItemWidth / 8f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < COLORS.length; i++) {
            mPaint.setColor(COLORS[i]);
            canvas.drawRect(i * mItemWidth + inset, inset, (i + 1) * mItemWidth - inset, getHeight() - inset, mPaint);
        }
        if (mShowSelect && mSelectIndex >= 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(inset / 2);
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.flow_main));
            canvas.drawRect(mSelectIndex * mItemWidth + inset / 4, inset / 4,
                    (mSelectIndex + 1) * mItemWidth - inset / 4, getHeight() - inset / 4, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A drag along the row picks colours instead of scrolling the scroll view around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // The touch x becomes a swatch index, clamped so that a drag past either end keeps the
            // first or last swatch. For example, x = 100 with 64 px swatches gives index 1.
            int index = Math.max(0, Math.min(COLORS.length - 1, (int) (event.getX() / mItemWidth)));
            // Moves report only when the index changes. A down always reports, even on the swatch
            // already chosen.
            if (index != mSelectIndex || action == MotionEvent.ACTION_DOWN) {
                setSelectIndex(index);
                if (mChangedListener != null) {
                    mChangedListener.onChanged(COLORS[index], index);
                }
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Once the finger lifts or the gesture is cancelled, the parent may scroll again.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }
}
