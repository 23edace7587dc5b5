package app.editor.util;

import com.lannovo.uisdk.bean.model.StyleInfo;
import com.lannovo.uisdk.util.helper.CommonStyleUtils;

import java.io.File;
import java.util.ArrayList;

import util.media.AppPaths;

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

    public synchronized ArrayList<StyleInfo> getStyleList() {
        return styles;
    }

    /** The folder of the local text sample style (listed as "text_sample"). */
    public String getSamplePath() {
        return new File(AppPaths.getDataDir(), "text_sample").getAbsolutePath();
    }

    /** Makes style the local sample in the folder path. */
    public void applySample(StyleInfo style, String path) {
        style.mlocalpath = path;
        style.isdownloaded = CommonStyleUtils.loadStyle(new File(path), style);
    }

    /** Puts the text sample style first among the styles. */
    public synchronized void addSample(StyleInfo style) {
        styles.removeIf(s -> s.pid == style.pid);
        styles.add(0, style);
    }
}
