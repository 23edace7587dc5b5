/*
 * Holds the export settings as public fields, made only through Builder.get() or rebuilt from a
 * Parcel by CREATOR. writeToParcel writes all eleven fields in one fixed order, and the Parcel
 * constructor reads them back in that same order, with each boolean carried as an int. Builder
 * starts every field at Java's default (null, false or 0), and each setter returns the builder so
 * calls can be chained. get() copies the builder's current values into a new instance, so setter
 * calls made later don't reach an instance already made.
 */
package com.lannovo.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * How edited pictures are written: the folder (and, for the album, the display name and relative
 * path), whether they go to the album, the shorter side, the watermark, and whether the app is
 * asked first (IExportCallBack) before a draft is exported.
 */
@Keep
public class ExportConfiguration implements Parcelable {
    public String savePath;
    public boolean saveToAlbum;
    public String relativeName;
    public String relativePath;
    /**
     * SdkEntry.onExportDraft passes this to onContinueExport as the output's shorter side when the
     * export runs without asking the app.
     */
    public int minSide;
    public String watermarkPath;
    public int watermarkGravity;
    public int watermarkShowMode;
    public int adjX;
    public int adjY;
    /**
     * When true and an IExportCallBack was given to SdkEntry.initialize, onExportDraft calls the
     * app's onExport and the export waits for onContinueExport; when false, or when there is no
     * callback, the export runs at once.
     */
    public boolean useCustomExportGuide;

    private ExportConfiguration(Builder builder) {
        savePath = builder.savePath;
        saveToAlbum = builder.saveToAlbum;
        relativeName = builder.relativeName;
        relativePath = builder.relativePath;
        minSide = builder.minSide;
        watermarkPath = builder.watermarkPath;
        watermarkGravity = builder.watermarkGravity;
        watermarkShowMode = builder.watermarkShowMode;
        adjX = builder.adjX;
        adjY = builder.adjY;
        useCustomExportGuide = builder.useCustomExportGuide;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added at a
     * different position in one of the two methods would shift every later read, so a string would
     * be read where an int was written.
     */
    protected ExportConfiguration(Parcel in) {
        savePath = in.readString();
        // Any non-zero int is read as true, which matches the 1 or 0 that writeToParcel writes.
        saveToAlbum = in.readInt() != 0;
        relativeName = in.readString();
        relativePath = in.readString();
        minSide = in.readInt();
        watermarkPath = in.readString();
        watermarkGravity = in.readInt();
        watermarkShowMode = in.readInt();
        adjX = in.readInt();
        adjY = in.readInt();
        useCustomExportGuide = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(savePath);
        dest.writeInt(saveToAlbum ? 1 : 0);
        dest.writeString(relativeName);
        dest.writeString(relativePath);
        dest.writeInt(minSide);
        dest.writeString(watermarkPath);
        dest.writeInt(watermarkGravity);
        dest.writeInt(watermarkShowMode);
        dest.writeInt(adjX);
        dest.writeInt(adjY);
        dest.writeInt(useCustomExportGuide ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable mechanism finds this public static field by its name, CREATOR, so the name
     * can't change.
     */
    public static final Creator<ExportConfiguration> CREATOR = new Creator<ExportConfiguration>() {
        @Override
        public ExportConfiguration createFromParcel(Parcel source) {
            return new ExportConfiguration(source);
        }

        @Override
        public ExportConfiguration[] newArray(int size) {
            return new ExportConfiguration[size];
        }
    };

    public static class Builder {
        private String savePath;
        private boolean saveToAlbum;
        private String relativeName;
        private String relativePath;
        private int minSide;
        private String watermarkPath;
        private int watermarkGravity;
        private int watermarkShowMode;
        private int adjX;
        private int adjY;
        private boolean useCustomExportGuide;

        /**
         * The builder is not reset, so it can be reused. For example, get(), then
         * setMinSide(1080), then get() again gives two configurations that differ only in minSide.
         */
        public ExportConfiguration get() {
            return new ExportConfiguration(this);
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder saveToAlbum(boolean saveToAlbum) {
            this.saveToAlbum = saveToAlbum;
            return this;
        }

        /**
         * Sets the display name and the relative path in one call, storing them in relativeName
         * and relativePath.
         */
        public Builder setRelativePath(String name, String relativePath) {
            this.relativeName = name;
            this.relativePath = relativePath;
            return this;
        }

        public Builder setMinSide(int minSide) {
            this.minSide = minSide;
            return this;
        }

        public Builder setWatermarkPath(String watermarkPath) {
            this.watermarkPath = watermarkPath;
            return this;
        }

        public Builder setWatermarkGravity(int gravity) {
            this.watermarkGravity = gravity;
            return this;
        }

        public Builder setWatermarkShowMode(int mode) {
            this.watermarkShowMode = mode;
            return this;
        }

        /** Offsets of the watermark from its corner. */
        public Builder setAdj(int x, int y) {
            this.adjX = x;
            this.adjY = y;
            return this;
        }

        public Builder useCustomExportGuide(boolean use) {
            this.useCustomExportGuide = use;
            return this;
        }
    }
}
