package com.lannovo.uisdk.util.helper;

import com.lannovo.uisdk.bean.model.StyleInfo;

import java.util.ArrayList;

/**
 * The sticker styles known in this process.
 */
public class StickerManager {
    private static StickerManager instance;
    private final ArrayList<StyleInfo> stickers = new ArrayList<>();
    private final ArrayList<StyleInfo> others = new ArrayList<>();

    public static synchronized StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    public ArrayList<StyleInfo> getStickerStyles() {
        return stickers;
    }

    /** The styles that are not stickers' own (none are listed yet). */
    public ArrayList<StyleInfo> getOtherStyles() {
        return others;
    }

    public void addStyle(StyleInfo info) {
        if (!stickers.contains(info)) {
            stickers.add(info);
        }
    }
}
