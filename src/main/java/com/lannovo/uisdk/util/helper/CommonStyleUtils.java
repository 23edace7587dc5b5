package com.lannovo.uisdk.util.helper;

import android.text.TextUtils;

import com.lannovo.uisdk.bean.model.StyleInfo;
import com.vecore.base.lib.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The preview size the sticker and caption styles are laid out for, and the reading of a
 * downloaded sticker or bubble style from its folder.
 */
public class CommonStyleUtils {
    public static float previewWidth;
    public static float previewHeight;

    public static void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** The kind of a style: special is one made from a template's own folder. */
    public enum STYPE {
        special
    }

    /**
     * Reads config.json of the style folder (or the config file itself): its "name" becomes the
     * style's code when the style has none, and the cover icon.png (or code.png) of the folder its
     * icon. Returns false when there is no readable config.
     */
    public static boolean loadStyle(File config, StyleInfo info) {
        File file = config.isDirectory() ? new File(config, "config.json") : config;
        String text = FileUtils.readTxtFile(file);
        if (TextUtils.isEmpty(text)) return false;
        try {
            JSONObject json = new JSONObject(text);
            if (TextUtils.isEmpty(info.code)) info.code = json.optString("name");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        File dir = file.getParentFile();
        for (String name : new String[]{"icon.png", info.code + ".png"}) {
            if (new File(dir, name).exists()) {
                info.icon = new File(dir, name).getAbsolutePath();
                break;
            }
        }
        return true;
    }
}
