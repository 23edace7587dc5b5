/*
 * Holds a template's descriptive data and writes it to JSON or reads it back: name, description,
 * creation time, cover and video file names, the numbers of pictures, videos and texts it needs, a
 * draft flag, a duration and a pixel size. The JSON uses its own key names: "ver" for version and
 * snake_case for the need counts. Width and height are nested in a "size" object.
 */
package app.caption.model;

import org.json.JSONException;
import org.json.JSONObject;

import util.media.AppPaths;

/**
 * @ 模板信息
 */
public class TemplateBase {

    public int version;
    public String name;
    public String description;
    public long creationTime;
    public String cover;
    public String video;
    public int pictureNeed;
    public int videoNeed;
    public int textNeed;
    public boolean draft;
    public float duration;
    public int width;
    public int height;

    /**
     * A new template starts as a version-2 draft stamped with the current time, and expects
     * cover.jpg and video.mp4 in its folder.
     */
    public TemplateBase() {
        version = 2;
        cover = "cover.jpg";
        video = "video.mp4";
        pictureNeed = 0;
        videoNeed = 0;
        textNeed = 0;
        draft = true;
        creationTime = System.currentTimeMillis();
    }

    public String getCoverPath(String path) {
        // cover is a file name relative to the template folder passed in, so the default gives
        // that folder joined with cover.jpg.
        return AppPaths.joinPath(path, cover);
    }

    /**
     * Adds keys to the object passed in and returns that same object, so a caller can combine
     * these keys with its own.
     */
    public JSONObject toJson(JSONObject json) {
        try {
            json.put("ver", version);
            json.put("name", name);
            json.put("description", description);
            json.put("creationTime", creationTime);
            json.put("cover", cover);
            json.put("video", video);
            json.put("picture_need", pictureNeed);
            json.put("video_need", videoNeed);
            json.put("text_need", textNeed);
            json.put("draft", draft);
            json.put("duration", duration);
            JSONObject size = new JSONObject();
            size.put("width", width);
            size.put("height", height);
            json.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A missing string gives "", a missing int 0, a missing draft false, and a missing duration
     * NaN.
     */
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        version = json.optInt("ver");
        name = json.optString("name");
        description = json.optString("description");
        creationTime = json.optLong("creationTime");

        cover = json.optString("cover");
        video = json.optString("video");
        pictureNeed = json.optInt("picture_need");
        videoNeed = json.optInt("video_need");
        textNeed = json.optInt("text_need");
        draft = json.optBoolean("draft");

        duration = (float) json.optDouble("duration");

        JSONObject size = json.optJSONObject("size");
        // Without a size object, width and height keep their current values instead of being
        // reset.
        if (size != null) {
            width = size.optInt("width");
            height = size.optInt("height");
        }
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from both the field names and the JSON keys.
        return "TemplateBase{" +
                "mVersion=" + version +
                ", mName='" + name + '\'' +
                ", mDescription='" + description + '\'' +
                ", mCreateTime=" + creationTime +
                ", mCover='" + cover + '\'' +
                ", mVideo='" + video + '\'' +
                ", mPictureNeed=" + pictureNeed +
                ", mVideoNeed=" + videoNeed +
                ", mTextNeed=" + textNeed +
                ", mIsDraft=" + draft +
                ", mDuration=" + duration +
                ", mWidth=" + width +
                ", mHeight=" + height +
                '}';
    }
}
