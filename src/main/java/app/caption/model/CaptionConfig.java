/*
 * Holds one caption's text style, shadow, outline, karaoke colors, timing, spacing and flower-text
 * reference, and converts it between three forms. parseJson and toJson move it to and from a JSON
 * object with matching keys. fromCaptionItem copies it out of an engine CaptionItem, and
 * toCaptionItem builds a CaptionItem from it. copyAssets copies the font file and flower folder
 * into an export directory and rewrites both paths relative to a prefix. Colors are ColorInfo2
 * objects, and a null color leaves that feature unset.
 */
package app.caption.model;

import android.text.TextUtils;

import com.lannovo.uisdk.bean.model.flower.Flower;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.models.caption.CaptionItem;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import util.media.AppPaths;

/**
 * 字幕
 */
public class CaptionConfig {

    /**
     * Filled by the first toCaptionItem call; later field changes do not reach it unless this
     * field is set back to null.
     */
    public CaptionItem captionItem;

    public String textContent;          //文字内容
    public String hintContent;
    public ColorInfo2 textColor;        //文字颜色
    public float opacity = 1.0f;        //不透明度
    public String fontPath;             //字体路径
    public final GeometryInfo showRect = new GeometryInfo();    //显示区域
    public int angle;
    public int alignment;               //对齐模式
    public boolean bold;                //加粗
    public boolean italic;              //斜体
    public boolean underline;           //下划线

    public boolean shadow;              //是否开启阴影
    public ColorInfo2 shadowColor;      //阴影颜色
    public float shadowBlur;            //阴影模糊度
    public float shadowDistance;        //阴影距离
    /**
     * Kept in degrees; CaptionItem takes a fraction of a full turn, so toCaptionItem divides by
     * 360 and fromCaptionItem multiplies back.
     */
    public float shadowAngle;           //阴影角度
    public float shadowAlpha = 1.0f;    //阴影透明度

    /**
     * A value above 0 turns the outline on; 0 or less leaves it off.
     */
    public float outlineWidth;          //描边宽度
    public ColorInfo2 outlineColor;     //描边颜色

    public ColorInfo2 backgroundColor;  //文字背景色

    public ColorInfo2 ktvColor;
    public ColorInfo2 ktvOutlineColor;
    public ColorInfo2 ktvShadowColor;

    public float startTime;             //开始时间
    public float duration;              //持续时间

    public float lineSpacing;           //行间距
    public float wordSpacing;           //字间距

    public String flowerPath;           //花字路径
    public String flowerCategoryId;     //花字分类
    public String flowerResourceId;     //花字ID

    /**
     * Guard for copyAssets: true while copying and after a successful copy; only a copy error sets
     * it back to false.
     */
    public boolean exporting;

    /**
     * Builds the item only on the first call and returns the cached one after that. savePath goes
     * to AppPaths.joinPath for the font and to every color's toArgb.
     */
    public CaptionItem toCaptionItem(String savePath) {
        if (captionItem == null) {
            captionItem = new CaptionItem();
            captionItem.setHintContent(hintContent);
            captionItem.setTextContent(textContent);
            if (textColor != null) {
                captionItem.setTextColor(textColor.toArgb(savePath));
            }
            if (!TextUtils.isEmpty(fontPath)) {
                // Joins fontPath onto savePath, which fits the prefix-relative form that
                // copyAssets writes.
                String fontFile = AppPaths.joinPath(savePath, fontPath);
                captionItem.setFontFile(fontFile);
            }
            captionItem.setShowRect(showRect.getRect());
            // The single stored alignment is passed as both arguments.
            captionItem.setAlignment(alignment, alignment);
            captionItem.setBold(bold);
            captionItem.setItalic(italic);
            captionItem.setUnderline(underline);
            // The shadow is switched on even when shadowColor is null; color, blur, distance,
            // angle and alpha are applied only when a color exists.
            captionItem.setShadow(shadow);
            if (shadow && shadowColor != null) {
                captionItem.setShadow(shadowColor.toArgb(savePath),
                        shadowBlur, shadowDistance,
                        shadowAngle / 360f
                );
                captionItem.setShadowAlpha(shadowAlpha);
            }
            captionItem.setAngle(angle);
            captionItem.setAlpha(opacity);
            captionItem.setOutline(outlineWidth > 0);
            if (captionItem.isOutline() && outlineColor != null) {
                captionItem.setOutlineColor(outlineColor.toArgb(savePath));
                captionItem.setOutlineWidth(outlineWidth);
            }
            if (backgroundColor != null) {
                captionItem.setBackgroundColor(backgroundColor.toArgb(savePath));
            }
            if (ktvColor != null) {
                captionItem.setKtvColor(ktvColor.toArgb(savePath));
            }
            if (ktvOutlineColor != null) {
                captionItem.setKtvOutlineColor(ktvOutlineColor.toArgb(savePath));
            }
            if (ktvShadowColor != null) {
                captionItem.setKtvShadowColor(ktvShadowColor.toArgb(savePath));
            }
            captionItem.setStartTime(startTime);
            captionItem.setDuration(duration);
            captionItem.setLineSpacing(lineSpacing);
            captionItem.setWordKerning(wordSpacing);
        }
        return captionItem;
    }

    /**
     * Copies synchronously and returns false when a copy reports an error. Otherwise it returns
     * true, and it also returns true at once, without copying, while exporting is already set.
     */
    public boolean copyAssets(String projectFolder, String saveDir, String prefix) {
        if (exporting) {
            return true;
        }
        exporting = true;

        String fontFileName = null;
        if (!TextUtils.isEmpty(fontPath)) {
            File fontFile = new File(fontPath);
            if (fontFile.exists()) {
                fontFileName = fontFile.getName();
                File dstFile = new File(saveDir, fontFile.getName());
                // syncCopyFile reports failure only through onError, which clears exporting; the
                // check below turns that into a false return and lets a later call copy again.
                FileUtils.syncCopyFile(fontFile, dstFile, new FileUtils.IExport2() {
                    @Override
                    public boolean onProgress(int totalProgress, int step) {
                        return false;
                    }

                    @Override
                    public void onError() {
                        exporting = false;
                    }
                });
                if (!exporting) {
                    return false;
                }
            } else {
                // A font path that no longer exists is cleared, so that font is neither copied nor
                // rewritten.
                fontPath = null;
            }
        }

        String flowerFileName = null;
        if (!TextUtils.isEmpty(flowerPath)) {
            File folder = new File(flowerPath);
            flowerFileName = folder.getName();
            File dstFile = new File(saveDir, flowerFileName);
            File srcFile = folder;
            // If the folder has no config.json at its top level, the first subdirectory listFiles
            // returns is copied instead, still under the outer folder's name. For example,
            // /res/abc holding only inner/config.json copies inner to saveDir/abc.
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                boolean all = true;
                File inner = null;
                for (File file : files) {
                    if (file.isDirectory() && inner == null) {
                        inner = file;
                    }
                    if ("config.json".equals(file.getName())) {
                        all = false;
                        break;
                    }
                }
                if (all && inner != null) {
                    srcFile = inner;
                }
            }
            FileUtils.syncCopyFolder(srcFile, dstFile, new FileUtils.IExport2() {
                @Override
                public boolean onProgress(int totalProgress, int step) {
                    return false;
                }

                @Override
                public void onError() {
                    exporting = false;
                }
            });
            if (!exporting) {
                return false;
            }
        }

        // Paths are rewritten only after both copies succeed; with prefix fonts and file a.ttf the
        // new fontPath is fonts/a.ttf.
        if (!TextUtils.isEmpty(fontFileName)) {
            fontPath = prefix + "/" + fontFileName;
        }
        if (!TextUtils.isEmpty(flowerFileName)) {
            flowerPath = prefix + "/" + flowerFileName;
        }
        return true;
    }

    /**
     * Missing keys come back as "" for strings, 0 or false for ints and booleans, and the field's
     * default for numbers: 1 for opacity and 0 for the others.
     */
    public boolean parseJson(JSONObject obj) {
        if (obj == null) {
            return false;
        }
        textContent = obj.optString("text");
        hintContent = obj.optString("textHint");
        textColor = new ColorInfo2();
        // Each color is built first and then dropped to null when its parse returns false.
        if (!textColor.parseJson(obj.optJSONObject("textColor"))) {
            textColor = null;
        }
        fontPath = obj.optString("fontPath");
        showRect.parseJson(obj.optJSONObject("showRectF"));
        alignment = obj.optInt("textAlignment");
        bold = obj.optBoolean("isBold");
        italic = obj.optBoolean("isItalic");
        underline = obj.optBoolean("isUnderline");

        shadowColor = new ColorInfo2();
        if (!shadowColor.parseJson(obj.optJSONObject("shadowColor"))) {
            shadowColor = null;
        }
        // The shadow turns on whenever shadowColor parses; the isShadow key that toJson writes is
        // not read here. Without a color, shadow and its values keep whatever they held before.
        if (shadowColor != null) {
            shadow = true;

            shadowBlur = (float) obj.optDouble("shadowBlur", 0);
            shadowDistance = (float) obj.optDouble("shadowDistance", 0);
            shadowAngle = (float) obj.optDouble("shadowAngle", 0);
            // A missing shadowAlpha falls back to the color's own alpha.
            shadowAlpha = (float) obj.optDouble("shadowAlpha", shadowColor.alpha);
        }
        opacity = (float) obj.optDouble("opacity", 1.0);
        angle = obj.optInt("angle");

        // This call has no fallback, so a missing key yields NaN, which fails the test below and
        // leaves the outline off. outlineColor is parsed only for a positive width.
        outlineWidth = (float) obj.optDouble("strokeWidth");
        if (outlineWidth > 0) {
            outlineColor = new ColorInfo2();
            if (!outlineColor.parseJson(obj.optJSONObject("strokeColor"))) {
                outlineColor = null;
            }
        }

        backgroundColor = new ColorInfo2();
        if (!backgroundColor.parseJson(obj.optJSONObject("backgroundColor"))) {
            backgroundColor = null;
        }

        ktvColor = new ColorInfo2();
        if (!ktvColor.parseJson(obj.optJSONObject("ktvColor"))) {
            ktvColor = null;
        }

        ktvOutlineColor = new ColorInfo2();
        if (!ktvOutlineColor.parseJson(obj.optJSONObject("ktvOutlineColor"))) {
            ktvOutlineColor = null;
        }

        ktvShadowColor = new ColorInfo2();
        if (!ktvShadowColor.parseJson(obj.optJSONObject("ktvShadowColor"))) {
            ktvShadowColor = null;
        }

        startTime = (float) obj.optDouble("startTime", 0);
        duration = (float) obj.optDouble("duration", 0);

        lineSpacing = (float) obj.optDouble("lineSpacing", 0);
        wordSpacing = (float) obj.optDouble("wordSpacing", 0);

        flowerPath = obj.optString("flowerPath");
        flowerCategoryId = obj.optString("flowerCategoryId");
        flowerResourceId = obj.optString("flowerResourceId");
        return true;
    }

    /**
     * Copies values out of the given item; the parameter hides the field, so the cached
     * captionItem stays as it was, and the flower fields are left untouched.
     */
    public boolean fromCaptionItem(CaptionItem captionItem) {
        if (captionItem == null) {
            return false;
        }
        textContent = captionItem.getTextContent();
        hintContent = captionItem.getHintContent();
        textColor = new ColorInfo2();
        textColor.setArgb(captionItem.getTextColor());
        fontPath = captionItem.getFontFile();
        showRect.setRect(captionItem.getShowRect());
        // Takes the vertical alignment when getVertical is 1, otherwise the horizontal one.
        alignment = captionItem.getVertical() == 1
                ? captionItem.getAlignmentVer() : captionItem.getAlignmentHor();
        bold = captionItem.isBold();
        italic = captionItem.isItalic();
        underline = captionItem.isUnderline();

        shadow = captionItem.isShadow();
        if (shadow) {
            shadowColor = new ColorInfo2();
            shadowColor.setArgb(captionItem.getShadowColor());

            shadowBlur = captionItem.getShadowRadius();
            shadowDistance = captionItem.getShadowDistance();
            // Fraction of a turn back to degrees: 0.25 becomes 90.
            shadowAngle = captionItem.getShadowAngle() * 360;
            shadowAlpha = captionItem.getShadowAlpha();
            // The color carries the shadow alpha too, so toJson writes it inside shadowColor, and
            // parseJson can use it as the shadowAlpha fallback.
            shadowColor.alpha = shadowAlpha;
        }
        opacity = captionItem.getAlpha();
        angle = captionItem.getAngle();

        boolean outline = captionItem.isOutline();
        if (outline) {
            outlineWidth = captionItem.getOutlineWidth();
            outlineColor = new ColorInfo2();
            outlineColor.setArgb(captionItem.getOutlineColor());
        } else {
            outlineWidth = 0;
        }

        // Unlike parseJson, this sets the background and every karaoke color each time, none of
        // them null.
        backgroundColor = new ColorInfo2();
        backgroundColor.setArgb(captionItem.getBackgroundColor());

        ktvColor = new ColorInfo2();
        ktvColor.setArgb(captionItem.getKtvColor());

        ktvOutlineColor = new ColorInfo2();
        ktvOutlineColor.setArgb(captionItem.getKtvOutlineColor());

        ktvShadowColor = new ColorInfo2();
        ktvShadowColor.setArgb(captionItem.getKtvShadowColor());

        startTime = captionItem.getStartTime();
        duration = captionItem.getDuration();

        textContent = captionItem.getTextContent();

        lineSpacing = captionItem.getLineSpacing();
        wordSpacing = captionItem.getWordKerning();
        return true;
    }

    /**
     * Maps the flower's extra to the folder path, id to the category and text to the resource id;
     * a null flower changes nothing.
     */
    public void applyFlower(Flower flower) {
        if (flower != null) {
            flowerPath = flower.getExtra();
            flowerCategoryId = flower.getId();
            flowerResourceId = flower.getText();
        }
    }

    /**
     * Writes the same keys parseJson reads; shadow values go out only when shadow is on, and
     * stroke values only when outlineWidth is positive. Putting a null string drops the key, and
     * parseJson then reads it back as an empty string.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("text", textContent);
            obj.put("textHint", hintContent);
            if (textColor != null) {
                obj.put("textColor", textColor.toJson());
            }
            obj.put("fontPath", fontPath);
            obj.put("showRectF", showRect.toJson());
            obj.put("textAlignment", alignment);
            obj.put("isBold", bold);
            obj.put("isItalic", italic);
            obj.put("isUnderline", underline);

            obj.put("isShadow", shadow);
            if (shadow) {
                if (shadowColor != null) {
                    obj.put("shadowColor", shadowColor.toJson());
                }
                obj.put("shadowBlur", shadowBlur);
                obj.put("shadowDistance", shadowDistance);
                obj.put("shadowAngle", shadowAngle);
                obj.put("shadowAlpha", shadowAlpha);
            }
            obj.put("opacity", opacity);
            obj.put("angle", angle);
            if (outlineWidth > 0) {
                if (outlineColor != null) {
                    obj.put("strokeColor", outlineColor.toJson());
                }
                obj.put("strokeWidth", outlineWidth);
            }
            if (backgroundColor != null) {
                obj.put("backgroundColor", backgroundColor.toJson());
            }
            if (ktvColor != null) {
                obj.put("ktvColor", ktvColor.toJson());
            }
            if (ktvOutlineColor != null) {
                obj.put("ktvOutlineColor", ktvOutlineColor.toJson());
            }
            if (ktvShadowColor != null) {
                obj.put("ktvShadowColor", ktvShadowColor.toJson());
            }
            obj.put("startTime", startTime);
            obj.put("duration", duration);
            obj.put("lineSpacing", lineSpacing);
            obj.put("wordSpacing", wordSpacing);
            obj.put("flowerPath", flowerPath);
            obj.put("flowerCategoryId", flowerCategoryId);
            obj.put("flowerResourceId", flowerResourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
