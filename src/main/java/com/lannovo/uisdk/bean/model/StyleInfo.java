package com.lannovo.uisdk.bean.model;

import com.lannovo.bean.DataBean;
import com.lannovo.uisdk.util.helper.CommonStyleUtils;

import java.io.File;

/**
 * A sticker or caption style of the material lists; icon is its cover. A downloaded style
 * (isdownloaded) lives in the folder mlocalpath; pid is its id in the style managers, category and
 * resourceId its network ids, code its name, caption the url of its zip (a listed style), st its
 * kind and index its place.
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

    /** A listed style: its id, name, cover and the url of its zip. */
    public StyleInfo(boolean subtitle, DataBean data) {
        this(subtitle);
        resourceId = data.getId();
        code = data.getName();
        icon = data.getCover();
        caption = data.getFile();
        pid = caption.hashCode();
    }

    /** The style's config.json in dir or in one of its folders (a zip may hold one), or null. */
    public static String getConfigPath(String dir) {
        File config = new File(dir, "config.json");
        if (config.isFile()) {
            return config.getAbsolutePath();
        }
        File[] children = new File(dir).listFiles(File::isDirectory);
        if (children != null) {
            for (File child : children) {
                config = new File(child, "config.json");
                if (config.isFile()) {
                    return config.getAbsolutePath();
                }
            }
        }
        return null;
    }
}
