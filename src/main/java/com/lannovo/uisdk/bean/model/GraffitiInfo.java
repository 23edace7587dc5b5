package com.lannovo.uisdk.bean.model;

import com.vecore.models.caption.CaptionLiteObject;

/**
 * A drawing (graffiti) layer: the picture the strokes were drawn into (path), shown as a sticker.
 */
public class GraffitiInfo {
    private CaptionLiteObject liteObject;
    private String path;

    public GraffitiInfo(CaptionLiteObject liteObject) {
        this.liteObject = liteObject;
        if (liteObject != null) path = liteObject.getPath();
    }

    public GraffitiInfo() {
    }

    public CaptionLiteObject getLiteObject() {
        return liteObject;
    }

    public GraffitiInfo copy() {
        GraffitiInfo copy = new GraffitiInfo(liteObject);
        copy.path = path;
        return copy;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Makes the sticker that shows the picture at path. */
    public void createObject() {
        liteObject = new CaptionLiteObject(null, path);
    }
}
