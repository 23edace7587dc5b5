package com.lannovo.uisdk.bean.model;

/**
 * A sticker or caption style of the material lists; icon is its cover.
 */
public class StyleInfo {
    public String icon;
}
