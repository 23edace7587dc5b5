/*
 * A mutable record of one downloadable item: the url is fixed at construction and may not be null,
 * while the state, failure count and progress are set by whatever drives the download. A new item
 * starts as DOWN_NONE, with zero failures and zero progress.
 */
package com.dalrivio.common.download;

import androidx.annotation.NonNull;

/**
 * An item that can be downloaded from its url, with its download state.
 */
public class BaseDownload {
    @NonNull
    private final String url;
    @NonNull
    private DownloadStatue downStatue = DownloadStatue.DOWN_NONE;
    /**
     * Only stored here; this class never counts failures itself.
     */
    private int failNum;
    private float downloadProgress;

    public BaseDownload(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @NonNull
    public DownloadStatue getDownStatue() {
        return downStatue;
    }

    public void setDownStatue(@NonNull DownloadStatue downStatue) {
        this.downStatue = downStatue;
    }

    public int getFailNum() {
        return failNum;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }

    /**
     * From 0 to 1.
     */
    public float getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(float downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
