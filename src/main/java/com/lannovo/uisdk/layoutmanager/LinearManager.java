/*
 * Turns a LinearLayoutManager into a pager that shows one item per page. A PagerSnapHelper settles
 * each scroll on a single child. An ItemStateCallback is told when a page settles, when a child
 * attaches outside a drag, and when a child leaves, along with the direction. The direction comes
 * from the last delta stored by scrollVerticallyBy, and the drag check uses the state stored in
 * onScrollStateChanged. setOnViewPagerListener must run before any child attaches, because every
 * callback uses listener without a null check.
 */
package com.lannovo.uisdk.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemStateCallback;

/*****************************
 * 方向翻页 listener
 ****************************/
public class LinearManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    public ItemStateCallback listener;
    /**
     * Last dy passed to scrollVerticallyBy; a positive value means the content moved toward later
     * items. Only vertical scrolling updates it.
     */
    public int scrollDeltaY = 0;
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;//RecyclerView的滑动状态
    public PagerSnapHelper snapHelper = new PagerSnapHelper();//辅助主要来滑动完成时，定位位置

    /**
     * The second argument becomes LinearLayoutManager's orientation and the third its
     * reverse-layout flag.
     */
    public LinearManager(Context context, int spanCount, boolean isVertical) {
        super(context, spanCount, isVertical);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addOnChildAttachStateChangeListener(this);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(this);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        int position = getPosition(view);
        // A fling, settle or layout that attaches a child still reports it, always with false for
        // "last item".
        if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {//拖动时不回调
            listener.onItemChecked(position, false);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        int currentPosition = getPosition(view);
        // A delta of zero falls into the else branch.
        if (scrollDeltaY > 0) {//向下滑动
            listener.onStateChanged(true, currentPosition);
        } else {//向上滑动
            listener.onStateChanged(false, currentPosition);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        scrollState = state;
        if (state == RecyclerView.SCROLL_STATE_IDLE) {//视图稳定
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                // The second argument is true only for the final adapter item, e.g. position 9
                // when there are 10 items.
                listener.onItemChecked(position, position == getItemCount() - 1);
            }
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDeltaY = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setOnViewPagerListener(ItemStateCallback listener) {
        this.listener = listener;
    }
}
