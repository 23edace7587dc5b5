package com.lannovo.uisdk.bean.model;

import com.lannovo.bean.DataBean;
import com.lannovo.uisdk.util.helper.CommonStyleUtils;

import java.io.File;

/**
 * A sticker or caption style of the material lists; icon is its cover. A downloaded style
 * (isdownloaded) lives in the folder mlocalpath; pid is its id in the style managers, category and
 * resourceId its network ids, code and caption its name, st its kind and index its place.
 */
public class StyleInfo {
    public String icon;
    public boolean subtitle;
    public int pid;
    public String mlocalpath;
    public String category;
    public String resourceId;
    public boolean isdownloaded;
    public String code;
    public String caption;
    public CommonStyleUtils.STYPE st;
    public int index;

    public StyleInfo() {
    }

    /** A bubble (subtitle) style when subtitle is true, else a sticker style. */
    public StyleInfo(boolean subtitle) {
        this.subtitle = subtitle;
    }

    /** A listed material: its file URL is the caption (the key of its download folder) and its id. */
    public StyleInfo(boolean subtitle, DataBean data) {
        this(subtitle);
        resourceId = data.getId();
        code = data.getName();
        caption = data.getFile();
        icon = data.getCover();
        pid = caption.hashCode();
    }

    /** The config.json in dir or in a folder right under it; null when there is none. */
    public static String getConfigPath(String dir) {
        File config = new File(dir, "config.json");
        if (config.isFile()) return config.getAbsolutePath();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                config = new File(f, "config.json");
                if (f.isDirectory() && config.isFile()) return config.getAbsolutePath();
            }
        }
        return null;
    }
}
