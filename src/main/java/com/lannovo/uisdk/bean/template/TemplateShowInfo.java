/*
 * Describes one template for listing and loading. Its metadata is filled from a DataBean, from a
 * TemplateBase through updateFrom, or from a Parcel. Helpers resolve thumbnail and cover paths
 * against dir, build a summary line, and check whether the template's config.json exists on disk.
 * isReady may set or change dir, which the path helpers then use. writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.lannovo.uisdk.bean.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lannovo.bean.DataBean;
import com.vecore.base.lib.utils.FileUtils;

import app.caption.model.TemplateBase;
import util.media.AppPaths;

import java.io.File;
import java.util.Locale;

public class TemplateShowInfo implements Parcelable {
    public long updateTime;
    public String id;
    public String name;

    /**
     * 描述
     */
    public String desc;
    public String file;
    public String cover;
    public String thumb;

    /**
     * A non-positive width or height is treated as unknown by getAspectRatio.
     */
    public float width, height;
    public int textNeed, pictureNeed, videoNeed;
    public float duration;

    /**
     * Base folder of the template; relative thumb and cover values are joined onto it.
     */
    public String dir;

    public boolean selected;

    /**
     * Returns 1.0 when either side is non-positive; for example, 1080 x 1920 gives 0.5625.
     */
    public float getAspectRatio() {
        if (width <= 0 || height <= 0)
            return 1.0f;

        return width / height;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Null or empty thumb is returned unchanged. A value containing "http" in any letter case is
     * kept as a URL; anything else is joined onto dir.
     */
    public String getThumbPath() {
        if (TextUtils.isEmpty(thumb)) {
            return thumb;
        }
        if (thumb.toLowerCase().contains("http")) {
            return thumb;
        } else {
            return AppPaths.joinPath(dir, thumb);
        }
    }

    /**
     * Follows the same rule as getThumbPath, applied to cover.
     */
    public String getCoverPath() {
        if (TextUtils.isEmpty(cover)) {
            return cover;
        }
        if (cover.toLowerCase().contains("http")) {
            return cover;
        } else {
            return AppPaths.joinPath(dir, cover);
        }
    }

    public TemplateShowInfo() {
    }


    /**
     * Reads fields in the exact order writeToParcel writes them; the two must change together.
     */
    public TemplateShowInfo(Parcel in) {
        updateTime = in.readLong();
        id = in.readString();
        name = in.readString();
        desc = in.readString();
        file = in.readString();
        cover = in.readString();
        thumb = in.readString();
        dir = in.readString();
        width = in.readFloat();
        height = in.readFloat();
        textNeed = in.readInt();
        pictureNeed = in.readInt();
        videoNeed = in.readInt();
        selected = in.readByte() != 0;
        duration = in.readFloat();
    }

    public static final Creator<TemplateShowInfo> CREATOR = new Creator<TemplateShowInfo>() {
        @Override
        public TemplateShowInfo createFromParcel(Parcel in) {
            return new TemplateShowInfo(in);
        }

        @Override
        public TemplateShowInfo[] newArray(int size) {
            return new TemplateShowInfo[size];
        }
    };

    public long getUpdateTime() {
        return updateTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getFile() {
        return file;
    }

    public float getHeight() {
        return height;
    }

    /**
     * With duration 12.34, text 2, picture 3 and video 1, the result is "Duration:12.3s Media:4
     * Text:2". A fixed locale keeps the decimal point from following the device. With no duration
     * the string starts with a space.
     */
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        if (duration > 0) {
            sb.append("Duration:").append(String.format(Locale.CHINA, "%.1f", duration)).append("s");
        }
        // Picture and video are merged into one Media count only when all three needs are
        // positive; otherwise each positive count is listed separately.
        if (textNeed > 0 && pictureNeed > 0 && videoNeed > 0) {
            sb.append(" Media:").append(pictureNeed + videoNeed);
        } else {
            if (pictureNeed > 0) {
                sb.append(" Picture:").append(pictureNeed);
            }
            if (videoNeed > 0) {
                sb.append(" Video:").append(videoNeed);
            }
        }

        if (textNeed > 0) {
            sb.append(" Text:").append(textNeed);
        }
        return sb.toString();
    }

    public String getDir() {
        return dir;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * dir, thumb, duration and selected keep their defaults here; dir is later derived from file
     * by isReady.
     */
    public TemplateShowInfo(DataBean bean) {
        this.id = bean.getId();
        this.name = bean.getName();
        this.desc = bean.getDesc();
        this.cover = bean.getCover();
        this.file = bean.getFile();
        this.updateTime = bean.getUpdatetime();
        this.width = bean.getWidth();
        this.height = bean.getHeight();
        this.textNeed = bean.getText_need();
        this.pictureNeed = bean.getPicture_need();
        this.videoNeed = bean.getVideo_need();
    }

    /**
     * When dir is empty it is derived from file first. The template counts as ready if dir holds
     * config.json directly.
     */
    public boolean isReady() {
        if (TextUtils.isEmpty(dir))
            dir = AppPaths.getTemplateDir(file);

        File root = new File(dir);

        File file = new File(root, "config.json");
        if (FileUtils.isExist(file)) {
            return true;
        }
        // 兼容一层目录
        File[] fs = root.listFiles();
        // Only the first subdirectory in the listing is checked. If it holds config.json, dir
        // moves into it and the method returns true; otherwise it returns false without checking
        // other subdirectories. Listing order depends on the file system.
        if (fs != null && fs.length > 0) {
            for (File f : fs) {
                if (f.isDirectory()) {
                    File f2 = new File(f, "config.json");
                    if (FileUtils.isExist(f2)) {
                        dir = AppPaths.toPath(f);
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing for a null sample. thumb takes the sample's video value; id, file, width,
     * height and duration are left as they were.
     */
    public void updateFrom(String dstDir, TemplateBase sample) {
        if (sample != null) {
            this.dir = dstDir;
            name = sample.name;
            desc = sample.description;
            cover = sample.cover;
            thumb = sample.video;
            pictureNeed = sample.pictureNeed;
            videoNeed = sample.videoNeed;
            textNeed = sample.textNeed;
            updateTime = sample.creationTime;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format read back by the Parcel constructor.
        dest.writeLong(updateTime);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(file);
        dest.writeString(cover);
        dest.writeString(thumb);
        dest.writeString(dir);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeInt(textNeed);
        dest.writeInt(pictureNeed);
        dest.writeInt(videoNeed);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeFloat(duration);
    }
}
