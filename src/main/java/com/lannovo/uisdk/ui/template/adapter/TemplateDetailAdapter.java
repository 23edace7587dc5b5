/*
 * RecyclerView adapter for template detail pages in which tapping next either opens a template
 * that is ready or downloads, unzips and parses it first. Running downloads are keyed by their
 * position as a string in downKeys, with at most 10 at a time. A single shared progress value is
 * shown through partial rebinds with payload 1. When a zip finishes, unzipping and parsing run on
 * a thread pool, a preview video download follows, and the listener is then called. release clears
 * the handler and cancels downloads.
 */
package com.lannovo.uisdk.ui.template.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.album.uisdk.ui.adapter.BaseRVAdapter;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.template.TemplateShowInfo;
import com.dalrivio.common.widget.loading.LoadingView;
import com.vecore.base.downfile.utils.DownLoadUtils;
import com.vecore.base.downfile.utils.IDownListener;
import com.vecore.base.http.MD5;
import com.vecore.base.lib.ui.ExtTextView;
import com.vecore.base.lib.utils.CoreUtils;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import util.media.AppPaths;
import app.pe.common.image.ImageUtils;
import app.template.scan.TemplateInfo;
import app.caption.model.TemplateBase;
import app.pe.util.AppUtils;
import app.pe.util.PathUtils2;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TemplateDetailAdapter extends BaseRVAdapter<TemplateDetailAdapter.DetailHolder> {
    /**
     * One progress value shared by every row; selectTemplate resets it to 0, and it is updated
     * only by downloads near selectedIndex.
     */
    public int progress;
    public final Context mContext;
    public Handler handler;
    public final ArrayList<TemplateShowInfo> items = new ArrayList<>();
    /**
     * Position strings of downloads that have started and not yet been removed; rows listed here
     * show the loading overlay.
     */
    public final ArrayList<String> downKeys = new ArrayList<>();
    public final ArrayList<String> downedKeys = new ArrayList<>();
    public OnTemplateClickListener listener;
    public RequestManager imageLoader;

    public TemplateDetailAdapter(Context context, RequestManager imageLoader) {
        this.mContext = context;
        handler = new Handler(msg -> false);
        this.imageLoader = imageLoader;
    }

    /**
     * A ready template goes straight to the listener; any other template starts a download. With
     * no listener set, the tap does nothing.
     */
    private void onItemClick(int pos, View view) {
        if (listener != null) {
            TemplateShowInfo info = getItem(pos);
            if (info.isReady()) {
                listener.onItemClick(pos, info);
            } else {
                selectTemplate(pos);
            }
        }
    }

    /**
     * Only records the index, without redrawing; the progress filter in startDownload reads it.
     */
    @Override
    public void setSelectedPosition(int position) {
        selectedIndex = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(ArrayList<TemplateShowInfo> shows) {
        items.clear();
        if (shows != null && shows.size() > 0)
            items.addAll(shows);
        notifyDataSetChanged();
    }

    /**
     * Clears both key lists and cancels downloads through DownLoadUtils.forceCancelAll.
     */
    public void clearDownloads() {
        downedKeys.clear();
        downKeys.clear();
        DownLoadUtils.forceCancelAll();
    }

    public final void startDownload(int position, String url, String savePath) {
        // The position is passed as the download's call id, so each callback casts mCallId back to
        // the row index.
        DownLoadUtils dow = new DownLoadUtils(mContext, position, url, savePath);
        dow.DownFile(new IDownListener() {
            @Override
            public void onFailed(long mCallId, int errorCode) {
                removeDownloading((int) mCallId);
            }

            @Override
            public void onProgress(long mCallId, int progress) {
                int index = (int) mCallId;
                // Only downloads within one page of the selected index update the shared progress.
                // For example, with selectedIndex 4, ids 3, 4 and 5 update it and id 6 is ignored.
                // Payload 1 triggers a partial rebind of just the progress text.
                if (Math.abs(selectedIndex - mCallId) < 2) {
                    TemplateDetailAdapter.this.progress = progress;
                    notifyItemChanged(index, 1);
                }
            }

            @Override
            public void Canceled(long mCallId) {
                removeDownloading((int) mCallId);
            }

            // The key stays in downKeys until unzipping ends, so the row keeps showing its loading
            // state through the unzip.
            @Override
            public void Finished(long mCallId, String localPath) {
                int index = (int) mCallId;
                unzipAndParse(index, localPath);
            }
        });
    }

    public final void unzipAndParse(int position, String localPath) {
        // A position outside the list or a missing downloaded file only clears the key, so the
        // loading overlay goes away.
        if (position < 0 || position >= items.size()) {
            removeDownloading(position);
            return;
        }
        final TemplateShowInfo info = items.get(position);

        if (FileUtils.isExist(new File(localPath))) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                private boolean unzipped;

                @Override
                public void onBackground() {
                    String templatePath = null;
                    try {
                        // Unzips into a directory derived from the template's file URL. An
                        // IOException leaves templatePath null, so unzipped stays false and the
                        // listener is not called.
                        templatePath = FileUtils.unzip(localPath, AppPaths.unzipDir(info.getFile()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(templatePath)) {
                        info.setDir(templatePath);

                        TemplateInfo vecTemplate = new TemplateInfo();
                        // When parsing succeeds, the template base points at this item's thumb and
                        // cover. A failed parse still counts as unzipped.
                        boolean ret = vecTemplate.loadFromDir(templatePath);
                        if (ret) {
                            TemplateBase templateBase = vecTemplate.getTemplateBase();
                            templateBase.video = info.getThumbPath();
                            templateBase.cover = info.getCoverPath();
                        }
                        preloadVideo(position);
                        unzipped = true;
                    }
                }

                // The key is removed whether or not unzipping succeeded; the listener is called
                // first, and only on success.
                @Override
                public void onEnd() {
                    super.onEnd();
                    if (listener != null && unzipped)
                        listener.onItemClick(position, info);

                    removeDownloading(position);
                }
            });
        } else {
            removeDownloading(position);
        }
    }

    /**
     * Downloads the thumb path as video.mp4 into the template directory. It skips positions listed
     * in downedKeys or out of range, items with no directory, and files that already exist. A
     * missing network only shows a toast and does not stop the attempt.
     */
    public void preloadVideo(final int pos) {
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            AppUtils.showToastRes(mContext, R.string.lannovo_please_check_network);
        }
        if (downedKeys.contains(String.valueOf(pos)) || pos < 0 || pos >= items.size()) {
            return;
        }
        TemplateShowInfo info = getItem(pos);
        if (info != null && !TextUtils.isEmpty(info.getDir())) {
            String dstVideo = AppPaths.joinPath(info.getDir(), "video.mp4");
            boolean exist = FileUtils.isExist(dstVideo);
            if (exist) return;

            // Every callback is empty; the only effect is the file written to dstVideo.
            new DownLoadUtils(mContext, pos, info.getThumbPath(), dstVideo).DownFile(new IDownListener() {
                @Override
                public void onFailed(long mCallId, int i) {

                }

                @Override
                public void onProgress(long mCallId, int i) {

                }

                @Override
                public void Canceled(long mCallId) {

                }

                @Override
                public void Finished(long mCallId, String localPath) {

                }
            });
        }

    }

    /**
     * Redraws the whole list, so the overlay of the removed key is hidden wherever that row is
     * shown.
     */
    public final void removeDownloading(int position) {
        downKeys.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    public TemplateShowInfo getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Clears pending handler messages, drops the handler and cancels downloads; the adapter should
     * not start downloads afterwards.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        clearDownloads();
    }

    @Override
    public void onBindViewHolder(@NonNull DetailHolder holder, int position) {
        TemplateShowInfo info = items.get(position);
        // The click captures the position bound here.
        holder.nextButton.setOnClickListener(view -> onItemClick(position, view));
        holder.nameView.setText(String.format("@ %s", info.getName()));
        holder.descriptionView.setText(info.getDesc());

        String infoText = info.getSummary();
        if (TextUtils.isEmpty(infoText)) {
            holder.infoView.setVisibility(View.GONE);
        } else {
            holder.infoView.setVisibility(View.VISIBLE);
            holder.infoView.setText(infoText);
        }

        String key = String.valueOf(position);

        // The progress text uses the shared progress, so it shows the latest value from any
        // tracked download.
        if (downKeys.contains(key)) {
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.VISIBLE);
            String progressText = progress + "%";
            holder.progressView.setText(progressText);

        } else {
            holder.loadingLayout.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);
        }

        downedKeys.contains(key);

        holder.shareButton.setVisibility(View.GONE);

        // The cover is loaded at 70% of the template size; for example, 1080x1920 loads at
        // 756x1344.
        ImageUtils.displayScaled(imageLoader, holder.playerView, info.getCoverPath(), (int)(info.getWidth() * 0.7), (int)(info.getHeight() * 0.7));
    }

    public void setListener(OnTemplateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Without a payload the row gets a full bind. Payload 1 only rewrites the progress text,
        // and only while that row's download is still tracked.
        if (payloads.size() <= 0) {
            onBindViewHolder(holder, position);
        } else {
            int type = (int) payloads.get(0);
            switch (type) {
                case 1:// progress
                    String key = String.valueOf(position);
                    if (downKeys.contains(key)) {
                        String progressText = progress + "%";
                        holder.progressView.setText(progressText);
                    }
                    break;
            }
        }
    }

    @NonNull
    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_datail, parent, false);
        return new DetailHolder(view);
    }

    /**
     * A missing network only shows a toast. The call returns when this position is already
     * downloading, out of range, or when 10 downloads are pending. An unselected item starts a zip
     * download; a selected one goes on to preloadVideo.
     */
    public void selectTemplate(int pos) {
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            AppUtils.showToastRes(mContext, R.string.lannovo_please_check_network);
        }

        if (downKeys.contains(String.valueOf(pos)) || pos < 0 || pos >= items.size()) {
            return;
        }

        if (downKeys.size() >= 10) return;

        TemplateShowInfo info = getItem(pos);
        if (info != null && !info.isSelected()) {
            String key = String.valueOf(pos);
            downKeys.add(key);
            // Resetting the shared progress also restarts the number shown on any other row that
            // is downloading.
            progress = 0;
            notifyDataSetChanged();

            // The zip path comes from the MD5 of the template file URL.
            String md5 = MD5.getMD5(info.getFile());
            String interDst = PathUtils2.getZipPath(md5);

            startDownload(pos, info.getFile(), interDst);

        } else {
            preloadVideo(pos);
        }
    }

    public interface OnTemplateClickListener {
        void onItemClick(int pos, TemplateShowInfo info);
    }

    public static class DetailHolder extends RecyclerView.ViewHolder {
        public LoadingView loadingView;
        public TextView progressView;
        public ImageView playerView, shareButton;
        public ExtTextView nameView, descriptionView, infoView, nextButton;
        public LinearLayout progressLayout;
        public RelativeLayout loadingLayout;

        public DetailHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            descriptionView = itemView.findViewById(R.id.btn_description);
            infoView = itemView.findViewById(R.id.btn_info);
            nextButton = itemView.findViewById(R.id.btn_next);
            playerView = itemView.findViewById(R.id.player);
            loadingView = itemView.findViewById(R.id.down_loading);
            loadingLayout = itemView.findViewById(R.id.rl_loading);
            progressLayout = itemView.findViewById(R.id.ll_loading);
            progressView = itemView.findViewById(R.id.tv_progress);
            shareButton = itemView.findViewById(R.id.btn_share);
        }
    }
}
