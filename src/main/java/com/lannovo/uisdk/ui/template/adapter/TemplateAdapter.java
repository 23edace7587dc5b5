/*
 * RecyclerView adapter for a list of templates that shows each template's cover, name, description
 * and update time, with a switchable delete mode. setData replaces the items list as a whole. Each
 * view holder creates its click listener once and stores it as the view's tag; binding updates
 * that listener's position, so a recycled row reports the item it currently shows. In delete mode,
 * rows stop taking clicks and a delete icon reports its position to the listener instead.
 */
package com.lannovo.uisdk.ui.template.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.album.uisdk.ui.adapter.BaseRVAdapter;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.template.TemplateShowInfo;
import com.lannovo.uisdk.widget.ExtListItemStyle;
import com.vecore.base.lib.ui.ExtTextView;
import com.vecore.base.lib.ui.PreviewFrameLayout;
import com.vecore.base.lib.utils.CoreUtils;

import app.pe.common.image.ImageUtils;
import com.bumptech.glide.RequestManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TemplateAdapter extends BaseRVAdapter<TemplateAdapter.TemplateHolder> {
    /**
     * A 3dp corner radius, converted to pixels once for this adapter and used for every cover
     * image.
     */
    public final int cornerRadius;
    public final ArrayList<TemplateShowInfo> items = new ArrayList<>();
    public boolean deleteMode = false;
    public OnItemActionListener listener;
    public RequestManager imageLoader;

    public TemplateAdapter(Context context, RequestManager imageLoader) {
        this.imageLoader = imageLoader;
        cornerRadius = CoreUtils.dip2px(context, 3);
    }

    private void onDeleteClick(int position, View view) {
        if (listener != null)
            listener.onItemDelete(position);
    }

    /**
     * "HH" is the 24-hour clock, so morning and evening times print apart.
     */
    public static String formatTime(long time) {
        // The timestamp is in milliseconds. The output is six date digits (two each for year,
        // month and day), a space and HH:mm, in the default locale and time zone.
        DateFormat df = new SimpleDateFormat("yyMMdd HH:mm", Locale.getDefault());
        return df.format(time);
    }

    /**
     * A null or empty argument leaves the list empty; either way the whole list is redrawn.
     */
    public void setData(ArrayList<TemplateShowInfo> shows) {
        items.clear();
        if (shows != null && shows.size() > 0)
            items.addAll(shows);
        notifyDataSetChanged();
    }

    /**
     * Returns null for an out-of-range position instead of throwing, so the click listener can
     * pass a missing item on to the listener.
     */
    public TemplateShowInfo getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateHolder holder, int position) {
        // In delete mode only the delete icon reacts to taps. Otherwise the tag listener created
        // in onCreateViewHolder gets the position now bound.
        if (deleteMode) {
            holder.deleteView.setVisibility(View.VISIBLE);
            // The lambda captures the position at bind time; setDeleteMode redraws every row, so
            // it is refreshed on each mode change.
            holder.deleteView.setOnClickListener(v -> onDeleteClick(position, v));
            holder.itemView.setClickable(false);
        } else {
            holder.deleteView.setVisibility(View.GONE);
            holder.itemView.setClickable(true);
            ((BaseRVAdapter.PositionClickListener) holder.itemView.getTag()).setPosition(position);
        }

        final TemplateShowInfo item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.descView.setText(item.getDesc());
        holder.previewFrame.setAspectRatio(item.getAspectRatio());
        ImageUtils.displayImage(imageLoader, holder.iconView, item.getCoverPath(), cornerRadius);

        // An update time of 0 is treated as unknown and the time text is cleared.
        if (item.getUpdateTime() == 0) {
            holder.timeView.setText(null);
        } else {
            holder.timeView.setText(formatTime(item.getUpdateTime()));
        }
    }

    @NonNull
    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lannovo_item_template, parent, false);
        // position is kept by the PositionClickListener and updated in onBindViewHolder. A click
        // records it as the selected position, then passes it and its item to the listener.
        final PositionClickListener btn1 = new PositionClickListener() {
            @Override
            public void handleClick(View view) {
                setSelectedPosition(position);
                if (listener != null)
                    listener.onItemClick(position, getItem(position));
            }
        };
        view.setOnClickListener(btn1);
        view.setTag(btn1);

        return new TemplateHolder(view);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Rows are redrawn only when the mode actually changes.
     */
    public void setDeleteMode(boolean deleteMode) {
        if (this.deleteMode != deleteMode) {
            this.deleteMode = deleteMode;
            notifyDataSetChanged();
        }
    }

    public interface OnItemActionListener {
        void onItemClick(int pos, TemplateShowInfo info);

        void onItemDelete(int pos);
    }

    public static class TemplateHolder extends RecyclerView.ViewHolder {
        public ImageView iconView, deleteView;
        public ExtTextView nameView, descView, timeView;
        public ExtListItemStyle borderView;
        public PreviewFrameLayout previewFrame;

        public TemplateHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);

            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_desc);
            timeView = itemView.findViewById(R.id.btn_create_time);
            previewFrame = itemView.findViewById(R.id.preview_frame);
            deleteView = itemView.findViewById(R.id.iv_delete);

            borderView = itemView.findViewById(R.id.item_border);
            // The item border draws a black background.
            borderView.setBGColor(Color.BLACK);
        }
    }
}
