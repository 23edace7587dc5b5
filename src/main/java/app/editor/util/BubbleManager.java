package app.editor.util;

import com.lannovo.uisdk.bean.model.StyleInfo;

import java.util.ArrayList;

/**
 * The bubble (subtitle) styles known to the editor (listed or read from templates).
 */
public class BubbleManager {
    private static BubbleManager instance;
    private final ArrayList<StyleInfo> styles = new ArrayList<>();

    public static synchronized BubbleManager getInstance() {
        if (instance == null) instance = new BubbleManager();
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
}
