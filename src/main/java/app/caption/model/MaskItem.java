/*
 * Holds a mask's shape parameters and a list of time-stamped MaskAnimate keyframes, and converts
 * them to and from JSON. The parameters are size, center, four corners, feather, rotation, corner
 * radius, inversion and edge size; keyframes carry the same ones plus an edge color. Size
 * geometries are saved without position and point geometries without size, by setting the hide
 * flags on the objects themselves. copyFolder copies the mask's "file" folder to a new place once
 * and repoints folderPath at the copy.
 */
package app.caption.model;

import android.text.TextUtils;

import com.vecore.base.lib.utils.FileUtils;
import com.vecore.models.MaskObject;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ 遮罩
 */
public class MaskItem {

    /**
     * Used as the destination folder name in copyFolder.
     */
    public String name;
    /**
     * When this is empty, toJson returns an empty object and copyFolder returns false.
     */
    public String folderPath;
    public GeometryInfo sizeF;//大小，距离
    public float distance;
    public float cornerRadius;
    public float degrees;
    public float featherStep;//羽化
    public boolean invert;
    public GeometryInfo centerF;
    public ArrayList<MaskAnimate> animates;
    public float edgeSize;
    public GeometryInfo topLeft;
    public GeometryInfo topRight;
    public GeometryInfo bottomRight;
    public GeometryInfo bottomLeft;

    /**
     * Marks that copyFolder has already copied or is copying; the copy's onError callback clears
     * it.
     */
    public boolean copied;
    public MaskObject maskObject;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Without a folder nothing else is written, so every other field is lost on save.
        if (TextUtils.isEmpty(folderPath)) {
            return json;
        }
        try {
            json.put("folderPath", folderPath);
            if (sizeF != null) {
                // hidePosition stays set on sizeF, so every later toJson of this GeometryInfo also
                // drops x and y.
                sizeF.hidePosition();
                json.put("sizeF", sizeF.toJson());
            }
            json.put("distance", distance);
            json.put("featherStep", featherStep);
            json.put("cornerRadius", cornerRadius);
            json.put("degrees", degrees);
            json.put("invert", invert);

            if (centerF != null) {
                // The center and the corners keep only x and y; their size stays hidden for later
                // saves too.
                centerF.hideSize();
                json.put("centerF", centerF.toJson());
            }
            // An empty list is not written, so it reads back as null rather than as an empty list.
            if (animates != null && animates.size() > 0) {
                JSONArray array = new JSONArray();
                for (MaskAnimate animate : animates) {
                    array.put(animate.toJson());
                }
                json.put("animates", array);
            }
            json.put("edgeSize", edgeSize);
            if (topLeft != null) {
                topLeft.hideSize();
                json.put("topLeft", topLeft.toJson());
            }
            if (topRight != null) {
                topRight.hideSize();
                json.put("topRight", topRight.toJson());
            }
            if (bottomRight != null) {
                bottomRight.hideSize();
                json.put("bottomRight", bottomRight.toJson());
            }
            if (bottomLeft != null) {
                bottomLeft.hideSize();
                json.put("bottomLeft", bottomLeft.toJson());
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
        folderPath = json.optString("folderPath");
        sizeF = new GeometryInfo();
        // sizeF and centerF become null when their key is missing, but the four corners below are
        // always created and keep the GeometryInfo defaults when their keys are missing.
        if (!sizeF.parseJson(json.optJSONObject("sizeF"))) {
            sizeF = null;
        }
        // Missing numbers read as NaN, and a missing invert reads as false.
        distance = (float) json.optDouble("distance");
        cornerRadius = (float) json.optDouble("cornerRadius");
        featherStep = (float) json.optDouble("featherStep");
        degrees = (float) json.optDouble("degrees");
        invert = json.optBoolean("invert");

        centerF = new GeometryInfo();
        if (!centerF.parseJson(json.optJSONObject("centerF"))) {
            centerF = null;
        }

        JSONArray array = json.optJSONArray("animates");
        if (array != null) {
            // Every array slot gets an animate, even a slot that is not an object; that animate's
            // parseJson returns false and leaves default fields.
            animates = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                MaskAnimate animate = new MaskAnimate();
                animate.parseJson(array.optJSONObject(i));
                animates.add(animate);
            }
        }
        edgeSize = (float) json.optDouble("edgeSize");

        topLeft = new GeometryInfo();
        topLeft.parseJson(json.optJSONObject("topLeft"));
        topRight = new GeometryInfo();
        topRight.parseJson(json.optJSONObject("topRight"));
        bottomRight = new GeometryInfo();
        bottomRight.parseJson(json.optJSONObject("bottomRight"));
        bottomLeft = new GeometryInfo();
        bottomLeft.parseJson(json.optJSONObject("bottomLeft"));
        return true;
    }

    public boolean applyMask(MaskObject captionLite) {
        return false;
    }

    public MaskObject getMaskObject(String newPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return maskObject;
        }
        return maskObject;
    }

    public boolean copyFolder(String folderPath, String oldFolder, String newFolder) {
        // Both the current folder in this.folderPath and the destination oldFolder must be
        // non-empty.
        if (TextUtils.isEmpty(oldFolder) || TextUtils.isEmpty(this.folderPath)) {
            return false;
        }
        //已经尝试复制
        if (copied) {
            return true;
        }
        // Set before the copy so that onError can clear it; the check after the call reads the
        // outcome.
        copied = true;
        // Copies the subfolder "file" of the current folder to oldFolder/name: with oldFolder
        // "tmp" and name "m1" the destination is tmp/m1, and folderPath then becomes newFolder +
        // "/m1".
        File file = new File(this.folderPath, "file");
        FileUtils.syncCopyFolder(file, new File(oldFolder, name), new FileUtils.IExport2() {
            @Override
            public boolean onProgress(int progress, int total) {
                return false;
            }

            @Override
            public void onError() {
                copied = false;
            }
        });
        if (!copied) {
            return false;
        }
        this.folderPath = newFolder + "/" + name;
        return true;
    }


    /**
     * One keyframe of the mask at atTime, with the same shape fields as the mask plus an edge
     * color.
     */
    public static class MaskAnimate {
        public GeometryInfo sizeF;
        public float distance;
        public float cornerRadius;
        public float degrees;
        public float featherStep;
        public boolean invert;
        public float atTime;
        public GeometryInfo centerF;
        public float edgeSize;
        public ColorInfo2 edgeColor;
        public GeometryInfo topLeft;
        public GeometryInfo topRight;
        public GeometryInfo bottomRight;
        public GeometryInfo bottomLeft;

        /**
         * Like MaskItem.toJson, this sets the hide flags on its geometries, but it writes even
         * when no folder is known and adds atTime and edgeColor.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                if (sizeF != null) {
                    sizeF.hidePosition();
                    json.put("sizeF", sizeF.toJson());
                }
                json.put("distance", distance);
                json.put("cornerRadius", cornerRadius);
                json.put("degrees", degrees);
                json.put("featherStep", featherStep);
                json.put("invert", invert);
                json.put("atTime", atTime);
                if (centerF != null) {
                    centerF.hideSize();
                    json.put("centerF", centerF.toJson());
                }
                json.put("edgeSize", edgeSize);
                if (edgeColor != null) {
                    json.put("edgeColor", edgeColor.toJson());
                }
                if (topLeft != null) {
                    topLeft.hideSize();
                    json.put("topLeft", topLeft.toJson());
                }
                if (topRight != null) {
                    topRight.hideSize();
                    json.put("topRight", topRight.toJson());
                }
                if (bottomRight != null) {
                    bottomRight.hideSize();
                    json.put("bottomRight", bottomRight.toJson());
                }
                if (bottomLeft != null) {
                    bottomLeft.hideSize();
                    json.put("bottomLeft", bottomLeft.toJson());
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

            // Unlike MaskItem.parseJson, every geometry here is always created, so none is null
            // after parsing; a missing key leaves the GeometryInfo defaults.
            sizeF = new GeometryInfo();
            sizeF.parseJson(json.optJSONObject("sizeF"));

            distance = (float) json.optDouble("distance");
            cornerRadius = (float) json.optDouble("cornerRadius");
            featherStep = (float) json.optDouble("featherStep");
            degrees = (float) json.optDouble("degrees");
            invert = json.optBoolean("invert");
            atTime = (float) json.optDouble("atTime");
            centerF = new GeometryInfo();
            centerF.parseJson(json.optJSONObject("centerF"));

            edgeSize = (float) json.optDouble("edgeSize");

            edgeColor = new ColorInfo2();
            // With no edgeColor key, the color keeps zero channels, because ColorInfo2.parseJson
            // returns false on null without touching them.
            edgeColor.parseJson(json.optJSONObject("edgeColor"));

            topLeft = new GeometryInfo();
            topLeft.parseJson(json.optJSONObject("topLeft"));
            topRight = new GeometryInfo();
            topRight.parseJson(json.optJSONObject("topRight"));
            bottomRight = new GeometryInfo();
            bottomRight.parseJson(json.optJSONObject("bottomRight"));
            bottomLeft = new GeometryInfo();
            bottomLeft.parseJson(json.optJSONObject("bottomLeft"));
            return true;
        }
    }

}
