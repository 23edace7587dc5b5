/*
 * Converts a sticker between its template JSON form and the editor's sticker objects. fromJson
 * reads the stored fields, and fromSticker derives them from a live sticker and its registered
 * style. buildSticker goes the other way: it registers a style for the sticker folder with
 * StickerManager and caches the built sticker. copyFiles copies the sticker image and its
 * config.json into a folder named by the MD5 of code, then points imageFolderPath there. Bounds
 * are stored divided by scale, and angle is stored with the opposite sign of the sticker's
 * rotation.
 */
package app.caption.model;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.StyleInfo;
import com.lannovo.uisdk.util.helper.CommonStyleUtils;
import com.vecore.base.http.MD5;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.models.FlipType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import app.editor.util.StickerManager;
import app.pe.util.AppUtils;
import util.media.AppPaths;

public class TemplateSticker {
    /**
     * 贴纸路径,
     */
    public String imageFolderPath;
    /**
     * 水平翻转
     */
    public boolean horizontalMirror;
    /**
     * 垂直翻转
     */
    public boolean verticalMirror;
    /**
     * 入场时间
     */
    public float timelineFrom;
    /**
     * 出场时间
     */
    public float timelineTo;

    /**
     * Style code; fromSticker sets it and copyFiles uses it for the image name and the MD5 folder
     * name, while fromJson and toJson leave it out.
     */
    public String code;

    public float opacity;
    public float scale;
    /**
     * Unscaled sticker size, as fractions of the parent when fromSticker had parent dimensions.
     */
    public GeometryInfo sizeBounds;
    /**
     * Sticker centre, as fractions of the parent when fromSticker had parent dimensions.
     */
    public GeometryInfo centerBounds;
    public int angle;
    public String networkCategoryId;
    public String networkResourceId;
    /**
     * Set once copyFiles has copied the files, so repeated calls return true without copying
     * again.
     */
    public boolean success;

    /**
     * Cache returned by buildSticker; while it is non-null, later calls return it unchanged.
     */
    public StickerInfo sticker;

    /**
     * Returns null when imageFolderPath is empty or the joined folder path is null. Otherwise it
     * registers a style whose pid is the hash of the folder path, so the sticker's style id finds
     * that style.
     */
    public StickerInfo buildSticker(String stickersPath) {
        if (sticker == null && !TextUtils.isEmpty(imageFolderPath)) {
            String folderPath = AppPaths.joinPath(stickersPath, imageFolderPath);
            if (folderPath == null)
                return sticker;
            StyleInfo styleInfo = new StyleInfo(false);
            styleInfo.isdownloaded = true;
            styleInfo.mlocalpath = folderPath;
            styleInfo.code = folderPath;
            styleInfo.caption = folderPath;
            styleInfo.pid = folderPath.hashCode();
            styleInfo.st = CommonStyleUtils.STYPE.special;
            styleInfo.index = styleInfo.caption.hashCode();
            styleInfo.category = networkCategoryId;
            styleInfo.resourceId = networkResourceId;
            File fileConfig = new File(styleInfo.mlocalpath, "config.json");
            CommonStyleUtils.loadStyle(fileConfig, styleInfo);
            StickerManager manager = StickerManager.getInstance();
            manager.addStyle(styleInfo);
            sticker = new StickerInfo();
            sticker.setId(AppUtils.nanoTimeSuffix());
            if (centerBounds != null && sizeBounds != null) {
                PointF pointF = centerBounds.getPoint();
                // The half extents are the stored size times scale, which inverts fromSticker.
                // Example: centre (0.5, 0.5), size (0.2, 0.1) and scale 1.5 give w 0.15 and h
                // 0.075, so the rect is (0.35, 0.425, 0.65, 0.575).
                float w = sizeBounds.width * scale / 2;
                float h = sizeBounds.height * scale / 2;
                sticker.setRectOriginal(new RectF(pointF.x - w, pointF.y - h, pointF.x + w, pointF.y + h));
            } else {
                // Fallback when either bounds object is unset; fromJson always creates both, so
                // this runs only when the fields were never filled.
                sticker.setRectOriginal(new RectF(0.3f, 0.3f, 0.7f, 0.7f));
            }
            sticker.setStyleId(styleInfo.pid);
            sticker.setDisf(scale);
            // The thumbnail path uses styleInfo.code as loadStyle left it.
            sticker.setCategory(networkCategoryId, styleInfo.mlocalpath + "/" + styleInfo.code + ".png");
            sticker.setResourceId(networkResourceId);
            sticker.setTimelineRange(AppUtils.secondsToMs(timelineFrom), AppUtils.secondsToMs(timelineTo));
            // Negated here to undo the sign flip in fromSticker.
            sticker.setRotateAngle(-angle);
            if (verticalMirror & horizontalMirror) {
                sticker.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (verticalMirror) {
                sticker.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            } else if (horizontalMirror) {
                sticker.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            }
        }
        return sticker;
    }


    /**
     * Copies the sticker image and config.json into scenesOutFolder/md5(code), and on success
     * points imageFolderPath at destPath/md5. Returns false when imageFolderPath is empty, when
     * the folder has neither code.jpg nor code.png, or when either copy reports an error.
     */
    public boolean copyFiles(String scenesInFolder, String scenesOutFolder, String destPath) {
        Log.e("TemplateSticker", "moveFile: " + scenesInFolder + " " + scenesOutFolder + " " + destPath + " imageFolderPath: " + imageFolderPath);
        if (TextUtils.isEmpty(imageFolderPath)) {
            return false;
        }
        if (success) {
            return true;
        }
        // Set before the copies so the onError callbacks can clear it; the copies are synchronous,
        // so they have finished by each check.
        success = true;
        String md5 = MD5.getMD5(code);
        File stickerFolder = new File(scenesOutFolder, md5);
        AppPaths.ensureDir(stickerFolder, true);
        String zipFolder = AppPaths.toPath(stickerFolder);
        // The .jpg is tried first; the .png is used only when the .jpg is absent.
        File imageFile = new File(imageFolderPath, code + ".jpg");
        if (!FileUtils.isExist(imageFile)) {
            imageFile = new File(imageFolderPath, code + ".png");
            if (!FileUtils.isExist(imageFile)) {
                success = false;
                return false;
            }
        }
        FileUtils.syncCopyFile(imageFile, new File(zipFolder, imageFile.getName()), new FileUtils.IExport2() {
            @Override
            public boolean onProgress(int position, int total) {
                return false;
            }

            @Override
            public void onError() {
                success = false;
            }
        });
        if (!success) {
            return false;
        }
        imageFile = new File(imageFolderPath, "config.json");
        FileUtils.syncCopyFile(imageFile, new File(zipFolder, imageFile.getName()), new FileUtils.IExport2() {
            @Override
            public boolean onProgress(int position, int total) {
                return false;
            }

            @Override
            public void onError() {
                success = false;
            }
        });
        if (!success) {
            return false;
        }
        imageFolderPath = destPath + "/" + md5;
        return true;
    }

    /**
     * Returns false only for a null object. Missing numbers come back as NaN from optDouble. A NaN
     * timelineFrom passes the check below, which clamps only values under zero to 0.
     */
    public boolean fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return false;
        imageFolderPath = jsonObject.optString("imageFolderPath");
        horizontalMirror = jsonObject.optBoolean("isHorizontalMirror");
        verticalMirror = jsonObject.optBoolean("isVerticalMirror");
        timelineFrom = (float) jsonObject.optDouble("timelineFrom");
        if (timelineFrom < 0)
            timelineFrom = 0;
        timelineTo = (float) jsonObject.optDouble("timelineTo");
        opacity = (float) jsonObject.optDouble("opacity");
        scale = (float) jsonObject.optDouble("scale");
        sizeBounds = new GeometryInfo();
        sizeBounds.parseJson(jsonObject.optJSONObject("sizeF"));
        centerBounds = new GeometryInfo();
        centerBounds.parseJson(jsonObject.optJSONObject("centerF"));
        angle = jsonObject.optInt("angle");
        networkCategoryId = jsonObject.optString("networkCategoryId");
        networkResourceId = jsonObject.optString("networkResourceId");
        return true;
    }


    /**
     * Returns false when the sticker is null or its style is not registered with StickerManager.
     * The mirror flags are only ever set to true here, and opacity is always 1.
     */
    public boolean fromSticker(StickerInfo sticker1) {
        if (sticker1 == null)
            return false;
        StickerManager stickerManager = StickerManager.getInstance();
        StyleInfo styleInfo = stickerManager.getStyle(sticker1.getStyleId(), sticker1.getResourceId());
        if (styleInfo == null) {
            return false;
        }
        Log.e("TemplateSticker", "setData: " + sticker1.getCategory() + ">" + sticker1.getResourceId());
        imageFolderPath = styleInfo.mlocalpath;
        code = styleInfo.code;
        FlipType flipType = sticker1.getFlipType();
        if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            verticalMirror = true;
            horizontalMirror = true;
        } else if (flipType == FlipType.FLIP_TYPE_VERTICAL) {
            verticalMirror = true;
        } else if (flipType == FlipType.FLIP_TYPE_HORIZONTAL) {
            horizontalMirror = true;
        }
        timelineFrom = AppUtils.longMsToSeconds(sticker1.getStart());
        timelineTo = AppUtils.longMsToSeconds(sticker1.getEnd());
        opacity = 1f;
        scale = sticker1.getDisf();
        RectF rectF = sticker1.getRectOriginal();
        if (rectF != null) {
            sizeBounds = new GeometryInfo();
            centerBounds = new GeometryInfo();
            // Without parent dimensions, or when the rect is under 10 on a side and so is taken as
            // already normalised, the rect is kept as is; otherwise it is divided by the parent
            // size. Example: a 200 by 100 rect in a 1000 by 500 parent with scale 2 gives size
            // (0.1, 0.1). Both branches divide by scale, so a zero scale gives infinite or NaN
            // sizes.
            if (sticker1.getParentWidth() <= 0 || sticker1.getParentHeight() <= 0 || rectF.width() < 10 || rectF.height() < 10) {
                sizeBounds.setSize(rectF.width() / scale, rectF.height() / scale);
                centerBounds.setPoint(new PointF(rectF.centerX(), rectF.centerY()));
            } else {
                sizeBounds.setSize(rectF.width() / sticker1.getParentWidth() / scale, rectF.height() / sticker1.getParentHeight() / scale);
                centerBounds.setPoint(new PointF(rectF.centerX() / sticker1.getParentWidth(), rectF.centerY() / sticker1.getParentHeight()));
            }
        }
        // Brings the rotation into -180..180 and negates it. Example: 270 stays 270, becomes -90,
        // and is stored as 90. For -450 the int remainder gives -90, the shift gives 270, and it
        // is also stored as 90.
        angle = ((int) sticker1.getRotateAngle() % 360 + 360) % 360;
        if (angle > 180) {
            angle -= 360;
        }
        angle = -angle;
        networkCategoryId = sticker1.getCategory();
        networkResourceId = sticker1.getResourceId();
        return true;
    }

    /**
     * Writes what fromJson reads, or an empty object when imageFolderPath is empty. hidePosition
     * and hideSize are called on the fields themselves, so any change they make lasts after toJson
     * returns.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(imageFolderPath))
            return jsonObject;
        try {
            jsonObject.put("imageFolderPath", imageFolderPath);
            jsonObject.put("isHorizontalMirror", horizontalMirror);
            jsonObject.put("isVerticalMirror", verticalMirror);
            jsonObject.put("timelineFrom", timelineFrom);
            jsonObject.put("timelineTo", timelineTo);
            jsonObject.put("opacity", opacity);
            jsonObject.put("scale", scale);
            if (sizeBounds != null) {
                sizeBounds.hidePosition();
                jsonObject.put("sizeF", sizeBounds.toJson());
            }
            if (centerBounds != null) {
                centerBounds.hideSize();
                jsonObject.put("centerF", centerBounds.toJson());
            }

            jsonObject.put("angle", angle);
            jsonObject.put("networkCategoryId", networkCategoryId);
            jsonObject.put("networkResourceId", networkResourceId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
