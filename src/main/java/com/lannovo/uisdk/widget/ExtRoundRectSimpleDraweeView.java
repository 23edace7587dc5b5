/*
 * Shows an image cropped to fill the view and, while checked, strokes a border over it. onDraw
 * calls drawBorder only when checked. The paint is public and drawBorder is overridable, so
 * ExtCircleSimpleDraweeView reuses both to draw a ring instead.
 */
package com.lannovo.uisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A list item's picture that shows whether it is the checked one: a border around it when checked.
 */
public class ExtRoundRectSimpleDraweeView extends AppCompatImageView {
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public ExtRoundRectSimpleDraweeView(Context context) {
        this(context, null);
    }

    public ExtRoundRectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        // The 2 px inset in drawBorder is half of this 4 px stroke, which keeps the whole border
        // inside the view's bounds.
        borderPaint.setColor(0xFFFFC600);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            drawBorder(canvas);
        }
    }

    public void drawBorder(Canvas canvas) {
        // Corners are rounded with an 8 px radius on both axes.
        canvas.drawRoundRect(2, 2, getWidth() - 2, getHeight() - 2, 8, 8, borderPaint);
    }
}
