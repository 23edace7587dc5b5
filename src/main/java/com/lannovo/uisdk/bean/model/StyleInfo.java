package com.lannovo.uisdk.bean.model;

/**
 * A sticker or caption style of the material lists; icon is its cover.
 */
public class StyleInfo {
    public String icon;
    /** The folder the style was unpacked in, and whether it is there. */
    public String mlocalpath;
    public boolean isdownloaded;
}
