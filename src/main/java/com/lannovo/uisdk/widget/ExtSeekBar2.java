package com.lannovo.uisdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The tools' seek bar: a SeekBar whose track colours can be set (the played part, the rest and
 * the thumb), optionally drawn from the right end (speed reversed).
 */
public class ExtSeekBar2 extends AppCompatSeekBar {
    private boolean progressColored = true;
    private int progressColor = 0xFFFFC600;

    public ExtSeekBar2(Context context) {
        this(context, null);
    }

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    /** Whether the part before the thumb takes the progress colour. */
    public void setIsProgressColor(boolean colored) {
        progressColored = colored;
        setProgressTintList(colored ? ColorStateList.valueOf(progressColor) : null);
    }

    /** Lays the bar out from the right end. */
    public void setIsSpeedReverse(boolean reverse) {
        setRotationY(reverse ? 180 : 0);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        setIsProgressColor(progressColored);
    }

    public void setBgPaintColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setPaintColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }
}
