package com.lannovo.uisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The round form of the list item's picture: a ring around it when checked.
 */
public class ExtCircleSimpleDraweeView extends ExtRoundRectSimpleDraweeView {
    public ExtCircleSimpleDraweeView(Context context) {
        this(context, null);
    }

    public ExtCircleSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawBorder(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - 2, borderPaint);
    }
}
