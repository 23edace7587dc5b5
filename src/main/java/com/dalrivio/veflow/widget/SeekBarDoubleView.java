/*
 * Drives a two-thumb slider. mLeftProgress is a length from the start and mRightProgress a length
 * back from the end, both in value units, so the right thumb sits at maxValue minus its progress.
 * A touch down takes the nearer shown thumb, and moves drag it while keeping it from passing the
 * other. Every listener added hears down, each new value and up. Drawing and touch share the same
 * mapping between value and x, over a track inset by padding and the thumb radius.
 */
package com.dalrivio.veflow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalrivio.veflow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar over a time range with two thumbs: the left one measures a length from the start (an in
 * animation), the right one a length back from the end (an out animation). Values are in the
 * bar's units (seconds), between minValue and maxValue.
 */
public class SeekBarDoubleView extends View {

    public interface OnDoubleDragListener {
        void onDown();

        void onLeft(float pro);

        void onRight(float pro);

        void onUp();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each listener added is called for every event, in the order of adding.
     */
    private final List<OnDoubleDragListener> mListeners = new ArrayList<>();
    /**
     * The thumb radius, 8dp. It also sets the track inset at each end and the default height of
     * four radii.
     */
    private final float mRadius;
    private float mMinValue = 0f;
    private float mMaxValue = 10f;
    private float mLeftProgress = 0f;
    private float mRightProgress = 0f;
    private boolean mDrawLeft = true;
    private boolean mDrawRight = true;
    /** The thumb being dragged: 1 left, 2 right, 0 none. */
    private int mDragging = 0;

    public SeekBarDoubleView(Context context) {
        this(context, null);
    }

    public SeekBarDoubleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mRadius = 8 * getResources().getDisplayMetrics().density;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public void setMinValue(float minValue) {
        mMinValue = minValue;
        invalidate();
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public float getLeftProgress() {
        return mLeftProgress;
    }

    public void setLeftProgress(float leftProgress) {
        // The setters clamp only to 0..max. Limiting to minValue and against the other thumb
        // happens on the touch path.
        mLeftProgress = clamp(leftProgress, 0f, mMaxValue);
        invalidate();
    }

    public float getRightProgress() {
        return mRightProgress;
    }

    public void setRightProgress(float rightProgress) {
        mRightProgress = clamp(rightProgress, 0f, mMaxValue);
        invalidate();
    }

    public boolean isDrawLeft() {
        return mDrawLeft;
    }

    public void setDrawLeft(boolean drawLeft) {
        mDrawLeft = drawLeft;
        invalidate();
    }

    public boolean isDrawRight() {
        return mDrawRight;
    }

    public void setDrawRight(boolean drawRight) {
        mDrawRight = drawRight;
        invalidate();
    }

    public void addDoubleListener(OnDoubleDragListener listener) {
        mListeners.add(listener);
    }

    private float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + mRadius;
    }

    private float trackWidth() {
        // The width is floored at 1 px, so valueAt never divides by zero before layout.
        return Math.max(1f, getWidth() - getPaddingRight() - mRadius - trackLeft());
    }

    private float xOf(float value) {
        // The scale runs from 0, not from minValue. For example, with a track from 20 to 220 px
        // and max 10, value 5 maps to 20 + 0.5 * 200 = 120. Max is floored at 0.0001 for the
        // division.
        return trackLeft() + value / Math.max(mMaxValue, 0.0001f) * trackWidth();
    }

    private float valueAt(float x) {
        // Reverses xOf. Touches beyond the track ends give values outside 0..max, which the drag
        // then clamps.
        return (x - trackLeft()) / trackWidth() * mMaxValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is four thumb radii plus vertical padding; the width is taken from
        // the spec.
        int height = resolveSize((int) (mRadius * 4) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float end = trackLeft() + trackWidth();
        mPaint.setStrokeWidth(mRadius / 2);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.flow_panel));
        canvas.drawLine(trackLeft(), cy, end, cy, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.flow_main));
        if (mDrawLeft) {
            float x = xOf(mLeftProgress);
            // Each filled part runs from a track end to its thumb, drawn over the grey track laid
            // first.
            canvas.drawLine(trackLeft(), cy, x, cy, mPaint);
            canvas.drawCircle(x, cy, mRadius, mPaint);
        }
        if (mDrawRight) {
            float x = xOf(mMaxValue - mRightProgress);
            canvas.drawLine(x, cy, end, cy, mPaint);
            canvas.drawCircle(x, cy, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar, or one with no thumb shown, refuses the touch so the parent can handle
        // it.
        if (!isEnabled() || (!mDrawLeft && !mDrawRight)) {
            return false;
        }
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer of the thumbs shown is taken.
                float toLeft = Math.abs(event.getX() - xOf(mLeftProgress));
                float toRight = Math.abs(event.getX() - xOf(mMaxValue - mRightProgress));
                // A tie goes to the left thumb, and with only one thumb shown, that thumb is
                // always taken. For example, a touch at x 100 with thumbs at 90 and 115 takes the
                // left one.
                mDragging = !mDrawRight || (mDrawLeft && toLeft <= toRight) ? 1 : 2;
                for (OnDoubleDragListener l : mListeners) {
                    l.onDown();
                }
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 1) {
                    // The left value is kept between minValue and the right thumb's position, max
                    // minus right progress. The inner max stops that upper bound from falling
                    // below minValue. For example, with max 10 and right 3, left stays within
                    // [min, 7].
                    mLeftProgress = clamp(value, mMinValue, Math.max(mMinValue, mMaxValue - (mDrawRight ? mRightProgress : 0)));
                    for (OnDoubleDragListener l : mListeners) {
                        l.onLeft(mLeftProgress);
                    }
                } else if (mDragging == 2) {
                    // The touch value is turned into a length back from the end, then kept between
                    // minValue and max minus left progress, so the thumbs cannot cross. For
                    // example, with max 10, left 9 and a touch at 8, the value 2 is clamped to 1.
                    mRightProgress = clamp(mMaxValue - value, mMinValue, Math.max(mMinValue, mMaxValue - (mDrawLeft ? mLeftProgress : 0)));
                    for (OnDoubleDragListener l : mListeners) {
                        l.onRight(mRightProgress);
                    }
                }
                // The redraw and the true return happen on every down and move, even while no
                // thumb is dragged.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel end the drag in the same way, and both notify every listener.
                mDragging = 0;
                for (OnDoubleDragListener l : mListeners) {
                    l.onUp();
                }
                return true;
            default:
                // Other actions, such as a second finger going down, are consumed without effect.
                return true;
        }
    }
}
