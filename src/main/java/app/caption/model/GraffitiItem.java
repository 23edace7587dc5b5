/*
 * Pairs a MediaOverlay with a GraffitiInfo. setGraffiti records an existing graffiti as media plus
 * its display rectangle, and toJson and parseJson save and load that media. createGraffiti
 * rebuilds a GraffitiInfo from the media under a given folder.
 */
package app.caption.model;

import android.content.Context;

import com.lannovo.uisdk.bean.model.GraffitiInfo;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.PEImageObject;
import com.vecore.models.caption.CaptionLiteObject;

import org.json.JSONException;
import org.json.JSONObject;

import util.media.AppPaths;

/**
 * @ 涂鸦
 */
public class GraffitiItem {

    public MediaOverlay media;

    public GraffitiInfo graffiti;

    /**
     * With no media, this returns whatever graffiti was held before, which may be null.
     */
    public GraffitiInfo createGraffiti(String folderPath) {
        if (media != null) {
            // media.path is joined to folderPath, and the stored show rectangle is applied to the
            // lite object only after createObject.
            String path = AppPaths.joinPath(folderPath, media.path);
            graffiti = new GraffitiInfo();
            graffiti.setPath(path);
            graffiti.createObject();
            graffiti.getLiteObject().setShowRectF(media.showRect.getRect());
        }
        return graffiti;
    }

    /**
     * @param folderPath 模板目录
     * @param fromPath   本地文件路径
     * @param path       要保存的文件路径
     */
    public boolean addMedia(String folderPath, String fromPath, String path) {
        if (media != null) {
            // Returns false when there is no media; otherwise it returns the result of copying the
            // media file.
            return media.copyMediaTo(folderPath, fromPath, path);
        }
        return false;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (media != null) {
                json.put("media", media.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public boolean parseJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        media = new MediaOverlay();
        // If the media fails to parse, media is left null while the method still returns true;
        // only null input returns false.
        if (!media.fromJson(json.optJSONObject("media"))) {
            media = null;
        }
        return true;
    }

    public boolean setGraffiti(GraffitiInfo graffiti) {
        if (graffiti != null) {
            try {
                // If building the image object throws, media keeps its previous value and false is
                // returned.
                PEImageObject imageObject = new PEImageObject(graffiti.getPath());
                media = new MediaOverlay();
                media.loadFromImageObject(imageObject);
                CaptionLiteObject lite = graffiti.getLiteObject();
                if (lite != null) {
                    media.showRect.setRect(lite.getShowRectF());
                }
                return true;
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void releaseMedia(Context context) {
        if (media != null) {
            // Only passes the context on to the media; nothing happens when there is no media.
            media.setContext(context);
        }
    }

}
