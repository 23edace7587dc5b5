package com.lannovo.uisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The adjustment bar: a seek bar that marks its neutral value (the default, in percent of the
 * bar) and draws its thumb dimmed until the value was set by hand.
 */
public class ExtFilterSeekBar extends ExtSeekBar2 {
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int defaultValue = 50;
    private boolean changedByHand;

    public ExtFilterSeekBar(Context context) {
        this(context, null);
    }

    public ExtFilterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(0xFFFFFFFF);
    }

    /** The neutral value, in percent of the bar. */
    public void setDefaultValue(int percent) {
        defaultValue = percent;
        invalidate();
    }

    public void setChangedByHand(boolean changedByHand) {
        this.changedByHand = changedByHand;
        setAlpha(changedByHand ? 1f : 0.6f);
    }

    public boolean isChangedByHand() {
        return changedByHand;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + width * defaultValue / 100f;
        canvas.drawCircle(x, getHeight() / 2f, 4, markPaint);
    }
}
