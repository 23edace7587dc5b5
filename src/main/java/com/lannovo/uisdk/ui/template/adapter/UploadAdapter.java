/*
 * Shows SortBean categories as single-choice rows, each with a name and an icon that switches
 * between a selected and an unselected drawable. setData replaces the rows and resets the choice
 * to the first row. A tap moves the choice and reports it through the inherited item listener, and
 * getSelectedSort reads the current choice back.
 */
package com.lannovo.uisdk.ui.template.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.album.uisdk.ui.adapter.BaseRVAdapter;
import com.lannovo.bean.SortBean;
import com.lannovo.uisdk.R;

import java.util.ArrayList;

public class UploadAdapter extends BaseRVAdapter<UploadAdapter.UploadViewHolder> {

    /**
     * This is the adapter's own list: setData clears it and copies the caller's rows in, so it
     * does not keep the caller's list.
     */
    public final ArrayList<SortBean> items = new ArrayList<>();

    public void setData(ArrayList<SortBean> data) {
        // New data always selects row 0. With a null or empty list, getSelectedSort then returns
        // null until rows arrive.
        selectedPosition = 0;
        items.clear();
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public SortBean getSelectedSort() {
        if (selectedPosition >=0 && selectedPosition < items.size()) {
            return items.get(selectedPosition);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull UploadViewHolder holder, final int position) {
        final SortBean item = items.get(position);
        UploadViewHolder.getTitleView(holder).setText(item.getName());
        int res = selectedPosition == position ? R.drawable.ic_voice_savelocal_sel : R.drawable.ic_voice_savelocal_nor;
        UploadViewHolder.getIconView(holder).setImageResource(res);
        // The lambda keeps the position from this bind. notifyDataSetChanged after every click
        // rebinds all rows, which refreshes these positions.
        holder.itemView.setOnClickListener(v -> onItemClick(position, item, v));
    }

    private void onItemClick(final int position, final SortBean item, View v) {
        // The choice moves only when a listener is set and a different row is tapped. Tapping the
        // selected row again reports nothing, but all rows are still redrawn.
        if (itemClickListener != null && selectedPosition != position) {
            selectedPosition = position;
            itemClickListener.onItemSelected(position, item);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UploadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload, parent, false);
        return new UploadViewHolder(itemView);
    }

    public static class UploadViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final ImageView iconView;

        public UploadViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.icon);
        }

        public static TextView getTitleView(UploadViewHolder holder) {
            return holder.titleView;
        }

        public static ImageView getIconView(UploadViewHolder holder) {
            return holder.iconView;
        }
    }
}
