/*
 * Shows a list of mask icons with one checked row. A tap redraws only the previous and new rows
 * and passes the MaskItem to the listener. Rows whose icon id is 0 show no image.
 */
package com.lannovo.uisdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.album.uisdk.ui.adapter.BaseRVAdapter;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.widget.ExtListItemStyle;

import com.bumptech.glide.RequestManager;
import sdk.core.editor.bean.MaskItem;
import sdk.core.image.loader.ImageLoader;

import java.util.ArrayList;

public class MaskAdapter extends BaseRVAdapter<MaskAdapter.ViewHolder> {
    public ArrayList<MaskItem> items = new ArrayList<>();
    public RequestManager requestManager;




    public MaskAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Calls the listener without a null check, so a listener must be set before any row can be
     * tapped.
     */
    private void selectItem(int position, View view) {
        int prePos = checkedIndex;
        notifyItemChanged(prePos, prePos+"");
        checkedIndex =position;
        notifyItemChanged(position, ""+position);
        listener.onItemClick(position,getItem(position));
    }
    /**
     * Copies the given list; null or empty leaves it empty. currentPosition becomes the checked
     * row without a range check.
     */
    public void setItems(ArrayList<MaskItem> datas, int currentPosition) {
        this.items.clear();
        if (datas != null && datas.size() > 0)
            this.items.addAll(datas);
        checkedIndex = currentPosition;
        notifyDataSetChanged();
    }

    public MaskItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaskItem item = items.get(position);
        if (item.getIconId() != 0)
            ImageLoader.loadResource(requestManager, holder.iconView, item.getIconId());
        else {
            // Clears the pending Glide request and the drawable so a reused holder does not show
            // another row's icon.
            requestManager.clear(holder.iconView);
            holder.iconView.setImageDrawable(null);
        }

        // The lambda captures the position of this bind and is replaced on each rebind.
        holder.container.setOnClickListener(view -> selectItem(position, view));
        holder.borderView.setSelected(checkedIndex == position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lannovo_item_mask_sort_layout, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ExtListItemStyle borderView;
        public ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.llMaskItem);
            borderView = itemView.findViewById(R.id.item_border);
            iconView = itemView.findViewById(R.id.icon);
        }
    }

}
