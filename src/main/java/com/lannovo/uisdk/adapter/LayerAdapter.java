/*
 * Lists editor layers as rows. Type 102 rows show their text, and every other row shows a cover
 * thumbnail. A LayerClickListener kept in each view's tag is pointed at the current row on each
 * bind; clicking a row that is not checked checks it, redraws all rows and passes the LayerItem to
 * the listener.
 */
package com.lannovo.uisdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.album.uisdk.ui.adapter.BaseRVAdapter;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.lannovo.uisdk.widget.ExtRoundRectSimpleDraweeView;
import com.vecore.base.lib.utils.LogUtil;

import com.bumptech.glide.RequestManager;
import app.kit.editor.model.LayerItem;
import sdk.core.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LayerAdapter extends BaseRVAdapter<LayerAdapter.LayerViewHolder> {
    public LayoutInflater inflater;
    /**
     * Used only as the log tag in LayerClickListener.
     */
    public String tag = "StickerAdapter";
    public List<LayerItem> layers = null;
    public RequestManager requestManager;



    public LayerAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
        layers = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return layers.size();
    }

    /**
     * Copies the given list; null or empty leaves it empty. currentPosition becomes the checked
     * row without notifying the listener.
     */
    public void setItems(List<LayerItem> datas, int currentPosition) {
        layers.clear();
        if (datas != null && datas.size() > 0)
            layers.addAll(datas);
        checkedIndex = currentPosition;
        notifyDataSetChanged();
    }

    public LayerItem getItem(int index) {
        return layers.get(index);
    }

    /**
     * The tag listener's position is reset first because holders are reused for other rows.
     */
    @Override
    public void onBindViewHolder(@NonNull LayerViewHolder holder, int position) {
        ((LayerAdapter.LayerClickListener)holder.itemView.getTag()).setPosition(position);
        LayerItem layerInfo = getItem(position);
        // Type 102 rows must carry WordInfoExt data, or the cast throws ClassCastException.
        if (layerInfo.getType() ==102){
            holder.textView.setText(((WordInfoExt)layerInfo.getData()).getText());
            holder.textView.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        }else {
            holder.textView.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(requestManager, holder.icon, layerInfo.getCover());
        }
        // Only types 121 and 115 set a menuView label, and only type 115 can show hiddenIcon;
        // other rows clear them. Type 115 data must be a CollageInfo.
        holder.menuView.setText("");
        holder.hiddenIcon.setVisibility(View.GONE);
        if (layerInfo.getType() == 121){
            holder.menuView.setText(R.string.lannovo_menu_background);
        }else if (layerInfo.getType() == 115){
            holder.menuView.setText(R.string.lannovo_pic);

            holder.hiddenIcon.setVisibility(((CollageInfo)layerInfo.getData()).isHide()?View.VISIBLE:View.GONE);

        }
        // The checked state is set on the icon even for text rows, where the icon is hidden.
        holder.icon.setChecked(position==checkedIndex);
    }

    @NonNull
    @Override
    public LayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and then reused.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = inflater.inflate(R.layout.lannovo_item_pop_layer_layout, parent, false);
        LayerClickListener clickListener = new LayerClickListener();
        itemView.setOnClickListener(clickListener);
        itemView.setTag(clickListener);
        return new LayerViewHolder(itemView);
    }
    public class LayerViewHolder extends RecyclerView.ViewHolder {
        public ImageView hiddenIcon;
        public ExtRoundRectSimpleDraweeView icon;
        public TextView textView,
        menuView;

        public LayerViewHolder(View itemView) {
            super(itemView);
            hiddenIcon = itemView.findViewById(R.id.ivHided);
            icon = itemView.findViewById(R.id.ivIcon);
            textView = itemView.findViewById(R.id.tvText);
            menuView = itemView.findViewById(R.id.tvMenu);
        }
    }

    public class LayerClickListener extends PositionClickListener {
        @Override
        public void onViewClick(View view) {
            LogUtil.i(tag,"onClick: >>"+position+" " +checkedIndex);
            // Tapping the checked row returns early, so the listener is not called twice for the
            // same row.
            if (checkedIndex == position) {
                return;
            }
            checkedIndex = position;
            notifyDataSetChanged();
            if (listener != null){
                listener.onItemClick(position, getItem(position));
            }
        }

    }
}
