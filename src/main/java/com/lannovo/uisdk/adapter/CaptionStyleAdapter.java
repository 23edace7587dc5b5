/*
 * Rows come from onCreateViewHolder, which stores a StyleClickListener in the view's tag so that
 * onBindViewHolder can give the reused listener its new position. Downloads go through
 * startDownload with style.pid as the task id. When the file arrives, unpacking runs on a
 * ThreadPoolUtils thread and its result is posted to MAIN. There, onUnpacked removes the task,
 * redraws the row and reports the style as clicked if unpacking succeeded. Whether a row shows the
 * progress bar or the download icon depends only on downloadTasks and style.isdownloaded.
 */
package com.lannovo.uisdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.model.StyleInfo;
import com.lannovo.uisdk.util.helper.CommonStyleUtils;
import com.lannovo.uisdk.widget.ExtRoundRectSimpleDraweeView;
import com.lannovo.uisdk.widget.RoundProgressBar;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import app.pe.util.PathUtils2;
import lib.kit.ui.adapter.base.listener.ItemClickListener;
import sdk.core.image.loader.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of caption (bubble) styles with their covers, the checked one framed. download fetches a
 * style's zip and unpacks it into the hashed temp folder of its caption (where SubBublleVM looks
 * for it), then hands the style on as clicked.
 */
public class CaptionStyleAdapter extends DownloadRowAdapter<CaptionStyleAdapter.StyleHolder> {
    /**
     * onUnpacked is posted here because it changes downloadTasks, redraws rows and calls the
     * listener, none of which happens on the pool thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final List<StyleInfo> styles = new ArrayList<>();

    public CaptionStyleAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    /**
     * Copies the items of list into styles. checked is an index into the new list, so -1 or an
     * index past the end leaves no row framed.
     */
    public void setStyleList(List<StyleInfo> list, int checked) {
        styles.clear();
        styles.addAll(list);
        checkedIndex = checked;
        notifyDataSetChanged();
    }

    public List<StyleInfo> getList() {
        return styles;
    }

    public void setCheckedPosition(int position) {
        checkedIndex = position;
        notifyDataSetChanged();
    }

    /** The panel is gone: the list and the running downloads are dropped. */
    public void recycle() {
        // Only the bookkeeping is cleared. A download still under way finds no task in onProgress,
        // and onUnpacked returns early when remove gives null, so no row is redrawn and no click
        // is sent.
        downloadTasks.clear();
        styles.clear();
        listener = null;
    }

    /** A row click with its StyleInfo (the base method's item type is not inferred for a lambda). */
    public interface OnStyleClickListener extends ItemClickListener<StyleInfo> {
    }

    public void setOnItemClickListener(OnStyleClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lannovo_item_sticker_data_layout, parent, false);
        StyleClickListener listener = new StyleClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new StyleHolder(view);
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        ((StyleClickListener) holder.itemView.getTag()).setPosition(position);
        StyleInfo style = styles.get(position);
        ImageLoader.loadImage(requestManager, holder.border, style.icon);
        holder.border.setChecked(position == checkedIndex);
        // The map's keys are Long, and the cast to long makes pid box to a Long. An int would box
        // to an Integer, which never equals a Long key.
        boolean running = downloadTasks.containsKey((long) style.pid);
        holder.progressBar.setVisibility(running ? View.VISIBLE : View.GONE);
        if (running) {
            holder.progressBar.setProgress(downloadTasks.get((long) style.pid).getProgress());
        }
        // The download icon shows only when the style is neither unpacked nor being fetched.
        holder.downloadIcon.setVisibility(style.isdownloaded || running ? View.GONE : View.VISIBLE);
    }

    public void download(int position) {
        StyleInfo style = styles.get(position);
        // style.caption serves as the download URL and also as the key from which the zip path and
        // the unpack folder are derived.
        String zip = PathUtils2.getZipPath(style.caption);
        // pid is the task id, so a second tap on a row already downloading only shows the toast.
        startDownload(style.pid, position, style.caption, zip, (taskId, filePath) ->
                ThreadPoolUtils.execute(() -> {
                    boolean ok = unpack(style, filePath);
                    // ok is computed on the pool thread; the map and the row views are touched
                    // only after the post reaches the main thread.
                    MAIN.post(() -> onUnpacked(taskId, position, style, ok));
                }));
    }

    /** Unzips the style into its folder and reads its config; false when there is none. */
    private static boolean unpack(StyleInfo style, String zip) {
        String dir = PathUtils2.getHashedTempPath(style.caption);
        try {
            // If unzipping fails, this returns false. onUnpacked still removes the task, so the
            // row goes back to showing the download icon.
            FileUtils.unzip(zip, dir);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // When no config is found in the folder, this returns false and isdownloaded stays as it
        // was.
        String config = StyleInfo.getConfigPath(dir);
        if (config == null) {
            return false;
        }
        // mlocalpath is the folder that holds the config file, which can be a subfolder of dir.
        style.mlocalpath = new File(config).getParent();
        style.isdownloaded = CommonStyleUtils.loadStyle(new File(style.mlocalpath), style);
        // The result of loadStyle becomes both the style's downloaded flag and the value
        // onUnpacked receives as ok.
        return style.isdownloaded;
    }

    private void onUnpacked(long taskId, int position, StyleInfo style, boolean ok) {
        // A null here means the task was already dropped by a cancel or by recycle, so the row
        // isn't redrawn and no click is sent.
        if (downloadTasks.remove(taskId) == null) {
            return;
        }
        notifyItemChanged(position);
        if (ok && listener != null) {
            listener.onItemClick(position, style);
        }
    }

    public class StyleHolder extends RecyclerView.ViewHolder {
        public final ExtRoundRectSimpleDraweeView border;
        public final ImageView downloadIcon;
        public final RoundProgressBar progressBar;

        public StyleHolder(View itemView) {
            super(itemView);
            border = itemView.findViewById(R.id.item_border);
            downloadIcon = itemView.findViewById(R.id.ivDown);
            progressBar = itemView.findViewById(R.id.ttf_pbar);
        }
    }

    /**
     * position is set in onBindViewHolder, so a click reports the style bound to the row at that
     * moment.
     */
    public class StyleClickListener extends PositionClickListener {
        @Override
        public void onViewClick(View view) {
            if (listener != null) {
                listener.onItemClick(position, styles.get(position));
            }
        }
    }
}
