/*
 * Pairs one MediaOverlay with an identifier, a group id and a time span, and turns it into a
 * CollageInfo or a ReplaceMedia through the overlay's cached image object. JSON and file copying
 * are passed on to the overlay. The overlay is created in fromJson or fromReplaceMedia, so
 * setContext has to be called after one of those to reach it.
 */
package app.caption.model;

import android.content.Context;

import com.lannovo.album.uisdk.bean.template.LockingType;
import com.lannovo.album.uisdk.bean.template.ReplaceType;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.template.ReplaceMedia;
import com.vecore.models.PEImageObject;

import org.json.JSONException;
import org.json.JSONObject;

public class OverlayItem {
    public String identifier;
    public int groupId;
    public MediaOverlay overlay;
    public float timelineFrom;
    public float timelineTo;


    /**
     * Returns null when there is no overlay or the image object could not be built.
     */
    public CollageInfo createCollageInfo(String templateRootPath) {
        if (overlay != null) {
            PEImageObject imageObject = overlay.buildImageObject(templateRootPath);
            if (imageObject == null) {
                return null;
            }
            CollageInfo collageInfo = new CollageInfo(imageObject, null);
            collageInfo.identifier = identifier;
            collageInfo.groupId = groupId;
            return collageInfo;
        }
        return null;
    }

    public ReplaceMedia replaceMedia;

    /**
     * The ReplaceMedia is built once and cached, so sourceIndex and templatePath only take effect
     * on the first call. The group id becomes the output index.
     */
    public ReplaceMedia getReplaceMedia(int sourceIndex, String templatePath) {
        if (null == overlay) return null;
        if (null == replaceMedia) {
            final PEImageObject imgObj = overlay.buildImageObject(templatePath);
            if (imgObj == null) return null;
            replaceMedia = new ReplaceMedia(ReplaceType.TypePip);
            replaceMedia.setLockingType(this.overlay.lockingType);
            replaceMedia.setSortOrder(0);
            replaceMedia.setSourceIndex(sourceIndex);
            replaceMedia.setOutputIndex(groupId);
            replaceMedia.setText(imgObj.getMediaPath());
            // Only a Locking overlay is marked checked and carries its image object; OverlayItem's
            // counterpart, MediaOverlay.loadFromReplaceMedia, turns checked back into Locking.
            if (this.overlay.lockingType == LockingType.Locking) {
                replaceMedia.setChecked(true);
                replaceMedia.setMediaObject(imgObj);
            }
        }
        return replaceMedia;
    }

    public boolean copyMediaTo(String folder, String targetFolder, String relativeFolder) {
        if (null != overlay) {
            return overlay.copyMediaTo(folder, targetFolder, relativeFolder);
        }
        return false;
    }

    public boolean fromJson(JSONObject jsonObject) {
        if (null == jsonObject) return false;
        identifier = jsonObject.optString("identifier");
        groupId = jsonObject.optInt("groupId");
        overlay = new MediaOverlay();
        overlay.fromJson(jsonObject.optJSONObject("media"));
        this.timelineFrom = (float) jsonObject.optDouble("timelineFrom");
        // A negative start is clamped to 0, while a missing start stays NaN because NaN < 0 is
        // false.
        if (timelineFrom < 0) {
            timelineFrom = 0;
        }
        this.timelineTo = (float) jsonObject.optDouble("timelineTo");
        return true;
    }

    public void setContext(Context context) {
        if (null != overlay) {
            overlay.setContext(context);
        }
    }

    /**
     * Falls back to "overlay_" plus the hash code when there is no media id, and gives the item a
     * default span of 0 to 3000.
     */
    public void fromReplaceMedia(ReplaceMedia replaceMedia) {
        if (replaceMedia == null) return;
        if (null == replaceMedia.getMediaId()) {
            identifier = "overlay_" + replaceMedia.hashCode();
        } else {
            identifier = replaceMedia.getMediaId();
        }
        groupId = replaceMedia.getOutputIndex();
        replaceMedia.getMediaObject();
        timelineFrom = 0;
        timelineTo = 3000;
        overlay = new MediaOverlay();
        overlay.loadFromReplaceMedia(replaceMedia);
    }

    public JSONObject toJson() {

        JSONObject json = new JSONObject();

        try {
            json.put("identifier", identifier);
            json.put("groupId", groupId);
            if (null != overlay) {
                json.put("media", overlay.toJson());
            }
            json.put("timelineFrom", timelineFrom);
            json.put("timelineTo", timelineTo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
