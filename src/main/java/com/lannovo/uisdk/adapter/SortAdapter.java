/*
 * Shows the category names as tabs and colours the checked one. A tap and the previous or next
 * steps all go through select. select ignores positions out of range and the one already checked;
 * otherwise it redraws and hands the SortBean to the listener. setList, setChecked and
 * setCheckedById change the check without telling the listener.
 */
package com.lannovo.uisdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.album.uisdk.ui.adapter.BaseRVAdapter;
import com.lannovo.bean.SortBean;
import com.lannovo.uisdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The category tabs above a material list. A tap, or a step to the previous or next category,
 * checks the category and tells the listener.
 */
public class SortAdapter extends BaseRVAdapter<SortAdapter.SortHolder> {
    private final List<SortBean> list = new ArrayList<>();
    private final int normalColor;
    private final int checkedColor;

    public SortAdapter(Context context) {
        normalColor = ContextCompat.getColor(context, R.color.lannovo_white);
        checkedColor = ContextCompat.getColor(context, R.color.lannovo_main_hl_color);
    }

    /**
     * A null list leaves the tabs empty; checked is stored without a range check.
     */
    public void setList(List<SortBean> sorts, int checked) {
        list.clear();
        if (sorts != null) {
            list.addAll(sorts);
        }
        checkedIndex = checked;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it reach getItemCount and binding
     * without a redraw.
     */
    public List<SortBean> getList() {
        return list;
    }

    public void setChecked(int position) {
        checkedIndex = position;
        notifyDataSetChanged();
    }

    /** Checks the category with this id, without telling the listener. */
    public void setCheckedById(String id) {
        // The first match wins, and with no match the check stays as it was. TextUtils.equals lets
        // a null id match a category whose id is null.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) {
                setChecked(i);
                return;
            }
        }
    }

    /**
     * With the first tab checked, select(-1) fails the range check and nothing happens.
     */
    public void selectPrevious() {
        select(checkedIndex - 1);
    }

    /**
     * With three tabs and index 2 checked, select(3) fails the size check; with checkedIndex -1
     * the first tab gets checked.
     */
    public void selectNext() {
        select(checkedIndex + 1);
    }

    @SuppressWarnings("unchecked")
    private void select(int position) {
        // The position != checkedIndex test keeps a tap on the checked tab from telling the
        // listener again.
        if (position >= 0 && position < list.size() && position != checkedIndex) {
            setChecked(position);
            if (listener != null) {
                listener.onItemClick(position, list.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lannovo_item_sort_layout, parent, false);
        SortClickListener click = new SortClickListener();
        view.setOnClickListener(click);
        view.setTag(click);
        return new SortHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        ((SortClickListener) holder.itemView.getTag()).setPosition(position);
        holder.name.setText(list.get(position).getName());
        holder.name.setTextColor(position == checkedIndex ? checkedColor : normalColor);
    }

    static class SortHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SortHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvSortName);
        }
    }

    class SortClickListener extends PositionClickListener {
        @Override
        public void onViewClick(View view) {
            // All tap handling sits in select, so a tap and a step behave the same.
            select(position);
        }
    }
}
