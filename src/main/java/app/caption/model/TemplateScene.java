/*
 * Holds one template scene: a list of media overlays plus one background, chosen by type, that is
 * a colour, an image file or a blurred copy of an overlay's media. fromJson and fromReplaceMedia
 * fill the fields, and toJson writes them back. copyFiles copies the scene's files into an export
 * folder and rewrites imagePath to point under destPath. buildScene and buildReplaceMedia turn the
 * fields into engine objects and cache them in scene and replaceMedia, so run them only once the
 * fields are final. success caches a finished copy in the same way.
 */
package app.caption.model;

import android.content.Context;
import android.text.TextUtils;

import com.lannovo.album.uisdk.bean.template.LockingType;
import com.lannovo.album.uisdk.bean.template.ReplaceType;
import com.lannovo.uisdk.bean.template.ReplaceMedia;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.AspectRatioFitMode;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;
import com.vecore.models.VisualFilterConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pe.util.AppUtils;
import util.media.AppPaths;

public class TemplateScene {
    /**
     * Overlays in template order; the list is final and is refilled in place by fromJson and
     * fromReplaceMedia.
     */
    public final ArrayList<MediaOverlay> mediaList = new ArrayList<>();

    public String identifier;
    public boolean isDefault;
    public int groupId;
    /**
     * 背景类型 0 颜色 1 图片 2 模糊
     */
    public int type;
    public ColorInfo2 color;
    /**
     * 模糊程度
     */
    public float blurIntensity;
    public String imagePath;
    /**
     * Cache filled by buildScene; while it is non-null, buildScene returns it unchanged whatever
     * scenesPath is passed.
     */
    public PEScene scene;
    /**
     * Cache filled by buildReplaceMedia, with the same rule as scene.
     */
    public ReplaceMedia replaceMedia;
    /**
     * Set by copyFiles once every file is copied, so later calls skip the copy; it is reset to
     * false on a failure so that a later call retries.
     */
    public boolean success;

    public ArrayList<MediaOverlay> getMediaList() {
        return mediaList;
    }

    /**
     * Builds the replace entry, with imageIndex as source index and groupId as output index. Each
     * overlay that yields an image object creates a fresh entry, so the result reflects the last
     * such overlay. Null comes back when none does or mediaList is empty.
     */
    public ReplaceMedia buildReplaceMedia(int imageIndex, String scenesPath) {
        if (replaceMedia == null) {
            for (int i = 0; i < mediaList.size(); i++) {
                MediaOverlay media = mediaList.get(i);
                if (media != null) {
                    PEImageObject imageObject = media.buildImageObject(scenesPath);
                    if (imageObject == null)
                        continue;
                    replaceMedia = new ReplaceMedia(ReplaceType.TypeScene);
                    replaceMedia.setLockingType(media.lockingType);
                    replaceMedia.setSortOrder(AppUtils.secondsToMs(1f));
                    replaceMedia.setSourceIndex(imageIndex);
                    replaceMedia.setOutputIndex(groupId);
                    replaceMedia.setText(imageObject.getMediaPath());
                    //锁定
                    if (media.lockingType == LockingType.Locking) {
                        // Only a locked overlay is marked checked and keeps its image object
                        // attached.
                        replaceMedia.setChecked(true);
                        replaceMedia.setMediaObject(imageObject);
                    }
                    // The background follows type: 0 takes the colour, 1 an image resolved against
                    // scenesPath, 2 a copy of this overlay's own media with the blur filter. Any
                    // other value leaves no background.
                    if (type == 0) {
                        if (color != null) {
                            // The colour's ARGB int is stored in the layer index, and
                            // fromReplaceMedia reads it back from there.
                            replaceMedia.setLayerIndex(color.toArgb(scenesPath));
                        }
                    } else if (type == 1) {//图片背景
                        if (!TextUtils.isEmpty(imagePath)) {
                            try {
                                String fullPath = AppPaths.joinPath(scenesPath, imagePath);
                                PEImageObject image = new PEImageObject(fullPath);
                                image.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                                replaceMedia.setMaskImage(image);
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (type == 2) {
                        try {
                            //高斯模糊
                            PEImageObject image = new PEImageObject(imageObject.getMediaPath());
                            // fromReplaceMedia looks for this same filter id to tell a blur
                            // background from an image background.
                            image.changeFilterList(Collections.singletonList(
                                    new VisualFilterConfig(65548, blurIntensity)));
                            replaceMedia.setMaskImage(image);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return replaceMedia;
    }

    /**
     * Adds each overlay's image object to a new scene, then the background chosen by type. With an
     * empty mediaList nothing is built and null is returned.
     */
    public PEScene buildScene(String scenesPath) {
        if (scene == null) {
            if (mediaList.size() > 0) {
                scene = new PEScene();
                // Ends up holding what the last overlay returned, so a blur background copies that
                // overlay's media. The blur is skipped when that overlay yields null, even if
                // earlier ones did not.
                PEImageObject mediaObject = null;
                for (MediaOverlay media : mediaList) {
                    mediaObject = media.buildImageObject(scenesPath);
                    if (mediaObject != null)
                        scene.setPEImage(mediaObject);
                }
                if (type == 0) {//颜色背景
                    if (color != null) {
                        scene.setBackground(color.toArgb(scenesPath));
                    }
                } else if (type == 1) {//图片背景
                    if (!TextUtils.isEmpty(imagePath)) {
                        try {
                            String fullPath = AppPaths.joinPath(scenesPath, imagePath);
                            PEImageObject image = new PEImageObject(fullPath);
                            image.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                            scene.setBackground(image);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type == 2) {//模糊
                    if (mediaObject != null) {
                        try {
                            //高斯模糊
                            PEImageObject image = new PEImageObject(mediaObject.getMediaPath());
                            image.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                            image.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
                            // Copying the clip and angle gives the blurred background the same
                            // crop and rotation as the foreground image.
                            image.setClipRectF(mediaObject.getClipRectF());
                            image.setShowAngle(mediaObject.getShowAngle());
                            image.changeFilterList(Collections.singletonList(
                                    new VisualFilterConfig(65548, blurIntensity)));
                            scene.setBackground(image);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return scene;
    }


    /**
     * Copies every overlay's media, then the background image, into scenesOutFolder, and returns
     * false at the first failure. On success imagePath becomes destPath plus the file name, so a
     * later toJson or buildScene sees the exported location. Example: /data/bg/sky.jpg with
     * destPath scenes becomes scenes/sky.jpg.
     */
    public boolean copyFiles(String scenesInFolder, String scenesOutFolder, String destPath) {
        if (success) {
            return true;
        }
        // Set before copying so the onError callback can clear it; the check below reads it back.
        success = true;
        String imageName = null;
        for (int i = 0; i < mediaList.size(); i++) {
            MediaOverlay overlay = mediaList.get(i);
            if (!overlay.copyMediaTo(scenesInFolder, scenesOutFolder, destPath)) {
                success = false;
                return false;
            }
        }
        if (!TextUtils.isEmpty(imagePath)) {//图片背景
            // imagePath is used as it stands, not joined with scenesInFolder; only its file name
            // is kept for the target.
            File file = new File(imagePath);
            imageName = file.getName();
            //同步导出
            FileUtils.syncCopyFile(file, new File(scenesOutFolder, imageName), new FileUtils.IExport2() {
                @Override
                public boolean onProgress(int position, int total) {
                    return false;
                }

                @Override
                public void onError() {
                    success = false;
                }
            });
            // Reading success here relies on the copy being synchronous, so onError has already
            // run if it is going to.
            if (!success) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(imageName)) {
            imagePath = destPath + "/" + imageName;
        }
        return true;
    }

    /**
     * Returns false only for a null object, and overlays that fail to parse are dropped. Missing
     * keys take the org.json defaults: an empty string, false, 0, or NaN for blurIntensity.
     */
    public boolean fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return false;
        identifier = jsonObject.optString("identifier");
        isDefault = jsonObject.optBoolean("isDefault");
        groupId = jsonObject.optInt("groupId");
        // Cleared first so that a second call does not append to the earlier overlays.
        mediaList.clear();
        JSONArray jsonArray = jsonObject.optJSONArray("media");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                MediaOverlay overlay = new MediaOverlay();
                if (overlay.fromJson(jsonArray.optJSONObject(i))) {
                    mediaList.add(overlay);
                }
            }
        }
        JSONObject jsonBackground = jsonObject.optJSONObject("background");
        if (jsonBackground != null) {
            // A background without a type reads as 0, the colour background; the background fields
            // change only when a background object is present.
            type = jsonBackground.optInt("type");
            color = new ColorInfo2();
            color.parseJson(jsonBackground.optJSONObject("color"));
            blurIntensity = (float) jsonBackground.optDouble("blurIntensity");
            imagePath = jsonBackground.optString("imagePath");
        }
        return true;
    }

    /**
     * Hands the context to every overlay in the current list, so it must be repeated after
     * fromJson or fromReplaceMedia replace the list.
     */
    public void prepareMedia(Context context) {
        for (int i = 0; i < mediaList.size(); i++) {
            MediaOverlay overlay = mediaList.get(i);
            overlay.setContext(context);
        }
    }

    /**
     * Rebuilds a one-overlay scene from an edited replace entry by reversing buildReplaceMedia. A
     * mask image with the blur filter gives type 2, a mask image without it gives type 1 with its
     * path, and a colour in the layer index gives type 0. With none of these, type and the
     * background fields keep their earlier values.
     */
    public void fromReplaceMedia(ReplaceMedia replaceMedia) {
        if (replaceMedia == null)
            return;
        identifier = "scene_" + AppUtils.nanoTimeSuffix();
        mediaList.clear();
        MediaOverlay overlay = new MediaOverlay();
        overlay.loadFromReplaceMedia(replaceMedia);
        groupId = replaceMedia.getOutputIndex();
        mediaList.add(overlay);
        PEImageObject imageObject = replaceMedia.getMaskImage();
        if (imageObject != null) {
            // Here 0 marks that no blur filter has been found yet; it is turned into 1 only if the
            // scan ends without a match.
            type = 0;
            List<VisualFilterConfig> filterList = imageObject.getFilterList();
            for (VisualFilterConfig config : filterList) {
                //模糊滤镜
                if (config.getId() == 65548) {
                    // The blur strength is taken from the filter's default value.
                    blurIntensity = config.getDefaultValue();
                    type = 2;
                    break;
                }
            }
            if (type == 0) {
                type = 1;
                imagePath = imageObject.getMediaPath();
            }
        } else if (replaceMedia.getLayerIndex() != Integer.MIN_VALUE) {
            // Integer.MIN_VALUE in the layer index means no colour.
            type = 0;
            color = new ColorInfo2();
            color.setArgb(replaceMedia.getLayerIndex());
        }
    }

    /**
     * Writes the layout that fromJson reads; a scene without overlays yields an empty object. On a
     * JSON error the error is printed and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        if (mediaList.size() <= 0)
            return jsonObject;
        try {
            jsonObject.put("identifier", identifier);
            jsonObject.put("isDefault", isDefault);
            jsonObject.put("groupId", groupId);

            JSONArray jsonArray = new JSONArray();
            for (MediaOverlay overlay : mediaList) {
                jsonArray.put(overlay.toJson());
            }
            jsonObject.put("media", jsonArray);
            JSONObject jsonBackground = new JSONObject();
            jsonBackground.put("type", type);
            if (this.color != null)
                jsonBackground.put("color", this.color.toJson());
            jsonBackground.put("blurIntensity", blurIntensity);
            jsonBackground.put("imagePath", imagePath);
            jsonObject.put("background", jsonBackground);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "TemplateScenes{" +
                "identifier='" + identifier + '\'' +
                ", isDefault=" + isDefault +
                ", groupId=" + groupId +
                ", mediaList=" + mediaList +
                ", type=" + type +
                ", color=" + color +
                ", blurIntensity=" + blurIntensity +
                ", imagePath='" + imagePath + '\'' +
                ", mScene=" + scene +
                ", mSuccess=" + success +
                '}';
    }
}
