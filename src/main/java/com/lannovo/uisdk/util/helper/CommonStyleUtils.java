package com.lannovo.uisdk.util.helper;

import com.lannovo.uisdk.bean.model.StyleInfo;

import java.io.File;

/**
 * The preview size the sticker and caption styles are laid out for, and the loading of a
 * downloaded style folder.
 */
public class CommonStyleUtils {
    public static float previewWidth;
    public static float previewHeight;

    public static void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** Takes a style from its unpacked folder: it counts as downloaded while its config.json is there. */
    public static void loadStyle(File folder, StyleInfo info) {
        info.mlocalpath = folder.getPath();
        info.isdownloaded = new File(folder, "config.json").isFile();
    }
}
