/*
 * Holds the path, time span, locking type and group of one overlay, filled from JSON, from an
 * OverlayItem or from the first media of a TemplateScene. toJson writes the same keys fromJson
 * reads, with the locking type stored as an ordinal.
 */
package app.caption.model;

import com.lannovo.album.uisdk.bean.template.LockingType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OverlayTimeRange {
    public String path;
    public float timelineFrom;
    public float timelineTo;

    public LockingType lockingType;
    public int groupId;

    public boolean fromJson(JSONObject jsonObject) {
        if (null == jsonObject) return false;
        path = jsonObject.optString("path");
        timelineFrom = (float) jsonObject.optDouble("timelineFrom");
        timelineTo = (float) jsonObject.optDouble("timelineTo");
        final int type = jsonObject.optInt("replaceType");
        lockingType = LockingType.values()[type];
        groupId = jsonObject.optInt("groupId");
        return true;
    }

    /**
     * The group id is copied even when the item has no overlay; the span, locking type and path
     * need the overlay.
     */
    public void copyFromItem(OverlayItem item) {
        if (item == null) return;
        groupId = item.groupId;
        if (null == item.overlay) return;
        this.timelineFrom = item.timelineFrom;
        this.timelineTo = item.timelineTo;
        this.lockingType = item.overlay.lockingType;
        this.path = item.overlay.path;
    }

    /**
     * Returns the end time so the caller can pass it as the next start. With media present,
     * timelineTo is set to 1000 whatever the start is. With an empty list only groupId changes and
     * the given start comes back.
     */
    public float fromGroup(TemplateScene scene, float timelineFrom) {
        if (scene == null) return timelineFrom;
        groupId = scene.groupId;
        ArrayList<MediaOverlay> mediaList = scene.getMediaList();
        if (mediaList.size() > 0) {
            MediaOverlay overlay = mediaList.get(0);
            lockingType = overlay.lockingType;
            path = overlay.path;
            this.timelineFrom = timelineFrom;
            // Builds and caches the first overlay's image object with a null template root.
            overlay.buildImageObject(null);
            this.timelineTo = 1000;
            return this.timelineTo;
        }
        return timelineFrom;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("path", path);
            json.put("timelineFrom", timelineFrom);
            json.put("timelineTo", timelineTo);
            json.put("replaceType", lockingType == null ? 0 : lockingType.ordinal());
            json.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
