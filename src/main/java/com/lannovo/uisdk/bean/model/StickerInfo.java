/*
 * Holds one sticker layer's state: the picture stickers that draw it, plus its style ids, area,
 * scale, rotation, flip, time range and parent size. The sticker list is final and handed out by
 * getList, so callers fill it in place. copy() builds a new object with the same id and values, a
 * new list and a new RectF.
 */
package com.lannovo.uisdk.bean.model;

import android.graphics.RectF;

import com.vecore.models.FlipType;
import com.vecore.models.caption.CaptionLiteObject;

import java.util.ArrayList;

/**
 * A sticker layer: the picture stickers (one per frame of an animated sticker) that show it, the
 * style it was made from (style id, category, icon, resource id), its area (rectOriginal, in the
 * parent's pixels or 0..1 while the parent size is unknown), scale, rotation, flip and time range
 * (ms).
 */
public class StickerInfo {
    private int id;
    /**
     * The list is created once and never replaced. getList returns this same list, so adding or
     * removing through it changes this sticker.
     */
    private final ArrayList<CaptionLiteObject> list = new ArrayList<>();
    private RectF rectOriginal;
    private int styleId;
    /**
     * Scale factor, 1 by default.
     */
    private float disf = 1f;
    private String category, icon, resourceId;
    private float rotateAngle;
    private FlipType flipType = FlipType.FLIP_TYPE_NONE;
    private long start, end;
    private float parentWidth, parentHeight;
    private float previewAsp;

    public StickerInfo(int id) {
        this.id = id;
    }

    public StickerInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<CaptionLiteObject> getList() {
        return list;
    }

    /**
     * The new list holds the same CaptionLiteObject instances as the original, so a change to one
     * of those stickers shows in both. rectOriginal is duplicated so moving one area leaves the
     * other alone, and a null area stays null.
     */
    public StickerInfo copy() {
        StickerInfo copy = new StickerInfo(id);
        copy.list.addAll(list);
        copy.rectOriginal = rectOriginal == null ? null : new RectF(rectOriginal);
        copy.styleId = styleId;
        copy.disf = disf;
        copy.category = category;
        copy.icon = icon;
        copy.resourceId = resourceId;
        copy.rotateAngle = rotateAngle;
        copy.flipType = flipType;
        copy.start = start;
        copy.end = end;
        copy.parentWidth = parentWidth;
        copy.parentHeight = parentHeight;
        copy.previewAsp = previewAsp;
        return copy;
    }

    public RectF getRectOriginal() {
        return rectOriginal;
    }

    public void setRectOriginal(RectF rectOriginal) {
        this.rectOriginal = rectOriginal;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public float getDisf() {
        return disf;
    }

    public void setDisf(float disf) {
        this.disf = disf;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Category and icon are always set together; only the category has a getter here.
     */
    public void setCategory(String category, String icon) {
        this.category = category;
        this.icon = icon;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public void setFlipType(FlipType flipType) {
        this.flipType = flipType;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /**
     * Sets both ends in ms in one step. There is no ordering check, so an end before the start is
     * stored as given.
     */
    public void setTimelineRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public float getParentWidth() {
        return parentWidth;
    }

    public float getParentHeight() {
        return parentHeight;
    }

    /**
     * While these stay 0 (unset), rectOriginal holds 0..1 values instead of pixels.
     */
    public void setParent(float width, float height) {
        parentWidth = width;
        parentHeight = height;
    }

    /** The aspect of the preview the sticker is shown in. */
    public void setPreviewAsp(float previewAsp) {
        this.previewAsp = previewAsp;
    }
}
