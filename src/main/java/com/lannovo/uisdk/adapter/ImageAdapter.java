/*
 * Shows a list of image items as cover thumbnails and lets the user pick one, downloading any item
 * that is not yet on disk before it can be picked. Each item view carries an ImageClickListener as
 * its tag, and each bind points that listener at the current row. A click either starts a download
 * or selects the item. downloadTasks holds each running download by the hash of the item's file
 * string; its callbacks update the progress and send payload rebinds, which only redraw the
 * border, the icon and the bar through bindItemState. A finished download stores the local path
 * and then selects the item, so the listener hears about it.
 */
package com.lannovo.uisdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.album.uisdk.ui.adapter.BaseRVAdapter;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.widget.RoundProgressBar;
import com.lannovo.uisdk.widget.ExtRoundRectSimpleDraweeView;
import com.vecore.base.downfile.utils.DownLoadUtils;
import com.vecore.base.downfile.utils.IDownFileListener;
import com.vecore.base.lib.utils.CoreUtils;

import sdk.core.editor.bean.DownloadInfo;
import sdk.core.editor.bean.data.ImageItem;
import app.pe.util.AppUtils;
import app.pe.util.PathUtils2;
import sdk.core.image.loader.ImageLoader;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageAdapter extends BaseRVAdapter<ImageAdapter.StickerViewHolder> {
    /**
     * Backing list, refilled by setItems; the positions stored in downloadTasks index into it.
     */
    public List<ImageItem> items = new ArrayList<>();
    public RequestManager requestManager;
    public String type;
    public Context context;
    /**
     * Running downloads, keyed by the hashCode of the item's file string, each holding the row
     * position and the last percent. An entry exists only from startDownload until Canceled or
     * Finished removes it.
     */
    public HashMap<Long, DownloadInfo> downloadTasks = new HashMap<>();

    public ImageAdapter(Context context, RequestManager requestManager, String type) {
        this.context = context;
        this.requestManager = requestManager;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given list instead of keeping it; null or empty leaves the adapter empty.
     * currentPosition becomes the checked row without a range check and without calling the
     * listener.
     */
    public void setItems(List<ImageItem> datas, int currentPosition) {
        items.clear();
        if (datas != null && datas.size() > 0)
            items.addAll(datas);
        checkedIndex = currentPosition;
        notifyDataSetChanged();
    }


    public final ImageItem getItem(int index) {
        return items.get(index);
    }

    /**
     * A full bind first points the reused holder's tag listener at this position, then loads the
     * cover, then applies the selection and download state.
     */
    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        ((ImageClickListener) holder.itemView.getTag()).setPosition(position);
        ImageItem item = getItem(position);
        ImageLoader.loadImage(requestManager, holder.borderImage, item.getCover());
        bindItemState(holder, position ,item);
    }

    /**
     * A non-empty payload, as sent by the download callbacks, skips the cover reload and only
     * refreshes the state views; an empty list falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            bindItemState(holder, position, getItem(position));
        }
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is stored as the view's tag so onBindViewHolder can point it at a new
        // position without creating a listener on each bind.
        View itemView = LayoutInflater.from(context).inflate(R.layout.lannovo_item_sticker_data_layout, parent, false);
        ImageClickListener clickListener = new ImageClickListener();
        itemView.setOnClickListener(clickListener);
        itemView.setTag(clickListener);
        return new StickerViewHolder(itemView);
    }


    /**
     * A full refresh redraws both the old and the new checked border, then the item goes to the
     * listener if one is set.
     */
    public final void selectItem(int position) {
        checkedIndex = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemClick(position, getItem(position));
        }
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ExtRoundRectSimpleDraweeView borderImage;
        public ImageView downloadIcon;
        public RoundProgressBar progressBar;

        public StickerViewHolder(final View itemView) {
            super(itemView);
            borderImage = itemView.findViewById(R.id.item_border);
            progressBar = itemView.findViewById(R.id.ttf_pbar);
            downloadIcon = itemView.findViewById(R.id.ivDown);

        }
    }

    /**
     * The checks run in this order: at most two downloads at once, then network, then duplicate.
     * For example, with two entries already in downloadTasks, a third tap shows the limit message
     * even when offline.
     */
    public void startDownload(final int position) {
        if (downloadTasks.size() < 2) {// 同时存在2个下载任务
            final int error = CoreUtils.checkNetworkInfo(context);
            if (error == 0) {
                AppUtils.showToastRes(context, R.string.lannovo_please_check_network);
                return;
            }

            ImageItem item = getItem(position);
            // The id follows the file string, not the row, so two rows with the same file share
            // one task.
            long id = item.getFile().hashCode();
            if (item != null && !downloadTasks.containsKey(id)) {
                DownLoadUtils downLoadUtil;
                // Only the cache path depends on type: "sky" uses getJpgCachePath and every other
                // type uses getCachedJpgPath.
                if ("sky".equals(type)){
                   String filename = PathUtils2.getJpgCachePath(item.getFile());
                    downLoadUtil = new DownLoadUtils(context, id, item.getFile(), filename);
                }else {
                    String filename = PathUtils2.getCachedJpgPath(item.getFile());

                    downLoadUtil = new DownLoadUtils(context, id, item.getFile(), filename);
                }

                // The callbacks capture position as it was when the download started. Canceled and
                // Finished use it directly, while onProgress reads it back from the stored
                // DownloadInfo.
                downLoadUtil.DownFile(new IDownFileListener() {
                    @Override
                    public void onProgress(long taskId, int percent) {
                        // Progress for an id no longer in the map is ignored, so events arriving
                        // after a cancel or finish cause no redraw.
                        DownloadInfo task = downloadTasks.get(taskId);
                        if (task != null) {
                            task.setProgress(percent);
                            downloadTasks.put(taskId, task);
                            refreshDownloadItem(taskId);
                        }
                    }

                    @Override
                    public void Canceled(long taskId) {
                        downloadTasks.remove(taskId);
                        notifyItemChanged(position, refreshPayload);
                    }

                    @Override
                    public void Finished(long taskId, String filePath) {
                        // The task is removed before updateItemFile rebinds, so bindItemState sees
                        // the new local path and hides both the icon and the bar.
                        downloadTasks.remove(taskId);
                        updateItemFile(position, filePath);
                    }
                });

                // The task is registered at 0 percent, and the payload rebind then switches the
                // row from the download icon to a progress bar at 0.
                downloadTasks.put(id, new DownloadInfo(position, 0));
                Log.e(logTag, "download: xxx"+position);
                notifyItemChanged(position, refreshPayload);
            } else {
                AppUtils.showToastRes(context, R.string.lannovo_dialog_download_ing);
            }
        } else {
            AppUtils.showToastRes(context, R.string.lannovo_download_thread_limit_msg);
        }
    }

    /**
     * Sets the local path on the stored item, then selects it. The listener is notified, so a
     * finished download counts as a user pick.
     */
    public final void updateItemFile(int position, String file) {
        ImageItem item = getItem(position);
        item.setLocalPath(file);
        items.set(position, item);

        selectItem(position);
    }

    /**
     * Three states. A local path hides both the icon and the bar. No path with a running task
     * (looked up by the hash of getFile()) shows the bar. No path and no task shows the download icon.
     */
    public final void bindItemState(StickerViewHolder holder, int position, ImageItem item) {
        holder.borderImage.setChecked(position == checkedIndex);

        if (TextUtils.isEmpty(item.getLocalPath())) {
            long id = item.getFile().hashCode();
            if (downloadTasks.containsKey(id)) {
                holder.downloadIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                // Shows the last percent reported by onProgress, or 0 before the first report.
                holder.progressBar.setProgress(downloadTasks.get(id).getProgress());
            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 更新进度
     */
    public final void refreshDownloadItem(long id) {
        // Uses the position stored with the task rather than searching items, so it redraws the
        // row where the download began.
        notifyItemChanged(downloadTasks.get(id).getPosition(), refreshPayload);
    }

    /**
     * Same refresh as selectItem but without notifying the listener.
     */
    public void setSelectedPosition(int position) {
        checkedIndex = position;
        notifyDataSetChanged();
    }

    public class ImageClickListener extends PositionClickListener {
        @Override
        public void onViewClick(View view) {
            // A tap on the already checked row does nothing, not even a download.
            if (checkedIndex == position)
                return;

            // Checks that the file exists on disk, so an item whose local path points to a deleted
            // file starts a new download instead of being selected.
            if (!PathUtils2.fileExists(getItem(position).getLocalPath())) {
                ImageAdapter.this.startDownload(position);
            } else {
                ImageAdapter.this.selectItem(position);
            }
        }
    }
}
