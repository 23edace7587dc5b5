/*
 * Turns one image overlay's settings into a configured PEImageObject and back again, copies its
 * media into a target folder, and stores it as JSON. fromJson or loadFromImageObject fill the
 * public fields, and buildImageObject later reads them once to build the image object and caches
 * it. The filter list, chroma key, crop, show rectangle, tag and mask are all set on that object.
 * copyMediaTo only works after the object exists and a context is set, and it rewrites path and
 * filterPath to relative names only when every copy has succeeded. toJson writes the same keys
 * that fromJson reads, including the "rotate" and "segementType" spellings.
 */
package app.caption.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import app.editor.util.CollageTagUtils;
import app.template.scan.BlendModes;
import util.media.AppPaths;

import com.lannovo.album.uisdk.bean.template.LockingType;
import com.lannovo.uisdk.bean.model.IMediaParamImp;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.uisdk.bean.template.ReplaceMedia;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.FlipType;
import com.vecore.models.MaskObject;
import com.vecore.models.PEImageObject;
import com.vecore.models.VisualFilterConfig;
import com.vecore.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaOverlay {
    public String path;//资源路径或者收集路径
    /**
     * Re-entry guard and failure flag for copyMediaTo; the copy callbacks set it back to false on
     * error.
     */
    public boolean copyInProgress;
    public boolean horizontalMirror;
    public boolean verticalMirror;
    /**
     * Set to 11 by loadFromImageObject when it finds a file-based filter, and buildImageObject
     * tests for that same value when filterPath is empty.
     */
    public int filterType;
    public String filterPath;
    public float filterIntensity;
    public String filterCategoryId;
    public String filterResourceId;
    public float blurIntensity;// 模糊
    public float beautyBlurIntensity;// 美肤模糊
    public float beautyToneIntensity;// 美肤亮肤
    public float beautyThinFaceIntensity;// 瘦脸
    public float beautyBigEyeIntensity;// 大眼
    public float beautyBrightIntensity;// 美白
    //抠图
    public float cutoutAlphaLower;//透明度小于该阈值时为透明，[0,1]
    public float cutoutEdgeSize;//边缘半径[0,10]
    public float cutoutAlphaUpper;//透明度大于该阈值时为不透明，[0,1]
    public float cutoutFactor;//边界渐变层次,[0,1]
    public int cutoutColor = Color.TRANSPARENT;//抠图颜色
    public float sharpness = 0f;//锐化 -4f ~ 4f
    public float vignette;//暗角
    public float saturation = 1f; /**< 饱和度*/
    public float contrast = 1f;   /**< 对比度*/
    public float brightness = 0f; /**< 曝度*/
    public float whiteBalance = 0f;/**< 色温白平衡*/
    public float tint = 0f;/**着色*/
    public float highlight = 0f;// 高光
    public float shadows = 0f; // 阴影
    public float alpha = 1f;
    /**
     * Normalized to the image size; buildImageObject multiplies it by the image's pixel width and
     * height before clipping.
     */
    public final GeometryInfo cropRect = new GeometryInfo();//[0,1]
    /**
     * Also normalized, but passed to setShowRectF unchanged.
     */
    public final GeometryInfo showRect = new GeometryInfo();//[0,1]
    public int showAngle;//  角度 [0,360]
    public int blendType;// 混合类型
    //图片对象
    public PEImageObject imageObject;
    //蒙版
    public MaskItem mask;
    public int segmentType;
    /**
     * Needed only by copyMediaTo to resolve a content Uri to a file path; without it that method
     * returns false.
     */
    public Context context;
    //是否锁定
    public LockingType lockingType = LockingType.LockingNone;

    /**
     * Builds the image object on the first call only and returns the cached one after that, so
     * later field changes are not applied. If the constructor throws InvalidArgumentException,
     * null is returned and the next call tries again.
     */
    public PEImageObject buildImageObject(String templateRootPath) {
        if (imageObject == null) {
            String realPath = AppPaths.joinPath(templateRootPath, path);
            try {
                imageObject = new PEImageObject(realPath);
                //镜像
                if (verticalMirror && horizontalMirror) {
                    imageObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
                } else if (verticalMirror) {
                    imageObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
                } else if (horizontalMirror) {
                    imageObject.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                }
                ArrayList<VisualFilterConfig> filters;
                imageObject.setBlendParameters(BlendModes.getBlendParams(blendType));

                //构建滤镜
                IMediaParamImp param = new IMediaParamImp();
                filters = new ArrayList<>();
                // The shared adjustment filter is added only when some value differs from neutral
                // (sharpness 0, saturation and contrast 1, the rest 0). A NaN tint, highlight or
                // shadows alone does not trigger it.
                if (sharpness != 0.f || saturation != 1.f || contrast != 1.f || brightness != 0.f || whiteBalance != 0f
                        || (tint != 0f && !Float.isNaN(tint))
                        || (highlight != 0f && !Float.isNaN(highlight))
                        || (shadows != 0f && !Float.isNaN(shadows))) {
                    VisualFilterConfig filter = new VisualFilterConfig(0);
                    filter.setBrightness(brightness);
                    filter.setContrast(contrast);
                    filter.setSaturation(saturation);
                    // Sharpness is stored in the -4..4 range and converted to the 0..1 config
                    // range, for example 2 becomes 0.75.
                    filter.setSharpen(toSharpenConfig(sharpness));
                    filter.setTemperature(whiteBalance);
                    filter.setTint(tint);
                    filter.setHighlights(highlight);
                    filter.setShadows(shadows);
                    filters.add(filter);
                }
                if (vignette != 0f) {
                    VisualFilterConfig filter = new VisualFilterConfig(65553);
                    filter.setDefaultValue(vignette);
                    filters.add(filter);
                }
                if (blurIntensity > 0) {
                    VisualFilterConfig filter = new VisualFilterConfig(65548);
                    filter.setDefaultValue(blurIntensity);
                    filters.add(filter);
                }
                if (beautyBlurIntensity > 0 || beautyBrightIntensity > 0 || beautyToneIntensity > 0) {
                    VisualFilterConfig.SkinBeauty beauty = new VisualFilterConfig.SkinBeauty(beautyBlurIntensity);
                    beauty.setWhitening(beautyBrightIntensity);
                    beauty.setRuddy(beautyToneIntensity);
                    filters.add(beauty);
                }
                if (beautyBigEyeIntensity > 0 || beautyThinFaceIntensity > 0) {
                    VisualFilterConfig.FaceAdjustment faceAdjustment = new VisualFilterConfig.FaceAdjustment();
                    faceAdjustment.setBigEyes(beautyBigEyeIntensity);
                    faceAdjustment.setFaceLift(beautyThinFaceIntensity);
                    filters.add(faceAdjustment);
                }
                // A file filter path is resolved against the template root; the filterType 11
                // branch runs only when filterPath is empty.
                if (!TextUtils.isEmpty(filterPath)) {
                    String path = AppPaths.joinPath(templateRootPath, filterPath);
                    VisualFilterConfig filter = new VisualFilterConfig(path);
                    filter.setDefaultValue(filterIntensity);
                    filters.add(filter);
                } else if (filterType == 11) {
                    VisualFilterConfig filter = new VisualFilterConfig(filterPath);
                    filter.setDefaultValue(filterIntensity);
                    filters.add(filter);
                }
                // Replaces the whole filter list in the order built above: adjustments, vignette,
                // blur, skin beauty, face adjustment, then the file filter.
                imageObject.changeFilterList(filters);
                //抠图
                if (cutoutColor != Color.TRANSPARENT) {
                    VisualFilterConfig.ChromaKey chromaKey = new VisualFilterConfig.ChromaKey(cutoutColor);
                    // A factor of exactly 0 selects mode 2 and any other factor selects mode 1.
                    // loadFromImageObject maps back only to 0 or 1, so a factor of 0.4 is read
                    // back as 1.
                    if (cutoutFactor == 0) {
                        chromaKey.setMode(2);
                    } else {
                        chromaKey.setMode(1);
                    }
                    chromaKey.setThresholdUpper(cutoutAlphaUpper);
                    chromaKey.setThresholdLower(cutoutAlphaLower);
                    imageObject.setChromaKey(chromaKey);
                }
                imageObject.setAlpha(alpha);
                imageObject.setShowAngle(showAngle);
                RectF clipRectF = cropRect.getRect();
                // Converts the normalized crop to pixels, for example a 1000×800 image with left
                // 0.1 and bottom 0.5 gives left 100 and bottom 400.
                float left = imageObject.getWidth() * clipRectF.left;
                float top = imageObject.getHeight() * clipRectF.top;
                float right = imageObject.getWidth() * clipRectF.right;
                float bottom = imageObject.getHeight() * clipRectF.bottom;
                imageObject.setClipRectF(new RectF(left, top, right, bottom));
                imageObject.setShowRectF(showRect.getRect());
                // An ImageOb tag that is already present is reused; otherwise one is created and
                // attached, so the segment type below always has a target.
                ImageOb tag = (ImageOb) imageObject.getTag();
                if (null == tag) {
                    tag = CollageTagUtils.getOrCreateImageTag(imageObject);
                    imageObject.setTag(tag);
                }
                param.setBrightness(brightness);
                param.setContrast(contrast);
                param.setSaturation(saturation);
                param.setSharpen(sharpness);
                param.setTemperature(whiteBalance);
                param.setTintValue(tint);
                param.setHighlightsValue(highlight);
                param.setShadowsValue(shadows);
                if (vignette != 0) {
                    param.setVignette(vignette);
                    param.setVignetteId(-1);
                }
                if (!TextUtils.isEmpty(filterCategoryId) && !TextUtils.isEmpty(filterResourceId)) {
                    param.setTypeId(filterCategoryId);
                    param.setResourceId(filterResourceId);
                }
                tag.setSegment(segmentType);
                imageObject.setBlendEnabled(true);
                if (null != mask) {
                    imageObject.setMaskObject(mask.getMaskObject(templateRootPath));
                    imageObject.setBlendEnabled(true);
                }
                imageObject.setBlendEnabled(true);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        return imageObject;
    }

    /**
     * Copies the media file, then its filter file and mask, and switches path to
     * relativeFolder/name only after all of them succeed. Once a copy has succeeded the flag stays
     * true, so later calls return true without copying again.
     */
    public boolean copyMediaTo(String folder, String targetFolder, String relativeFolder) {
        if (TextUtils.isEmpty(targetFolder) || null == imageObject || null == context) {
            return false;
        }
        if (copyInProgress) return true;
        copyInProgress = true;
        File src;
        // A Uri is turned into a file path through the context, and the raw string is used if that
        // lookup returns null.
        if (UriUtils.isUri(path)) {
            Uri uri = Uri.parse(path);
            String uriPath = UriUtils.getUriLegacyPath(context, uri);
            if (null != uriPath) {
                src = new File(uriPath);
            } else {
                src = new File(path);
            }
        } else {
            src = new File(path);
        }
        String name = src.getName();
        int dotIndex = name.lastIndexOf(".");
        String ext = dotIndex >= 0 ? name.substring(dotIndex) : "";
        // The target name is the hash of the source file name plus its extension, so "photo.jpg"
        // becomes "<hash>.jpg". Two sources with the same file name map to the same target.
        name = name.hashCode() + ext;
        FileUtils.syncCopyFile(src, new File(targetFolder, name), new FileUtils.IExport2() {
            @Override
            public void onError() {
                copyInProgress = false;
            }

            @Override
            public boolean onProgress(int current, int max) {
                return false;
            }
        });
        // syncCopyFile runs synchronously, so onError has already cleared the flag by the time
        // this check runs.
        if (!copyInProgress) return false;
        String newFileName = null;
        if (!TextUtils.isEmpty(filterPath)) {
            File filter = new File(filterPath);
            // The filter goes into the folder name that BlendModes.readTextFile returns for
            // "Filter", while filterPath is later set to "Filter/" plus the file name.
            String folderName = BlendModes.readTextFile(folder, "Filter");
            newFileName = filter.getName();
            FileUtils.syncCopyFile(filter, new File(folderName, newFileName), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    copyInProgress = false;
                }

                @Override
                public boolean onProgress(int current, int max) {
                    return false;
                }
            });
            if (!copyInProgress) {
                return false;
            }
        }
        if (null != mask) {
            String op = BlendModes.readTextFile(folder, "Mask");
            if (!mask.copyFolder(folder, op, "Mask")) {
                copyInProgress = false;
                return false;
            }
        }
        // Paths are rewritten last, so an early return leaves path and filterPath pointing at the
        // original files.
        if (!TextUtils.isEmpty(newFileName)) {
            filterPath = "Filter/" + newFileName;
        }
        path = relativeFolder + "/" + name;
        return true;
    }

    /**
     * Missing numeric keys come back from optDouble as NaN, and toJson later writes NaN as a
     * neutral value. A MaskItem is always created here, even when "maskObject" is absent.
     */
    public boolean fromJson(JSONObject jsonObject) {
        if (null == jsonObject) return false;
        path = jsonObject.optString("path");
        horizontalMirror = jsonObject.optBoolean("isHorizontalMirror");
        verticalMirror = jsonObject.optBoolean("isVerticalMirror");
        filterType = jsonObject.optInt("filterType");
        filterPath = jsonObject.optString("filterPath");
        filterIntensity = (float) jsonObject.optDouble("filterIntensity");
        filterCategoryId = jsonObject.optString("filterNetworkCategoryId");
        filterResourceId = jsonObject.optString("filterNetworkResourceId");
        blurIntensity = (float) jsonObject.optDouble("blurIntensity");
        beautyBlurIntensity = (float) jsonObject.optDouble("beautyBlurIntensity");
        beautyToneIntensity = (float) jsonObject.optDouble("beautyToneIntensity");
        beautyThinFaceIntensity = (float) jsonObject.optDouble("beautyThinFaceIntensity");
        beautyBigEyeIntensity = (float) jsonObject.optDouble("beautyBigEyeIntensity");
        beautyBrightIntensity = (float) jsonObject.optDouble("beautyBrightIntensity");
        cutoutAlphaLower = (float) jsonObject.optDouble("cutoutAlphaLower");
        cutoutEdgeSize = (float) jsonObject.optDouble("cutoutEdgeSize");
        cutoutAlphaUpper = (float) jsonObject.optDouble("cutoutAlphaUpper");
        cutoutFactor = (float) jsonObject.optDouble("cutoutFactor");
        cutoutColor = jsonObject.optInt("cutoutColor");
        sharpness = (float) jsonObject.optDouble("sharpness");
        vignette = (float) jsonObject.optDouble("vignette");
        saturation = (float) jsonObject.optDouble("saturation");
        contrast = (float) jsonObject.optDouble("contrast");
        brightness = (float) jsonObject.optDouble("brightness");
        whiteBalance = (float) jsonObject.optDouble("whiteBalance");
        tint = (float) jsonObject.optDouble("tint");
        highlight = (float) jsonObject.optDouble("highlight");
        shadows = (float) jsonObject.optDouble("shadows");
        alpha = (float) jsonObject.optDouble("alpha");
        // The JSON key "rotate" holds showAngle, matching toJson.
        showAngle = jsonObject.optInt("rotate");
        blendType = jsonObject.optInt("blendType");
        cropRect.parseJson(jsonObject.optJSONObject("cropRect"));
        showRect.parseJson(jsonObject.optJSONObject("showRectF"));
        // The animation array is read and ignored.
        jsonObject.optJSONArray("animates");//动画暂不支持
        mask = new MaskItem();
        mask.parseJson(jsonObject.optJSONObject("maskObject"));
        segmentType = jsonObject.optInt("segementType");
        final int type = jsonObject.optInt("replaceType");
        // replaceType is read as a LockingType ordinal, the same form toJson writes.
        lockingType = LockingType.values()[type];
        return true;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Reads back the settings that buildImageObject applies and keeps the given object as the
     * cached image object.
     */
    public boolean loadFromImageObject(PEImageObject imageObject) {
        if (null == imageObject) return false;
        this.imageObject = imageObject;
        this.path = imageObject.getMediaPath();
        FlipType flip = this.imageObject.getFlipType();
        // Mirror flags are only ever set to true here; a flip type with no match leaves both at
        // their current values.
        if (flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            this.verticalMirror = true;
            this.horizontalMirror = true;
        } else if (flip == FlipType.FLIP_TYPE_VERTICAL) {
            this.verticalMirror = true;
        } else if (flip == FlipType.FLIP_TYPE_HORIZONTAL) {
            this.horizontalMirror = true;
        }
        //混合
        this.blendType = BlendModes.getBlendType(this.imageObject.getBlendParameters());
        List<VisualFilterConfig> filters = this.imageObject.getFilterList();
        // The skin beauty and face adjustment classes are checked before filter ids. Ids 0, 65548
        // and 65553 mirror the configs buildImageObject creates, and id 65537 is read as a file
        // filter.
        for (VisualFilterConfig filter : filters) {
            if (filter instanceof VisualFilterConfig.SkinBeauty) {
                VisualFilterConfig.SkinBeauty beauty = (VisualFilterConfig.SkinBeauty) filter;
                this.beautyBlurIntensity = beauty.getDefaultValue();
                this.beautyBrightIntensity = beauty.getWhitening();
                this.beautyToneIntensity = beauty.getRuddy();
            } else if (filter instanceof VisualFilterConfig.FaceAdjustment) {
                VisualFilterConfig.FaceAdjustment adjustment = (VisualFilterConfig.FaceAdjustment) filter;
                beautyBigEyeIntensity = adjustment.getBigEyes();
                beautyThinFaceIntensity = adjustment.getFaceLift();
            } else if (filter.getId() == 65553) {
                this.vignette = filter.getDefaultValue();
            } else if (filter.getId() == 65548) {
                this.blurIntensity = filter.getDefaultValue();
            } else if (filter.getId() == 0) {
                this.brightness = filter.getBrightness();
                this.contrast = filter.getContrast();
                this.saturation = filter.getSaturation();
                // Converts the 0..1 config back to -4..4, for example 0.75 gives 2.
                this.sharpness = toSharpenValue(filter.getSharpen());
                this.whiteBalance = filter.getTemperature();
                this.tint = filter.getTint();
                this.highlight = filter.getHighlights();
                this.shadows = filter.getShadows();
            } else if (filter.getId() == 65537) {
                this.filterType = 11;
                this.filterIntensity = filter.getDefaultValue();
                this.filterPath = filter.getFilterFilePath();
                boolean hasImageTemplate = this.imageObject.getTag() instanceof ImageOb;
            }
        }
        VisualFilterConfig.ChromaKey chromaKey = this.imageObject.getChromaKey();
        if (null != chromaKey) {
            if (chromaKey.getMode() == 2) {
                cutoutFactor = 0;
            } else {
                cutoutFactor = 1;
            }
            cutoutAlphaUpper = chromaKey.getThresholdUpper();
            cutoutAlphaLower = chromaKey.getThresholdLower();
            cutoutColor = chromaKey.getColor();
        }
        this.alpha = this.imageObject.getAlpha();
        this.showAngle = this.imageObject.getShowAngle();
        // Wraps any angle into 0..359: -90 gives 270 and 450 gives 90.
        this.showAngle = (this.showAngle % 360 + 360) % 360;
        RectF clipRectF = imageObject.getClipRectF();
        // Divides pixels by the image size to get a normalized crop, for example left 100 on a
        // width of 1000 gives 0.1. A null or empty clip becomes the full 0,0,1,1 rectangle.
        if (clipRectF != null && !clipRectF.isEmpty()) {
            float left = clipRectF.left / this.imageObject.getWidth();
            float top = clipRectF.top / this.imageObject.getHeight();
            float right = clipRectF.right / this.imageObject.getWidth();
            float bottom = clipRectF.bottom / this.imageObject.getHeight();
            this.cropRect.setRect(new RectF(left, top, right, bottom));
        } else {
            this.cropRect.setRect(new RectF(0, 0, 1, 1));
        }
        RectF showRectF = this.imageObject.getShowRectF();
        if (null != showRectF && !showRectF.isEmpty()) {
            this.showRect.setRect(showRectF);
        } else {
            this.showRect.setRect(new RectF(0, 0, 1, 1));
        }
        ImageOb tag = (ImageOb) this.imageObject.getTag();
        if (null != tag) {
            this.segmentType = tag.getSegmentType();
        }
        MaskObject maskObject = this.imageObject.getMaskObject();
        if (null != maskObject) {
            this.mask = new MaskItem();
            this.mask.applyMask(maskObject);
        }
        return true;
    }

    /**
     * A checked replace media is forced to Locking; otherwise its own locking type is kept.
     * Nothing happens without a media object.
     */
    public void loadFromReplaceMedia(ReplaceMedia replaceMedia) {
        if (null == replaceMedia) return;
        if (null == replaceMedia.getMediaObject()) return;
        if (replaceMedia.isChecked()) {
            this.lockingType = LockingType.Locking;
        } else {
            this.lockingType = replaceMedia.getLockingType();
        }
        loadFromImageObject(replaceMedia.getMediaObject());
    }

    /**
     * Float values go through put(String, double), which throws JSONException for NaN and would
     * stop filling the object. NaN is therefore written as the neutral value: 1 for saturation and
     * contrast and alpha, 0 elsewhere.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("path", path);
            json.put("isHorizontalMirror", horizontalMirror);
            json.put("isVerticalMirror", verticalMirror);
            json.put("filterType", filterType);
            json.put("filterIntensity", Float.isNaN(filterIntensity) ? 0 : filterIntensity);
            json.put("filterPath", filterPath);
            json.put("filterNetworkCategoryId", filterCategoryId);
            json.put("filterNetworkResourceId", filterResourceId);
            json.put("blurIntensity", Float.isNaN(blurIntensity) ? 0f : blurIntensity);
            json.put("beautyBlurIntensity", Float.isNaN(beautyBlurIntensity) ? 0f : beautyBlurIntensity);
            json.put("beautyBrightIntensity", Float.isNaN(beautyBrightIntensity) ? 0f : beautyBrightIntensity);
            json.put("beautyToneIntensity", Float.isNaN(beautyToneIntensity) ? 0f : beautyToneIntensity);
            json.put("beautyThinFaceIntensity", Float.isNaN(beautyThinFaceIntensity) ? 0f : beautyThinFaceIntensity);
            json.put("beautyBigEyeIntensity", Float.isNaN(beautyBigEyeIntensity) ? 0f : beautyBigEyeIntensity);
            json.put("cutoutAlphaLower", Float.isNaN(cutoutAlphaLower) ? 0f : cutoutAlphaLower);
            json.put("cutoutEdgeSize", Float.isNaN(cutoutEdgeSize) ? 0f : cutoutEdgeSize);
            json.put("cutoutAlphaUpper", Float.isNaN(cutoutAlphaUpper) ? 0f : cutoutAlphaUpper);
            json.put("cutoutFactor", Float.isNaN(cutoutFactor) ? 0f : cutoutFactor);
            json.put("cutoutColor", cutoutColor);
            json.put("vignette", Float.isNaN(vignette) ? 0f : vignette);
            json.put("sharpness", Float.isNaN(sharpness) ? 0f : sharpness);
            json.put("saturation", Float.isNaN(saturation) ? 1f : saturation);
            json.put("contrast", Float.isNaN(contrast) ? 1f : contrast);
            json.put("brightness", Float.isNaN(brightness) ? 0f : brightness);
            json.put("whiteBalance", Float.isNaN(whiteBalance) ? 0f : whiteBalance);
            json.put("tint", Float.isNaN(tint) ? 0f : tint);
            json.put("highlight", Float.isNaN(highlight) ? 0f : highlight);
            json.put("shadows", Float.isNaN(shadows) ? 0f : shadows);
            json.put("alpha", Float.isNaN(alpha) ? 1f : alpha);
            json.put("rotate", showAngle);
            json.put("blendType", blendType);
            json.put("cropRect", cropRect.toJson());
            json.put("showRectF", showRect.toJson());
            if (null != mask) {
                json.put("maskObject", mask.toJson());
            }
            json.put("segementType", segmentType);
            // A null locking type is written as ordinal 0, which fromJson reads back as the first
            // LockingType value.
            json.put("replaceType", lockingType == null ? 0 : lockingType.ordinal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // -4f ~ 4f
    public final float toSharpenValue(float value) {
        // NaN is treated as the 0.5 midpoint, so it returns 0; otherwise 0 gives -4 and 1 gives 4.
        if (Float.isNaN(value)) value = 0.5f;
        return (value * 8) - 4;
    }

    //0.f~1.f
    public final float toSharpenConfig(float value) {
        // The inverse of toSharpenValue: -4 gives 0, 0 gives 0.5 and 4 gives 1.
        return (value + 4) / 8.f;
    }

}
