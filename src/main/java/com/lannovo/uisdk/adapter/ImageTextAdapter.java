/*
 * Shows BlendItem thumbnails with optional captions in a circular or rounded-rectangle image view,
 * depending on showCircleImage. Each bind adds click handlers to the visible image and the whole
 * item view; all of them call notifyItemClick, which checks the row and calls the listener.
 */
package com.lannovo.uisdk.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.album.uisdk.ui.adapter.BaseRVAdapter;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.widget.ExtCircleSimpleDraweeView;
import com.lannovo.uisdk.widget.ExtRoundRectSimpleDraweeView;

import com.bumptech.glide.RequestManager;
import lib.kit.model.entity.item.BlendItem;
import sdk.core.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageTextAdapter extends BaseRVAdapter<ImageTextAdapter.ImageTextViewHolder> {
    /**
     * Both flags are read at bind time, so changing them affects rows only after a rebind such as
     * setItems or setCheckedIndex.
     */
    public boolean showCircleImage = false, hideCaption = false;
    public RequestManager requestManager;
    public ArrayList<BlendItem> items = new ArrayList<>();

    public ImageTextAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }


    @Override
    public void setCheckedIndex(int index) {
        // A full refresh, so the old and the new checked row both redraw.
        checkedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Copies the given list; null or empty leaves it empty. currentPosition becomes the checked
     * row without a range check.
     */
    public void setItems(List<BlendItem> datas, int currentPosition) {
        items.clear();
        if (datas != null && datas.size() > 0)
            items.addAll(datas);
        checkedIndex = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ImageTextViewHolder holder, final int position) {
        logTag = "ImageTextAdapter";
        BlendItem item = items.get(position);

        // Both image views get the checked state, though only one is visible, so switching
        // showCircleImage keeps the border correct.
        holder.circleImage.setChecked(position == checkedIndex);
        holder.roundImage.setChecked(position == checkedIndex);

        if (showCircleImage) {
            holder.circleImage.setVisibility(View.VISIBLE);
            holder.roundImage.setVisibility(View.GONE);

            // An icon id of 0 means no drawable resource, so the cover is loaded instead.
            if (item.getIconId() == 0) {
                ImageLoader.loadImage(requestManager, holder.circleImage, item.getCover());
            } else {
                ImageLoader.loadResource(requestManager, holder.circleImage, item.getIconId());
            }

            // Handlers are created again on each bind and capture this bind's position.
            holder.circleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyItemClick(position);
                }
            });
        } else {
            holder.circleImage.setVisibility(View.GONE);
            holder.roundImage.setVisibility(View.VISIBLE);
            if (item.getIconId() == 0) {
                ImageLoader.loadImage(requestManager, holder.roundImage, item.getCover());
            } else {
                ImageLoader.loadResource(requestManager, holder.roundImage, item.getIconId());
            }
            holder.roundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyItemClick(position);
                }
            });
        }

        // The caption is hidden when hideCaption is set or the text is empty; otherwise its
        // selected state follows the checked row.
        if (hideCaption || TextUtils.isEmpty(item.getText())) {
            holder.captionView.setVisibility(View.GONE);
        } else {
            holder.captionView.setVisibility(View.VISIBLE);
            holder.captionView.setSelected(checkedIndex == position);
            holder.captionView.setText(item.getText());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemClick(position);
            }
        });

    }


    /**
     * Without a listener nothing happens, not even a change of checked row. The listener gets null
     * as the item and must look it up by position.
     */
    public final void notifyItemClick(int position) {
        if (listener != null) {
            setCheckedIndex(position);
            listener.onItemClick(position,null);
            System.currentTimeMillis();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ImageTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lannovo_item_image_text, parent, false);

        return new ImageTextViewHolder(v);
    }

    public class ImageTextViewHolder extends RecyclerView.ViewHolder {
        public TextView captionView;
        public ExtRoundRectSimpleDraweeView roundImage;
        public ExtCircleSimpleDraweeView circleImage;

        public ImageTextViewHolder(View itemView) {
            super(itemView);
            captionView = itemView.findViewById(R.id.tvItemCaption);
            roundImage = itemView.findViewById(R.id.ivItemImage2);
            circleImage = itemView.findViewById(R.id.ivItemImage);
        }
    }
}
