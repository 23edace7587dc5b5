package com.lannovo.uisdk.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.lannovo.album.uisdk.ui.adapter.BaseRVAdapter;
import com.lannovo.uisdk.R;
import com.vecore.base.downfile.utils.DownLoadUtils;
import com.vecore.base.downfile.utils.IDownFileListener;

import app.pe.util.AppUtils;
import sdk.core.editor.bean.DownloadInfo;

import java.util.HashMap;

/**
 * A grid whose rows fetch their file on demand (fonts, caption styles): the running downloads by
 * task id, each with its row and last percent, redrawn on that row as they go.
 */
public abstract class DownloadRowAdapter<VH extends RecyclerView.ViewHolder> extends BaseRVAdapter<VH> {
    public final HashMap<Long, DownloadInfo> downloadTasks = new HashMap<>();
    public final Context context;
    public final RequestManager requestManager;

    protected DownloadRowAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    /** What is done with a finished download: the task stays running until it is removed. */
    protected interface OnFinished {
        void onFinished(long taskId, String filePath);
    }

    /**
     * Downloads url to path as the row's task id, its progress shown on the row; a task already
     * running only shows the downloading toast. A cancel drops the task.
     */
    protected final void startDownload(long id, int position, String url, String path, OnFinished finished) {
        if (downloadTasks.containsKey(id)) {
            AppUtils.showToastRes(context, R.string.lannovo_dialog_download_ing);
            return;
        }
        downloadTasks.put(id, new DownloadInfo(position, 0));
        notifyItemChanged(position);
        new DownLoadUtils(context, id, url, path).DownFile(new IDownFileListener() {
            @Override
            public void onProgress(long taskId, int percent) {
                DownloadInfo task = downloadTasks.get(taskId);
                if (task != null) {
                    task.setProgress(percent);
                    notifyItemChanged(task.getPosition());
                }
            }

            @Override
            public void Canceled(long taskId) {
                downloadTasks.remove(taskId);
                notifyItemChanged(position);
            }

            @Override
            public void Finished(long taskId, String filePath) {
                finished.onFinished(taskId, filePath);
            }
        });
    }
}
