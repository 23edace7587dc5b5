package com.lannovo.album.uisdk.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lib.kit.ui.adapter.base.listener.ItemClickListener;

/**
 * Base of the uisdk lists: the selected row and the row click listener. The subclasses name the
 * selected row checkedIndex, selectedIndex or selectedPosition, each using one of them; the
 * getters and setters below work on checkedIndex unless a subclass overrides them.
 */
public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected String logTag = "BaseRVAdapter";
    /** Payload of a state-only rebind (notifyItemChanged(position, refreshPayload)). */
    protected final Object refreshPayload = "refresh";
    protected int checkedIndex = -1;
    protected int selectedIndex = -1;
    protected int selectedPosition = -1;
    /** A click on the selected row fires again. */
    protected boolean repeatClickEnabled = false;
    /** The one click listener, under the three names the subclasses use. */
    protected ItemClickListener listener, onItemClickListener, itemClickListener;

    public <T> void setOnItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
        this.onItemClickListener = listener;
        this.itemClickListener = listener;
    }

    public void setSelectable(boolean selectable) {
        repeatClickEnabled = selectable;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void setCheckedIndex(int index) {
        checkedIndex = index;
    }

    public int getSelectedPosition() {
        return checkedIndex;
    }

    public void setSelectedPosition(int position) {
        checkedIndex = position;
        notifyDataSetChanged();
    }

    /**
     * A row's click listener that knows the row: the adapter sets the position on each bind. A
     * click goes to handleClick, which by default goes to onViewClick.
     */
    public abstract static class PositionClickListener implements View.OnClickListener {
        protected int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            handleClick(view);
        }

        public void handleClick(View view) {
            onViewClick(view);
        }

        public void onViewClick(View view) {
        }
    }

    /** The same row click listener under the name some subclasses use. */
    public abstract static class BaseItemClickListener extends PositionClickListener {
    }
}
