/*
 * Binds a list of filter entries into RecyclerView rows that show a name, a cover image, and
 * either a checked mark or a download progress ring. The selected row is tracked by the inherited
 * selectedIndex, which several public methods set before they redraw. Each row view gets one click
 * listener when it is created, and that listener is stored as the view's tag. A full bind updates
 * the listener's position through that tag before the row is drawn. Download progress comes from
 * the optional MapProvider, keyed by item path, so rows show no progress until setMapSource is
 * called.
 */
package com.lannovo.uisdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import sdk.core.image.loader.ImageLoader;
import app.callback.MapProvider;
import app.template.model.ItemInfo;
import app.template.model.WebFilterInfo;

import com.lannovo.album.uisdk.ui.adapter.BaseRVAdapter;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.widget.ExtRoundRectSimpleDraweeView;
import com.lannovo.uisdk.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * FilterLookupAdapter
 * 特效Item 显示适配器
 */
public class FilterLookupAdapter extends BaseRVAdapter<FilterLookupAdapter.ItemViewHolder> {

	private List<WebFilterInfo> items;
	private LayoutInflater inflater;
	private int normalColor;
	private int selectedColor;
	private MapProvider mapSource;
	private RequestManager requestManager;

	public FilterLookupAdapter(Context context, RequestManager requestManager) {
		this.requestManager = requestManager;
		normalColor = ContextCompat.getColor(context, R.color.lannovo_white);
		selectedColor = ContextCompat.getColor(context, R.color.lannovo_main_hl_color);
		items = new ArrayList<>();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Replaces the contents, so a null or empty list leaves the adapter empty. The selection index
	 * is stored without a range check, and the whole list is redrawn.
	 */
	public void updateItems(List<WebFilterInfo> list, int selectIndexPosition) {
		items.clear();
		if (list != null && list.size() > 0) {
			items.addAll(list);
		}
		this.selectedIndex = selectIndexPosition;
		notifyDataSetChanged();
	}

	/**
	 * Returns null for any position outside 0..count-1. For example, position 3 with three items
	 * gives null.
	 */
	public WebFilterInfo getItem(int position) {
		if (position >= 0 && position <= getItemCount() - 1) {
			return items.get(position);
		}
		return null;
	}

	/**
	 * Recycled views move between positions, so the full bind must update the click listener's
	 * position before drawing.
	 */
	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		((ItemClickListener) holder.itemView.getTag()).setPosition(position);
		bindItem(holder, position);
	}

	@Override
	public void onBindViewHolder(final ItemViewHolder holder, int position, List<Object> payloads) {
		// With no payloads, the base RecyclerView adapter calls the two-argument bind above. With
		// payloads, as sent by refreshSelectedItem, only the row content is redrawn and the
		// listener keeps the position it last received.
		if (payloads.isEmpty()) {
			super.onBindViewHolder(holder, position, payloads);
		} else {
			bindItem(holder, position);
		}

	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The inflater is created once from the first parent's context and reused for every later
		// row.
		if (inflater == null)
			inflater = LayoutInflater.from(parent.getContext());
		final View view = inflater.inflate(R.layout.lannovo_list_item_layout,
				parent, false);
		ItemClickListener listener = new ItemClickListener();
		view.setOnClickListener(listener);
		view.setTag(listener);
		return new ItemViewHolder(view);
	}

	public void setSelected(int position) {
		this.selectedIndex = position;
		notifyDataSetChanged();
	}

	public void setMapSource(MapProvider mapSource) {
		this.mapSource = mapSource;
	}

	private void bindItem(final ItemViewHolder holder, final int position) {
		holder.titleView.setTextColor(position == selectedIndex ? selectedColor : normalColor);
		ItemInfo item = getItem(position);
		holder.titleView.setText(item.getName());
		// A selected item with a local file hides the progress ring and shows the checked state.
		if (position == selectedIndex && !TextUtils.isEmpty(item.getLocalPath())) {
			holder.progressLayout.setVisibility(View.GONE);
			holder.imageView.setChecked(true);
		} else {
			// Otherwise, an item whose path appears in the progress map shows the ring at the
			// mapped value. In this branch the checked state of a recycled view is left as it was.
			if(mapSource!=null&&mapSource.getMap()!=null&&mapSource.getMap().containsKey(item.getPath())) {
				int progress = mapSource.getMap().get(item.getPath()).intValue();
				holder.progressLayout.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress(progress);
			}else{
				holder.progressLayout.setVisibility(View.GONE);
				holder.imageView.setChecked(false);
			}
		}
		String url = item.getCoverPath();
		// An empty cover URL skips loading, so the image view keeps whatever it showed before.
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.loadUrl(requestManager, holder.imageView, url);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	public void selectPosition(int position) {
		this.selectedIndex = position;
		notifyDataSetChanged();
	}

	/**
	 * Sets the selection to the given index, the same way setSelected does. An index outside
	 * 0..count-1 matches no row, so nothing is highlighted.
	 */
	public void clearSelection(int position) {
		this.selectedIndex = position;
		notifyDataSetChanged();
	}

	public void refreshSelectedItem(int selectedPosition) {
		selectedIndex = selectedPosition;
		// The payload is the position as text. A non-empty payload sends the bind through the
		// partial path, and only this row is redrawn, not the row that was selected before.
		notifyItemChanged(selectedPosition, selectedPosition + "");
	}

	/**
	 * 刷新
	 */
	public void highlightPosition(int selectedPosition) {
		selectedIndex = selectedPosition;
		notifyDataSetChanged();
	}
	/**
	 * Caches the row's caption, image, progress ring and the progress container view.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		ExtRoundRectSimpleDraweeView imageView;
		RoundProgressBar progressBar;
		View progressLayout;

		public ItemViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.tvItemCaption);
			imageView = (ExtRoundRectSimpleDraweeView) itemView.findViewById(R.id.ivItemImage2);
			progressBar=itemView.findViewById(R.id.progressBar);
			progressLayout=itemView.findViewById(R.id.progressLayout);
		}
	}

	class ItemClickListener extends BaseItemClickListener {

		@Override
		public void handleClick(View v) {
			// Acts only when a different row is clicked, unless repeat clicks are enabled. It
			// moves the selection, redraws every row, then reports the position and item.
			if (selectedIndex != position || repeatClickEnabled) {
				selectedIndex = position;
				notifyDataSetChanged();
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(position, getItem(position));
				}
			}
		}
	}

}
