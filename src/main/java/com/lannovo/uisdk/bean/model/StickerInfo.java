package com.lannovo.uisdk.bean.model;

import com.vecore.models.caption.CaptionLiteObject;

import java.util.ArrayList;

/**
 * A sticker layer: the picture stickers (one per frame of an animated sticker) that show it.
 */
public class StickerInfo {
    private final int id;
    private final ArrayList<CaptionLiteObject> list = new ArrayList<>();

    public StickerInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public ArrayList<CaptionLiteObject> getList() {
        return list;
    }

    public StickerInfo copy() {
        StickerInfo copy = new StickerInfo(id);
        copy.list.addAll(list);
        return copy;
    }
}
