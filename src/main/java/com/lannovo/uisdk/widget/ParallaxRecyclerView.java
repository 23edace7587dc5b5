/*
 * Watches every gesture through dispatchTouchEvent, so it sees the gesture even when a row
 * consumes the touch. On lift it compares the horizontal travel since touch-down with the touch
 * slop, and reports onPull or onPush only when the list can't scroll further that way. When
 * scrolling settles it reports the first visible position.
 */
package com.lannovo.uisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that reports a drag past its start (onPull) or past its end (onPush), and the
 * first visible row each time a scroll stops.
 */
public class ParallaxRecyclerView extends RecyclerView {
    private OnLoadListener listener;
    private float downX;

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down position is kept for the whole gesture, so the test on lift uses total
            // travel, not the last move.
            downX = e.getX();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float dx = e.getX() - downX;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // A positive dx is a drag to the right. canScrollHorizontally(-1) being false means
            // the list is already at its start, so the drag pulls past the start.
            if (dx > slop && !canScrollHorizontally(-1)) {
                listener.onPull();
            } else if (dx < -slop && !canScrollHorizontally(1)) {
                listener.onPush();
            }
        }
        // The event always goes on to the normal handling, so reporting onPull or onPush never
        // stops scrolling or row clicks.
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The first position is only reported with a LinearLayoutManager (or a subclass of it);
        // with any other layout manager nothing is reported.
        if (state == SCROLL_STATE_IDLE && listener != null && getLayoutManager() instanceof LinearLayoutManager) {
            listener.firstItem(((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
        }
    }

    public interface OnLoadListener {
        /** Dragged past the start. */
        void onPull();

        /** Dragged past the end. */
        void onPush();

        void firstItem(int position);
    }
}
