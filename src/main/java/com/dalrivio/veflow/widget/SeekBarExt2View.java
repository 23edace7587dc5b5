package com.dalrivio.veflow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.dalrivio.veflow.R;

/**
 * A seek bar whose zero is not at its start: setLeftValue(f) marks the point at fraction f of the
 * track, the values below it counting as negative.
 */
public class SeekBarExt2View extends AppCompatSeekBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLeftValue = 0f;

    public SeekBarExt2View(Context context) {
        this(context, null);
    }

    public SeekBarExt2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.flow_text));
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public float getLeftValue() {
        return mLeftValue;
    }

    public void setLeftValue(float leftValue) {
        mLeftValue = leftValue;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + width * mLeftValue;
        float half = getHeight() / 4f;
        canvas.drawLine(x, getHeight() / 2f - half, x, getHeight() / 2f + half, mPaint);
    }
}
