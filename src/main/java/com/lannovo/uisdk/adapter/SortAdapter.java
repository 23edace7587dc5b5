package com.lannovo.uisdk.adapter;

import android.content.Context;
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
 * The category tabs of the material screens: one name a row, the checked one highlighted; a tap
 * checks it and tells the click listener (position, sort).
 */
public class SortAdapter extends BaseRVAdapter<SortAdapter.SortHolder> {
    private final Context context;
    private final ArrayList<SortBean> sorts = new ArrayList<>();

    public SortAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<SortBean> list, int checked) {
        sorts.clear();
        if (list != null) sorts.addAll(list);
        checkedIndex = checked;
        notifyDataSetChanged();
    }

    public void setChecked(int position) {
        checkedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sorts.size();
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lannovo_item_sort, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        SortBean sort = sorts.get(position);
        holder.nameView.setText(sort.getName());
        holder.nameView.setTextColor(ContextCompat.getColor(context,
                position == checkedIndex ? R.color.lannovo_main_color : R.color.lannovo_text_enabled));
        holder.itemView.setOnClickListener(v -> {
            setChecked(position);
            if (listener != null) listener.onItemClick(position, sort);
        });
    }

    public static class SortHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        SortHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
