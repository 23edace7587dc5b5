package com.lannovo.uisdk.bean.model;

import com.vecore.models.caption.CaptionLiteObject;

/**
 * A drawing (graffiti) layer: the picture the strokes were drawn into, shown as a sticker.
 */
public class GraffitiInfo {
    private final CaptionLiteObject liteObject;

    public GraffitiInfo(CaptionLiteObject liteObject) {
        this.liteObject = liteObject;
    }

    public CaptionLiteObject getLiteObject() {
        return liteObject;
    }

    public GraffitiInfo copy() {
        return new GraffitiInfo(liteObject);
    }
}
