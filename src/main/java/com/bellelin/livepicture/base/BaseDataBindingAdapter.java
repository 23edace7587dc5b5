/*
 * A generic RecyclerView list adapter that inflates each row through data binding, hands the row's
 * binding and item to a subclass, and sends item, child-view and long clicks to optional
 * listeners. Subclasses give the layout per view type and fill the binding in onBindItem.
 * onCreateViewHolder wires click handling once per holder, and each handler finds the current item
 * by the holder's position when clicked. Listeners and child ids are read only at holder creation,
 * so they must be set before rows appear.
 */
package com.bellelin.livepicture.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseDataBindingAdapter<M, B extends ViewDataBinding>
        extends ListAdapter<M, RecyclerView.ViewHolder> {

    public Context mContext;
    /**
     * Ids of row child views that forward clicks to the child-click listener; the LinkedHashSet
     * drops duplicate ids and keeps the order they were added in.
     */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    private OnItemClickListener<M> mOnItemClickListener;
    private OnItemChildClickListener<M> mOnItemClickChildListener;
    private OnItemLongClickListener<M> mOnItemLongClickListener;

    public BaseDataBindingAdapter(Context context, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
        this.mContext = context;
    }

    public void addChildClickViewIds(@IdRes int... viewIds) {
        for (int i = 0; i < viewIds.length; i++) {
            childClickViewIds.add(viewIds[i]);
        }
    }

    /**
     * Returns the live set itself, so changes made through it reach holders created afterwards.
     */
    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public abstract void onBindItem(B binding, M item, RecyclerView.ViewHolder holder);

    @LayoutRes
    public abstract int getLayoutResId(int viewType);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The binding was attached to the item view in onCreateViewHolder; the cast to B is
        // unchecked, and a null binding is passed to onBindItem as is.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        onBindItem((B) binding, getItem(position), holder);

        // Applies the values set in onBindItem at once, so the row shows this item's data now
        // rather than after a later scheduled rebind.
        if (binding != null) {
            binding.executePendingBindings();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                getLayoutResId(viewType),
                parent,
                false);

        BaseBindingViewHolder holder = new BaseBindingViewHolder(binding.getRoot());
        // Checked only here: a listener set after this holder was created is never attached to it.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }

        // Needs both a listener and at least one id; ids not found in this row's layout are
        // skipped.
        if (mOnItemClickChildListener != null && childClickViewIds.size() != 0) {
            Set<Integer> integers = getChildClickViewIds();
            for (Integer viewId : integers) {
                View view = holder.itemView.findViewById(viewId);
                if (view == null) {
                    continue;
                }
                if (!view.getRootView().isClickable()) {
                    view.getRootView().setClickable(true);
                }
                view.setOnClickListener(v -> onItemChildClick(holder, v));
            }
        }
        // Always attached; it returns false, leaving the event unconsumed, while no long-click
        // listener is set.
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));

        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener<M> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemClidListener(OnItemChildClickListener<M> clickListener) {
        this.mOnItemClickChildListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<M> longClickListener) {
        this.mOnItemLongClickListener = longClickListener;
    }

    private void onItemClick(BaseBindingViewHolder holder, View view) {
        // The position is read at click time, so it follows moves since binding; NO_POSITION, as
        // during a removal, drops the click.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        mOnItemClickListener.onItemClick(view, getItem(position), position);
    }

    private void onItemChildClick(BaseBindingViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        mOnItemClickChildListener.onChildClick(view, getItem(position), position);
    }

    private boolean onItemLongClick(BaseBindingViewHolder holder, View view) {
        if (mOnItemLongClickListener != null) {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            mOnItemLongClickListener.onLongClick(getItem(position), position);
            return true;
        }
        return false;
    }

    public interface OnItemClickListener<M> {
        void onItemClick(View view, M data, int position);
    }

    public interface OnItemChildClickListener<M> {
        void onChildClick(View view, M data, int position);
    }

    public interface OnItemLongClickListener<M> {
        void onLongClick(M data, int position);
    }

    @Override
    public void submitList(@Nullable List<M> list) {
        // Once the diff for list commits, the adapter's list is replaced by a new ArrayList copy,
        // so later edits to the caller's list object don't change the shown data and submitting
        // that same object again isn't skipped as identical. The copy goes through super, so this
        // override and its callback don't run a second time.
        super.submitList(list, () -> submitListCopy(list));
    }

    /**
     * 创建列表副本并提交
     */
    private void submitListCopy(final List<M> list) {
        // A null list becomes an empty one, so the adapter holds a non-null list once the callback
        // has run.
        if (list == null) {
            super.submitList(new ArrayList<>());
        } else {
            super.submitList(new ArrayList<>(list));
        }
    }

    public static class BaseBindingViewHolder extends RecyclerView.ViewHolder {
        public BaseBindingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
