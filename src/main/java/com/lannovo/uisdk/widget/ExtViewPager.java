package com.lannovo.uisdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the template screens: pages change through their tabs and by swiping.
 */
public class ExtViewPager extends ViewPager {
    public ExtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
