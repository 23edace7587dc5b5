/*
 * Lists the frames of one category and turns a tap into either a selection or a download. Each
 * row's click listener, kept as the view's tag, reads the position bound last. A frame whose local
 * file exists is checked at once. Any other frame goes into the progress map, which drives the
 * row's bar on each bind, and its finished download checks it. The checked index, the listener and
 * the position field come from BaseRVAdapter, and every selection redraws all rows.
 */
package com.lannovo.uisdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.lannovo.album.uisdk.ui.adapter.BaseRVAdapter;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.widget.ExtRoundRectSimpleDraweeView;
import com.lannovo.uisdk.widget.RoundProgressBar;
import com.vecore.base.downfile.utils.DownLoadUtils;
import com.vecore.base.downfile.utils.IDownFileListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.pe.model.item.FrameItem;
import app.pe.util.PathUtils2;
import sdk.core.image.loader.ImageLoader;

/**
 * The frames of one category. A tap on a frame whose file is on disk checks it and tells the
 * listener; otherwise the file is downloaded first (progress on the row), then the frame is
 * checked. With multiple off, a tap on the checked frame does nothing.
 */
public class FrameAdapter extends BaseRVAdapter<FrameAdapter.FrameHolder> {
    private final List<FrameItem> items = new ArrayList<>();
    /** Running downloads: the row's position by the frame file's URL. */
    private final HashMap<String, Integer> progress = new HashMap<>();
    private final Context context;
    private final RequestManager requestManager;
    private final int normalColor;
    private final int checkedColor;
    private boolean multiple;

    /**
     * Both colours are resolved once here; each bind only picks one by comparing the row with
     * checkedIndex.
     */
    public FrameAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
        normalColor = ContextCompat.getColor(context, R.color.lannovo_white);
        checkedColor = ContextCompat.getColor(context, R.color.lannovo_main_hl_color);
    }

    /**
     * A null list leaves the adapter empty. checked is stored without a range check, so a value
     * that matches no row leaves every row unchecked. The listener is not told.
     */
    public void setList(List<FrameItem> list, int checked) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        checkedIndex = checked;
        notifyDataSetChanged();
    }

    /**
     * Checks a row and redraws all rows, without telling the listener.
     */
    public void setChecked(int position) {
        checkedIndex = position;
        notifyDataSetChanged();
    }

    /**
     * Only the next tap reads this, and nothing is redrawn. With it on, a tap on the checked frame
     * selects it again and the listener hears it again.
     */
    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row view gets its own click listener, stored as the view's tag so onBindViewHolder
        // can point it at whatever position the recycled view shows now.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lannovo_list_item_layout, parent, false);
        FrameClickListener click = new FrameClickListener();
        view.setOnClickListener(click);
        view.setTag(click);
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        ((FrameClickListener) holder.itemView.getTag()).setPosition(position);
        FrameItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.name.setTextColor(position == checkedIndex ? checkedColor : normalColor);
        holder.image.setChecked(position == checkedIndex);
        // The map holds each running download's percent by the frame's file URL. Any entry, even
        // the 0 put in at the tap, shows the progress layout, and no entry hides it.
        Integer percent = progress.get(item.getFile());
        holder.progressLayout.setVisibility(percent != null ? View.VISIBLE : View.GONE);
        holder.progressBar.setProgress(percent != null ? percent : 0);
        ImageLoader.loadUrl(requestManager, holder.image, item.getCover());
    }

    /**
     * The row is checked and all rows redrawn before the listener is told, so the listener already
     * sees the new check.
     */
    @SuppressWarnings("unchecked")
    private void select(int position) {
        checkedIndex = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemClick(position, items.get(position));
        }
    }

    /**
     * The 0 put into the map before the download starts makes a second tap on the same frame
     * return at the containsKey check, and the row redraws at once with an empty bar.
     */
    private void download(int position) {
        FrameItem item = items.get(position);
        if (progress.containsKey(item.getFile())) {
            return;
        }
        progress.put(item.getFile(), 0);
        notifyItemChanged(position);
        // The task id is the URL's hashCode and the target is PathUtils2's hashed data path for
        // that URL. The callbacks use the position and item captured at the tap.
        new DownLoadUtils(context, item.getFile().hashCode(), item.getFile(), PathUtils2.getHashedDataPath(item.getFile()))
                .DownFile(new IDownFileListener() {
                    @Override
                    public void onProgress(long key, int percent) {
                        // Each report replaces the percent and redraws only the captured row.
                        progress.put(item.getFile(), percent);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void Canceled(long key) {
                        // Without its entry the row hides its progress on the next bind; the frame
                        // stays unchecked.
                        progress.remove(item.getFile());
                        notifyItemChanged(position);
                    }

                    @Override
                    public void Finished(long key, String localPath) {
                        // The entry is removed before select, so the redraw that select starts
                        // already hides the progress.
                        progress.remove(item.getFile());
                        item.setLocalPath(localPath);
                        // setList may have replaced the list during the download. The frame is
                        // checked only if the same object still sits at the captured position;
                        // otherwise nothing is checked, though the item keeps its local path.
                        if (position < items.size() && items.get(position) == item) {
                            select(position);
                        }
                    }
                });
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ExtRoundRectSimpleDraweeView image;
        final RoundProgressBar progressBar;
        final View progressLayout;

        FrameHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvItemCaption);
            image = itemView.findViewById(R.id.ivItemImage2);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressLayout = itemView.findViewById(R.id.progressLayout);
        }
    }

    class FrameClickListener extends PositionClickListener {
        @Override
        public void onViewClick(View view) {
            // With multiple off, a tap on the checked frame is ignored even when its file is
            // missing.
            if (position == checkedIndex && !multiple) {
                return;
            }
            // A frame is ready only when its local path names an existing file; otherwise the tap
            // downloads it, and the finished download checks it.
            if (PathUtils2.fileExists(items.get(position).getLocalPath())) {
                select(position);
            } else {
                download(position);
            }
        }
    }
}
