package com.lannovo.uisdk.bean.model;

import com.lannovo.uisdk.util.helper.CommonStyleUtils;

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
}
