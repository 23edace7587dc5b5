package com.lannovo.uisdk.util.helper;

import com.lannovo.uisdk.bean.model.StyleInfo;

import java.util.ArrayList;

/**
 * The caption (bubble) styles known in this process.
 */
public class BubbleManager {
    private static BubbleManager instance;
    private final ArrayList<StyleInfo> styles = new ArrayList<>();

    public static synchronized BubbleManager getInstance() {
        if (instance == null) {
            instance = new BubbleManager();
        }
        return instance;
    }

    public ArrayList<StyleInfo> getStyleList() {
        return styles;
    }

    public void addStyle(StyleInfo info) {
        if (!styles.contains(info)) {
            styles.add(info);
        }
    }
}
