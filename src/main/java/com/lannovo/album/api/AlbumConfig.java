/*
 * A settings object filled through its nested Builder, which writes straight into the one
 * AlbumConfig it holds and hands back that same instance from get(). AlbumActivity reads the count
 * limits and minimum video time from it, and DirectorySource gets albumSupport to choose which
 * media to list.
 */
package com.lannovo.album.api;

/**
 * What the picker offers. albumSupport: 0 photos and videos, 1 videos, 2 photos. The camera,
 * text, edit and material parts are not part of this picker, so they stay hidden whatever is set.
 */
public class AlbumConfig {
    private String baseUrl = "";
    private int albumSupport = 0;
    private boolean hideText, hideCamera, hideEdit, hideMaterial, hideCameraSwitch;
    /** Shortest video offered, in seconds. */
    private float limitMinTime = 0;
    /**
     * With the default of one and one, the picker takes a single item and enables Next as soon as
     * it is chosen.
     */
    private int limitMinNum = 1, limitMaxNum = 1;
    private int firstShow = 0;

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getAlbumSupport() {
        return albumSupport;
    }

    /**
     * In seconds, while AlbumActivity compares it with millisecond durations after multiplying by
     * 1000, so 2.5 hides videos under 2500 ms.
     */
    public float getLimitMinTime() {
        return limitMinTime;
    }

    public int getLimitMinNum() {
        return limitMinNum;
    }

    public int getLimitMaxNum() {
        return limitMaxNum;
    }

    public static class Builder {
        /**
         * Every setter changes this one instance; no copy is made at any point.
         */
        private final AlbumConfig config = new AlbumConfig();

        public Builder setBaseUrl(String url) {
            config.baseUrl = url;
            return this;
        }

        public Builder setAlbumSupport(int albumSupport) {
            config.albumSupport = albumSupport;
            return this;
        }

        public Builder setHideText(boolean hide) {
            config.hideText = hide;
            return this;
        }

        public Builder setHideCamera(boolean hide) {
            config.hideCamera = hide;
            return this;
        }

        public Builder setHideEdit(boolean hide) {
            config.hideEdit = hide;
            return this;
        }

        public Builder setHideMaterial(boolean hide) {
            config.hideMaterial = hide;
            return this;
        }

        public Builder setHideCameraSwitch(boolean hide) {
            config.hideCameraSwitch = hide;
            return this;
        }

        public Builder setLimitMinTime(float seconds) {
            config.limitMinTime = seconds;
            return this;
        }

        /** How many media the picker returns, from min to max. */
        public Builder setLimitNum(int min, int max) {
            // Callers must keep min at most max: both are stored as given, AlbumActivity enables
            // Next only once min items are chosen and refuses picks beyond max.
            config.limitMinNum = min;
            config.limitMaxNum = max;
            return this;
        }

        public Builder setFirstShow(int firstShow) {
            config.firstShow = firstShow;
            return this;
        }

        /**
         * Returns the same object on every call, so setter calls made after get() still change a
         * config already handed out.
         */
        public AlbumConfig get() {
            return config;
        }
    }
}
