/*
 * Converts a subtitle between its template JSON form and the editor's WordInfoExt. fromJson and
 * fromWordInfo fill the fields, including one CaptionConfig per caption item, and toJson writes
 * them back. buildWordInfo builds and caches the WordInfoExt, adds each item as a label, and
 * registers the style folder with BubbleManager when its config.json exists. copyFiles copies each
 * item's assets and the style folder into wordsOutFolder, then points folderPath under destPath.
 * The angle is stored with the opposite sign of the editor angle.
 */
package app.caption.model;

import android.text.TextUtils;

import com.lannovo.uisdk.bean.model.StyleInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.lannovo.uisdk.bean.model.flower.Flower;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.models.caption.CaptionExtObject;
import com.vecore.models.caption.CaptionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

import app.editor.util.BubbleManager;
import app.pe.util.AppUtils;
import util.media.AppPaths;

public class TemplateSubtitle {
    public String identifier;
    public String identifierScene;
    /**
     * 画面Id
     */
    public int groupId;
    /**
     * 样式文件夹路径
     */
    public String folderPath;
    /**
     * 入场时间
     */
    public float timelineFrom;
    /**
     * 出场时间
     */
    public float timelineTo;
    public String speechPath;
    /**
     * 角度
     */
    public int angle;
    /**
     * 原始比例
     */
    public float scale;

    public String networkCategoryId;
    public String networkResourceId;
    /**
     * One entry per caption label, refilled in place by fromJson and fromWordInfo.
     */
    public final ArrayList<CaptionConfig> wordItems = new ArrayList<>();
    public final GeometryInfo showRectBounds = new GeometryInfo();
    /**
     * Cache built by buildWordInfo; while it is non-null, later calls return it unchanged.
     */
    public WordInfoExt wordInfo;
    /**
     * Set once copyFiles has copied everything, so repeated calls return true without copying;
     * cleared on a failure.
     */
    public boolean success;

    /**
     * Converts the timeline from seconds to milliseconds and turns each word item into a label, in
     * list order.
     */
    public WordInfoExt buildWordInfo(String wordsPath) {
        if (wordInfo == null) {
            wordInfo = new WordInfoExt();
            wordInfo.setTimelineRange(AppUtils.secondsToMs(timelineFrom), AppUtils.secondsToMs(timelineTo));
            CaptionItem configItem;
            CaptionConfig config;
            for (int i = 0; i < wordItems.size(); i++) {
                config = wordItems.get(i);
                configItem = config.toCaptionItem(wordsPath);
                wordInfo.getSubTemplate().addLabel(configItem);
                // A flower is attached only for an item with a flower path whose category is not
                // "-1"; when several items qualify, the last one's flower remains.
                if (!TextUtils.isEmpty(config.flowerPath) && !"-1".equals(config.flowerCategoryId)) {
                    AppPaths.joinPath(wordsPath, config.flowerPath);
                    Flower flower = new Flower(config.flowerResourceId, null);
                    wordInfo.setFlower(flower);
                }
            }
            // These defaults apply only to null fields; fromJson stores an empty string for a
            // missing key, so they do not replace it.
            if (networkCategoryId == null || networkResourceId == null) {
                networkCategoryId = "16239885";
                networkResourceId = "1000001";
            }
            if (!TextUtils.isEmpty(folderPath)) {
                String fullPath = AppPaths.joinPath(wordsPath, folderPath);
                File fileConfig = new File(fullPath, "config.json");
                if (fullPath != null) {
                    // The style is registered only when config.json exists, but setStyle below
                    // runs for any non-empty folderPath.
                    if (FileUtils.isExist(fileConfig)) {
                        StyleInfo styleInfo = new StyleInfo(true);
                        // The pid is the hash of the joined path, so the same folder always gives
                        // the same style id.
                        styleInfo.pid = fullPath.hashCode();
                        styleInfo.mlocalpath = fileConfig.getParent();
                        styleInfo.category = networkCategoryId;
                        styleInfo.resourceId = networkResourceId;
                        styleInfo.isdownloaded = true;
                        BubbleManager manager = BubbleManager.getInstance();
                        manager.addStyle(styleInfo);
                    }
                }
                wordInfo.setStyle(networkCategoryId, networkResourceId, fullPath);
            }
            CaptionExtObject extObject = wordInfo.getSubTemplate();
            // Negated back, undoing the sign flip in fromWordInfo.
            extObject.setRotateCaption(-angle);
            extObject.setOriginalRectF(null, showRectBounds.getRect());
            wordInfo.setDisf(scale);//设置该模版原始尺寸
            wordInfo.setIdentifier(identifier);
            wordInfo.setIdentifierScene(identifierScene);
            wordInfo.setGroupId(groupId);
        }
        return wordInfo;
    }

    /**
     * Copies each word item's assets, then the whole style folder, and returns false at the first
     * failure. folderPath is used as it stands, not joined with wordsInFolder. On success it
     * becomes destPath plus the folder name; for example, /styles/bubble1 with destPath words
     * becomes words/bubble1.
     */
    public boolean copyFiles(String wordsInFolder, String wordsOutFolder, String destPath) {
        if (success) {
            return true;
        }
        success = true;
        for (int i = 0; i < wordItems.size(); i++) {
            CaptionConfig item = wordItems.get(i);
            if (!item.copyAssets(wordsInFolder, wordsOutFolder, destPath)) {
                success = false;
                return false;
            }
        }
        String folderPath1 = null;
        if (!TextUtils.isEmpty(folderPath)) {//文件夹路径
            File file = new File(folderPath);
            folderPath1 = file.getName();
            FileUtils.syncCopyFolder(file, new File(wordsOutFolder, folderPath1), new FileUtils.IExport2() {
                @Override
                public boolean onProgress(int position, int total) {
                    return false;
                }

                @Override
                public void onError() {
                    success = false;
                }

            });
            // Reading success here relies on the folder copy being synchronous, so onError has
            // already run if it is going to.
            if (!success) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(folderPath1)) {
            folderPath = destPath + "/" + folderPath1;
        }
        return true;
    }

    /**
     * Returns false only for a null object and keeps only the word items that parse. A
     * timelineFrom under zero is clamped to 0, while a missing one is NaN and passes through.
     */
    public boolean fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return false;
        identifier = jsonObject.optString("identifier");
        identifierScene = jsonObject.optString("identifierScene");
        groupId = jsonObject.optInt("groupId");
        timelineFrom = (float) jsonObject.optDouble("timelineFrom");
        if (timelineFrom < 0)
            timelineFrom = 0;
        timelineTo = (float) jsonObject.optDouble("timelineTo");
        angle = jsonObject.optInt("angle");
        scale = (float) jsonObject.optDouble("scale");
        showRectBounds.parseJson(jsonObject.optJSONObject("showRectF"));
        folderPath = jsonObject.optString("folderPath");
        networkCategoryId = jsonObject.optString("networkCategoryId");
        networkResourceId = jsonObject.optString("networkResourceId");

        wordItems.clear();
        JSONArray jsonArray = jsonObject.optJSONArray("wordItem");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                CaptionConfig config = new CaptionConfig();
                if (config.parseJson(jsonArray.optJSONObject(i))) {
                    wordItems.add(config);
                }
            }
        }
        speechPath = jsonObject.optString("speechPath");
        return true;
    }

    /**
     * Returns false for null. The timeline goes from milliseconds to seconds, and the identifier
     * is the caption id prefixed with subtitle_. Each caption item becomes a word item with the
     * caption's flower applied.
     */
    public boolean fromWordInfo(WordInfoExt wordInfoExt) {
        if (wordInfoExt == null)
            return false;
        CaptionExtObject extObject = wordInfoExt.getSubTemplate();
        identifier = "subtitle_" + wordInfoExt.getId();
        timelineFrom = AppUtils.intMsToSeconds(wordInfoExt.getStart());
        timelineTo = AppUtils.intMsToSeconds(wordInfoExt.getEnd());
        angle = -wordInfoExt.getAngle();
        scale = extObject.getScale();
        showRectBounds.setRect(extObject.getShowRectF());
        folderPath = wordInfoExt.getStylePath();
        networkCategoryId = wordInfoExt.getCategory();
        networkResourceId = wordInfoExt.getResourceId();
        wordItems.clear();

        CaptionConfig config;
        ArrayList<CaptionItem> captionItemList = extObject.getCaptionAll();
        if (captionItemList != null && captionItemList.size() > 0) {
            for (CaptionItem captionItem : captionItemList) {
                config = new CaptionConfig();
                config.fromCaptionItem(captionItem);
                config.applyFlower(wordInfoExt.getFlower());
                wordItems.add(config);
            }
        }

        extObject.getKeyFrameAnimateList();
        wordInfoExt.getId();
        identifierScene = wordInfoExt.getIdentifierScene();
        return true;
    }

    /**
     * Writes what fromJson reads; a subtitle with no word items yields an empty object. On a JSON
     * error the error is printed and the partly filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        if (wordItems.size() <= 0)
            return jsonObject;
        try {
            jsonObject.put("identifier", identifier);
            jsonObject.put("identifierScene", identifierScene);
            jsonObject.put("groupId", groupId);
            jsonObject.put("timelineFrom", timelineFrom);
            jsonObject.put("timelineTo", timelineTo);
            jsonObject.put("angle", angle);
            jsonObject.put("scale", scale);
            jsonObject.put("showRectF", showRectBounds.toJson());
            jsonObject.put("folderPath", folderPath);
            jsonObject.put("networkCategoryId", networkCategoryId);
            jsonObject.put("networkResourceId", networkResourceId);
            if (wordItems.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (CaptionConfig captionConfig : wordItems) {
                    jsonArray.put(captionConfig.toJson());
                }
                jsonObject.put("wordItem", jsonArray);
            }
            jsonObject.put("speechPath", speechPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
