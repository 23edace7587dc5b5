package com.lannovo.uisdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.widget.ExtRoundRectSimpleDraweeView;
import com.lannovo.uisdk.widget.RoundProgressBar;
import com.vecore.base.downfile.utils.DownLoadUtils;

import app.pe.core.model.font.FontItem;
import app.pe.util.PathUtils2;
import lib.kit.ui.adapter.base.listener.ItemClickListener;
import sdk.core.editor.bean.DownloadInfo;
import sdk.core.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of fonts: the title and cover of each, the checked one framed. A click on a font whose file
 * is on disk (or on the default entry, which has none) goes to the listener; any other starts the
 * download of its .ttf, and the finished download goes to the listener.
 */
public class TTFAdapter extends DownloadRowAdapter<TTFAdapter.FontHolder> {
    public final List<FontItem> fonts = new ArrayList<>();

    public TTFAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    public void setFontList(List<FontItem> list, int checked) {
        fonts.clear();
        fonts.addAll(list);
        checkedIndex = checked;
        notifyDataSetChanged();
    }

    public void setChecked(int position) {
        checkedIndex = position;
        notifyDataSetChanged();
    }

    /** The screen is left: the running downloads are stopped and their rows redrawn. */
    public void onPause() {
        if (!downloadTasks.isEmpty()) {
            DownLoadUtils.forceCancelAll();
            downloadTasks.clear();
            notifyDataSetChanged();
        }
    }

    /** A row click with its FontItem (the base method's item type is not inferred for a lambda). */
    public interface OnFontClickListener extends ItemClickListener<FontItem> {
    }

    public void setOnItemClickListener(OnFontClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lannovo_item_ttf_layout, parent, false);
        FontClickListener listener = new FontClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new FontHolder(view);
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        ((FontClickListener) holder.itemView.getTag()).setPosition(position);
        FontItem font = fonts.get(position);
        holder.title.setText(font.getTitle());
        ImageLoader.loadImage(requestManager, holder.border, font.getCover());
        holder.border.setChecked(position == checkedIndex);
        boolean local = position == 0 || PathUtils2.fileExists(font.getPath());
        DownloadInfo task = downloadTasks.get(taskId(font));
        holder.progressBar.setVisibility(!local && task != null ? View.VISIBLE : View.GONE);
        if (task != null) {
            holder.progressBar.setProgress(task.getProgress());
        }
        holder.downloadIcon.setVisibility(!local && task == null ? View.VISIBLE : View.GONE);
    }

    private static long taskId(FontItem font) {
        return font.getUrl() == null ? 0 : font.getUrl().hashCode();
    }

    /** Downloads the font's .ttf to its path, then hands the font on as clicked. */
    public void download(int position) {
        FontItem font = fonts.get(position);
        startDownload(taskId(font), position, font.getUrl(), font.getPath(), (taskId, filePath) -> {
            downloadTasks.remove(taskId);
            notifyItemChanged(position);
            if (listener != null) {
                listener.onItemClick(position, font);
            }
        });
    }

    public class FontHolder extends RecyclerView.ViewHolder {
        public final ExtRoundRectSimpleDraweeView border;
        public final TextView title;
        public final ImageView downloadIcon;
        public final RoundProgressBar progressBar;

        public FontHolder(View itemView) {
            super(itemView);
            border = itemView.findViewById(R.id.item_border);
            title = itemView.findViewById(R.id.tvTitle);
            downloadIcon = itemView.findViewById(R.id.ivDown);
            progressBar = itemView.findViewById(R.id.ttf_pbar);
        }
    }

    public class FontClickListener extends PositionClickListener {
        @Override
        public void onViewClick(View view) {
            FontItem font = fonts.get(position);
            if (position == 0 || PathUtils2.fileExists(font.getPath())) {
                if (listener != null) {
                    listener.onItemClick(position, font);
                }
            } else {
                download(position);
            }
        }
    }
}
