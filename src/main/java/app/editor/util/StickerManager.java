package app.editor.util;

import android.text.TextUtils;

import com.lannovo.uisdk.bean.model.StyleInfo;

import java.util.ArrayList;

/**
 * The sticker styles known to the editor (listed or read from templates), found by id.
 */
public class StickerManager {
    private static StickerManager instance;
    private final ArrayList<StyleInfo> styles = new ArrayList<>();
    private final ArrayList<StyleInfo> others = new ArrayList<>();

    public static synchronized StickerManager getInstance() {
        if (instance == null) instance = new StickerManager();
        return instance;
    }

    /** Adds the style, or replaces the one with the same id. */
    public synchronized void addStyle(StyleInfo style) {
        for (int i = 0; i < styles.size(); i++) {
            if (styles.get(i).pid == style.pid) {
                styles.set(i, style);
                return;
            }
        }
        styles.add(style);
    }

    public synchronized ArrayList<StyleInfo> getStickerStyles() {
        return styles;
    }

    /** The styles that are not stickers' own (none are listed yet). */
    public ArrayList<StyleInfo> getOtherStyles() {
        return others;
    }

    /** The style with the id, else the one with the resource id; null when there is none. */
    public synchronized StyleInfo getStyle(int pid, String resourceId) {
        for (StyleInfo style : styles) if (style.pid == pid) return style;
        if (!TextUtils.isEmpty(resourceId))
            for (StyleInfo style : styles) if (resourceId.equals(style.resourceId)) return style;
        return null;
    }
}
