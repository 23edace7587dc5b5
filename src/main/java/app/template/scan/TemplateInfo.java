/*
 * Holds one editable template in memory: its base settings plus lists of stickers, subtitles,
 * doodles, filters, overlays, scenes and media time ranges. loadFromDir and parseConfig fill these
 * lists from a directory's config.json. setShortVideo and setReplaceList fill them instead from an
 * edit session and from the user's replacement choices. save copies every referenced resource into
 * the local directory through moveResources, rebuilds mediaInfoList, and writes the toJson output
 * back to config.json. getReplaceMedia and getShortInfo derive slot and playback data from the
 * lists and keep what they build.
 */
package app.template.scan;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannovo.album.uisdk.bean.template.LockingType;
import com.lannovo.album.uisdk.bean.template.ReplaceType;
import com.lannovo.uisdk.bean.FilterInfo;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.GraffitiInfo;
import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.lannovo.uisdk.bean.template.ReplaceMedia;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.models.MediaType;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;

import app.caption.model.FilterItem;
import app.caption.model.GraffitiItem;
import app.caption.model.MediaOverlay;
import app.caption.model.OverlayItem;
import app.caption.model.OverlayTimeRange;
import app.caption.model.TemplateBase;
import app.caption.model.TemplateScene;
import app.caption.model.TemplateSticker;
import app.caption.model.TemplateSubtitle;
import app.entity.scene.EditSession;
import app.editor.template.TemplateData;
import app.pe.util.AppUtils;

import util.media.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板详细信息
 */
public class TemplateInfo {

    /**
     * replaceList receives every slot that getReplaceMedia builds; replaceMediaList receives only
     * the slots whose isChecked is false.
     */
    public final ArrayList<ReplaceMedia> replaceList = new ArrayList<>();
    public final ArrayList<ReplaceMedia> replaceMediaList = new ArrayList<>();
    /**
     * Passed to doodles, overlays and scenes during moveResources, so setContext has to be called
     * before save.
     */
    public Context mContext;
    public boolean writeGroup = false;
    /**
     * 在手机的位置
     */
    public String localPath;

    /**
     * Source image that moveResources copies to cover.jpg. When it is empty, no cover is copied
     * and templateBase.cover keeps its value.
     */
    public String showCoverPath;

    /**
     * 基本信息
     */
    public final TemplateBase templateBase = new TemplateBase();

    /**
     * 媒体信息列表
     */
    public final ArrayList<OverlayTimeRange> mediaInfoList = new ArrayList<>();
    /**
     * 文字列表
     */
    public final ArrayList<TemplateSubtitle> wordExtList = new ArrayList<>();
    /**
     * 贴图列表
     */
    public final ArrayList<TemplateSticker> stickerList = new ArrayList<>();
    /**
     * 涂鸦列表
     */
    public final ArrayList<GraffitiItem> doodleList = new ArrayList<>();
    /**
     * 滤镜列表
     */
    public final ArrayList<FilterItem> filterList = new ArrayList<>();
    public final ArrayList<OverlayItem> overlayList = new ArrayList<>();
    /**
     * Read from and written to the isHasEndScene key.
     */
    public boolean mIsEnding = false;
    /**
     * 场景列表
     */
    public final ArrayList<TemplateScene> scenesList = new ArrayList<>();
    /**
     * Built on the first getShortInfo call; nothing in this class clears it afterwards.
     */
    public TemplateData templateData;
    /**
     * Name of the step that failed during moveResources, or null. The cover copy's error callback
     * sets it to "cover".
     */
    public String writeStatus;

    /**
     * Lets the anonymous copy callback record a failure on the enclosing instance. It returns the
     * status unchanged.
     */
    public static String setWriteStatus(TemplateInfo info, String status) {
        info.writeStatus = status;
        return status;
    }

    public TemplateBase getTemplateBase() {
        return templateBase;
    }

    public float getDuration() {
        return templateBase.duration;
    }

    /**
     * Returns templateBase.height; TemplateScanner passes this value to setHeight.
     */
    public int getMediaCount() {
        return templateBase.height;
    }

    /**
     * Fixes localPath on the first call, so a later change to templateBase.name does not change
     * the directory.
     */
    public String getLocalPath() {
        if (localPath == null)
            localPath = AppPaths.getLocalDir(templateBase.name);
        return localPath;
    }

    /**
     * Builds slots only while replaceMediaList is empty, so if every slot is checked, each call
     * rebuilds replaceList from scratch. A scene's position is the running sum of the getSortOrder
     * values of earlier scenes: sort orders 3 and 5 give positions 0 and 3. An overlay's position
     * is its timelineFrom converted by AppUtils.secondsToMs. When all is true the method returns
     * every slot; otherwise it returns only the unchecked ones.
     */
    public ArrayList<ReplaceMedia> getReplaceMedia(boolean all) {
        if (replaceMediaList.size() <= 0) {
            replaceList.clear();
            replaceMediaList.clear();

            int ms = 0;
            for (int i = 0; i < scenesList.size(); i++) {
                TemplateScene scene = scenesList.get(i);
                // Reads the localPath field directly rather than through getLocalPath, so the
                // field is null unless loadFromDir or getLocalPath has already set it.
                ReplaceMedia rm = scene.buildReplaceMedia(i, localPath);

                if (rm != null) {
                    rm.setPosition(ms);
                    ms += rm.getSortOrder();
                    if (!rm.isChecked())
                        replaceMediaList.add(rm);
                    replaceList.add(rm);
                }
            }

            for (int i = 0; i < overlayList.size(); i++) {
                OverlayItem oi = overlayList.get(i);
                ReplaceMedia rm = oi.getReplaceMedia(i, localPath);

                if (rm != null) {
                    rm.setPosition(AppUtils.secondsToMs(oi.timelineFrom));
                    if (!rm.isChecked())
                        replaceMediaList.add(rm);
                    replaceList.add(rm);
                }
            }
        }
        return all ? replaceList : replaceMediaList;
    }

    /**
     * 构建短视频数据。
     */
    public TemplateData getShortInfo() {
        // Built only on the first call, so later calls return the same TemplateData even if the
        // lists have changed since. Each item is converted with localPath, and any item whose
        // conversion returns null is dropped.
        if (templateData == null) {
            templateData = new TemplateData();
            //1.涂鸦
            ArrayList<GraffitiInfo> graffitis = new ArrayList<>();
            for (GraffitiItem gi : doodleList) {
                GraffitiInfo info = gi.createGraffiti(localPath);
                if (info != null) {

                    graffitis.add(info);
                }
            }
            templateData.setGraffiti(graffitis);
            ArrayList<FilterInfo> filters = new ArrayList<>();
            for (FilterItem f : filterList) {
                FilterInfo filterInfo = f.getFilterInfo(localPath);
                if (filterInfo != null)
                    filters.add(filterInfo);
            }
            templateData.setFilters(filters);
            //2.贴纸
            ArrayList<StickerInfo> stickers = new ArrayList<>();
            for (TemplateSticker s : stickerList) {
                StickerInfo info = s.buildSticker(localPath);
                if (info != null)
                    stickers.add(info);
            }
            templateData.setStickers(stickers);
            //3.字幕列表
            ArrayList<WordInfoExt> words = new ArrayList<>();
            for (TemplateSubtitle w : wordExtList) {
                WordInfoExt info = w.buildWordInfo(localPath);
                if (info != null) {
                    words.add(info);
                }
            }
            templateData.setWords(words);
            //4.画中画
            ArrayList<CollageInfo> pips = new ArrayList<>();
            for (OverlayItem pip : overlayList) {
                CollageInfo ci = pip.createCollageInfo(localPath);
                if (ci != null) {
                    pips.add(ci);
                    ci.getImageObject();
                }
            }
            templateData.setCollages(pips);
            //5.场景
            ArrayList<PEScene> scenes = new ArrayList<>();
            for (TemplateScene scene : scenesList) {
                PEScene peScene = scene.buildScene(localPath);
                if (peScene != null) {
                    scenes.add(peScene);
                    peScene.getPEImageObject();
                }
            }
            Log.e("TemplateInfo", "getShortInfoImp: " + scenes);
            // Only the first built scene is set on the TemplateData; the other scenes are only
            // logged.
            if (scenes.size() > 0)
                templateData.setScene(scenes.get(0));
        }
        return templateData;
    }

    public int getVideoCount() {
        return templateBase.width;
    }

    /**
     * Copies each referenced resource into path in a fixed order: cover, stickers, subtitles,
     * filters, doodles, overlays, scenes. It stops at the first failure and returns a short name
     * for that step (cover, Sticker, SubtitleExt, Filter, Doodle, Overlay or Scene). Files already
     * copied are left in place. On success it returns writeStatus.
     */
    public final String moveResources(String path) {
        // Cleared first so that a failure from an earlier save is not reported again by this call.
        writeStatus = null;

        if (!TextUtils.isEmpty(showCoverPath)) {
            File coverFile = new File(showCoverPath);
            File dst = new File(path, "cover.jpg");
            // Set before the copy is attempted, so the field names cover.jpg even when the copy
            // then fails.
            templateBase.cover = "cover.jpg";
            FileUtils.syncCopyFile(coverFile, dst, new FileUtils.IExport2() {
                @Override
                public void onError() {
                    setWriteStatus(TemplateInfo.this, "cover");
                }

                @Override
                public boolean onProgress(int current, int total) {
                    return false;
                }
            });
            // Checked right after the copy call; it is non-empty only if onError has set it.
            if (!TextUtils.isEmpty(writeStatus))
                return writeStatus;
        }

        String dir;
        //贴图
        if (stickerList.size() > 0) {
            // The Sticker folder is prepared only when at least one sticker exists. Each sticker
            // gets both the root path and this folder.
            dir = BlendModes.readTextFile(path, "Sticker");
            for (int i = 0; i < stickerList.size(); i++) {
                TemplateSticker sticker = stickerList.get(i);
                if (!sticker.copyFiles(path, dir, "Sticker"))
                    return "Sticker";
            }
        }

        //文字
        if (wordExtList.size() > 0) {
            dir = BlendModes.readTextFile(path, "Subtitle");
            for (int i = 0; i < wordExtList.size(); i++) {
                TemplateSubtitle w = wordExtList.get(i);
                if (!w.copyFiles(path, dir, "Subtitle"))
                    return "SubtitleExt";
            }
        }

        //拷贝风格
        for (int i = 0; i < filterList.size(); i++) {
            // This folder is prepared inside the loop, so it exists only when there is at least
            // one filter.
            dir = BlendModes.readTextFile(path, "Filter");
            if (!filterList.get(i).copyLookUpFile(path, dir, "Filter"))
                return "Filter";
        }
        //涂鸦列表
        dir = BlendModes.readTextFile(path, "Media");
        for (int i = 0; i < doodleList.size(); i++) {
            GraffitiItem doodle = doodleList.get(i);
            doodle.releaseMedia(mContext);
            if (!doodle.addMedia(path, dir, "Media"))
                return "Doodle";
        }

        for (int i = 0; i < overlayList.size(); i++) {
            OverlayItem oi = overlayList.get(i);
            oi.setContext(mContext);
            if (!oi.copyMediaTo(path, dir, "Media"))
                return "Overlay";
        }

        for (int i = 0; i < scenesList.size(); i++) {
            TemplateScene scene = scenesList.get(i);
            Log.e("TemplateInfo", "moveFile: " + i + " / " + scenesList.size());

            scene.prepareMedia(mContext);

            if (!scene.copyFiles(path, dir, "Media"))
                return "Scene";
        }
        return writeStatus;
    }

    /**
     * An empty path returns false without reading anything. Otherwise the method reads
     * path/config.json, and only when parseConfig accepts the text does it take path as localPath.
     * If parseConfig rejects the text, localPath is left unchanged.
     */
    public boolean loadFromDir(String path) {
        if (TextUtils.isEmpty(path))
            return false;

        File dir = new File(path);
        File config = new File(dir, "config.json");

        String text = FileUtils.readTxtFile(config);
        if (parseConfig(text)) {
            // The picture and video counts parsed from the config are replaced with 0 here;
            // setReplaceList recomputes them.
            templateBase.pictureNeed = 0;
            templateBase.videoNeed = 0;
            localPath = path;
            return true;
        }

        return false;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Rebuilds scenesList and overlayList from the replacement choices and counts how many
     * pictures and videos the user still has to supply. A null list changes nothing. Entries with
     * no media object are skipped, as are entries whose type is not scene, pip or water. Water
     * entries join neither list but are still counted. Checked entries are kept in the lists but
     * not counted. Example: an unchecked scene locked to image, an unchecked unlocked video pip
     * and a checked scene give pictureNeed 1 and videoNeed 1.
     */
    public void setReplaceList(ArrayList<ReplaceMedia> replaceList) {
        Log.e("TemplateInfo", "setReplaceList: " + replaceList);
        if (replaceList == null)
            return;

        scenesList.clear();
        overlayList.clear();

        int pic = 0;
        int video = 0;
        for (ReplaceMedia m : replaceList) {
            PEImageObject mediaObject = m.getMediaObject();
            ReplaceType type = m.getReplaceType();
            if (mediaObject == null)
                continue;
            if (type == ReplaceType.TypeScene) {
                TemplateScene scene = new TemplateScene();
                scene.fromReplaceMedia(m);
                scenesList.add(scene);
            } else if (type == ReplaceType.TypePip) {
                OverlayItem item = new OverlayItem();
                item.fromReplaceMedia(m);
                overlayList.add(item);
            } else if (type == ReplaceType.TypeWater) {
                //水印
            } else {
                continue;
            }

            if (m.isChecked()) continue;

            LockingType locking = m.getLockingType();
            if (locking == LockingType.LockingImage) {
                pic++;
            } else if (locking == LockingType.LockingVideo) {
                video++;
            } else if (locking == LockingType.LockingNone) {
                if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE)
                    video++;
                else
                    pic++;
            }
        }
        templateBase.pictureNeed = pic;
        templateBase.videoNeed = video;
        // textNeed is the current subtitle count, whatever its source.
        templateBase.textNeed = wordExtList.size();
    }

    //region 设置短视频信息
    public void setShortVideo(EditSession session) {
        Log.e("TemplateInfo", "setShortVideo: " + session);
        if (session == null) {
            return;
        }

        stickerList.clear();
        List<StickerInfo> stickers = session.getStickerList();
        if (stickers != null && stickers.size() > 0) {
            for (StickerInfo s : stickers) {
                if (s.getParentWidth() <= 0 || s.getParentHeight() <= 0) {
                    s.setParent(s.getParentWidth(), s.getParentHeight());
                }
                TemplateSticker tst = new TemplateSticker();
                // A sticker is dropped when fromSticker rejects it; subtitles and doodles are
                // added without such a check.
                if (tst.fromSticker(s))
                    stickerList.add(tst);
            }
        }

        wordExtList.clear();
        List<WordInfoExt> words = session.getWordList();
        if (words != null && words.size() > 0) {
            for (WordInfoExt w : words) {
                final TemplateSubtitle st = new TemplateSubtitle();
                st.fromWordInfo(w);
                wordExtList.add(st);
            }
        }

        filterList.clear();
        doodleList.clear();
        List<GraffitiInfo> doodles = session.getGraffitiList();
        if (doodles != null && doodles.size() > 0) {
            for (GraffitiInfo g : doodles) {
                GraffitiItem item = new GraffitiItem();
                item.setGraffiti(g);
                doodleList.add(item);
            }
        }
    }
    //endregion

    @Override
    public String toString() {
        return "TemplateInfo{" +
                "mReplaceList=" + replaceList +
                ", mReplaceMediaList=" + replaceMediaList +
                ", mContext=" + mContext +
                ", mWriteGroup=" + writeGroup +
                ", mLocalPath='" + localPath + '\'' +
                ", mShowCoverPath='" + showCoverPath + '\'' +
                ", mTemplateBase=" + templateBase +
                ", mMediaInfoList=" + mediaInfoList +
                ", mWordExtList=" + wordExtList +
                ", mStickerList=" + stickerList +
                ", mDoodleList=" + doodleList +
                ", mFilterList=" + filterList +
                ", mOverlayList=" + overlayList +
                ", mIsEnding=" + mIsEnding +
                ", mScenesList=" + scenesList +
                ", mVirtualmp=" + templateData +
                ", mWriteStatue='" + writeStatus + '\'' +
                '}';
    }


    //region 读取和保存模板配置
    public final boolean parseConfig(String config) {
        if (TextUtils.isEmpty(config))
            return false;
        try {
            JSONObject json = new JSONObject(config);
            templateBase.parseJson(json);

            // optBoolean reads a missing key as false.
            mIsEnding = json.optBoolean("isHasEndScene");

            mediaInfoList.clear();
            JSONArray array = json.optJSONArray("mediaInfo");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject j = array.optJSONObject(i);
                    OverlayTimeRange time = new OverlayTimeRange();
                    if (time.fromJson(j)) {
                        mediaInfoList.add(time);
                    }
                }
            }

            stickerList.clear();
            array = json.optJSONArray("stickers");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject j = array.optJSONObject(i);
                    TemplateSticker ts = new TemplateSticker();
                    if (ts.fromJson(j)) {
                        stickerList.add(ts);
                    }
                }
            }

            wordExtList.clear();
            array = json.optJSONArray("subtitleExs");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject j = array.optJSONObject(i);
                    final TemplateSubtitle st = new TemplateSubtitle();
                    if (st.fromJson(j)) {
                        wordExtList.add(st);
                    }
                }
            }

            doodleList.clear();
            array = json.optJSONArray("doodles");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject j = array.optJSONObject(i);
                    final GraffitiItem item = new GraffitiItem();
                    if (item.parseJson(j)) {
                        doodleList.add(item);
                    }
                }
            }

            filterList.clear();
            array = json.optJSONArray("customFilters");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    final FilterItem item = new FilterItem();
                    if (item.fromJson(array.optJSONObject(i))) {
                        filterList.add(item);
                    }
                }
            }

            overlayList.clear();
            array = json.optJSONArray("overlays");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject j = array.optJSONObject(i);
                    final OverlayItem item = new OverlayItem();
                    if (item.fromJson(j)) {
                        overlayList.add(item);
                    }
                }
            }

            scenesList.clear();
            array = json.optJSONArray("scenes");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject j = array.optJSONObject(i);
                    TemplateScene scene = new TemplateScene();
                    if (scene.fromJson(j)) {
                        scenesList.add(scene);
                    }
                }
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the same keys that parseConfig reads. Empty lists are left out, but "scenes" and
     * "isHasEndScene" are always written, so scenes may be an empty array. Subtitles whose toJson
     * returns null are skipped. If a JSONException occurs, the trace is printed and the JSON built
     * up to that point is still returned.
     */
    public final String toJson() {
        JSONObject json = new JSONObject();
        try {
            templateBase.toJson(json);

            JSONArray array;
            if (mediaInfoList.size() > 0) {
                array = new JSONArray();
                for (OverlayTimeRange time : mediaInfoList) {
                    array.put(time.toJson());
                }
                json.put("mediaInfo", array);
            }

            json.put("isHasEndScene", mIsEnding);
            if (stickerList.size() > 0) {
                array = new JSONArray();
                for (TemplateSticker s : stickerList) {
                    array.put(s.toJson());
                }
                json.put("stickers", array);
            }
            if (wordExtList.size() > 0) {
                array = new JSONArray();
                for (TemplateSubtitle w : wordExtList) {
                    JSONObject obj = w.toJson();
                    if (obj != null)
                        array.put(obj);
                }
                json.put("subtitleExs", array);
            }

            if (doodleList.size() > 0) {
                array = new JSONArray();
                for (GraffitiItem item : doodleList) {
                    array.put(item.toJson());
                }
                json.put("doodles", array);
            }

            if (filterList.size() > 0) {
                array = new JSONArray();
                for (FilterItem f : filterList) {
                    array.put(f.toJson());
                }
                json.put("customFilters", array);
            }

            if (overlayList.size() > 0) {
                array = new JSONArray();
                for (OverlayItem item : overlayList) {
                    array.put(item.toJson());
                }
                json.put("overlays", array);
            }

            array = new JSONArray();
            for (TemplateScene item : scenesList) {
                array.put(item.toJson());
            }
            json.put("scenes", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Synchronized so that two saves on one instance cannot interleave their copying and writing.
     * If moving fails, it returns a message such as "Move Sticker file" without writing
     * config.json. Otherwise it rebuilds mediaInfoList, writes config.json and returns null.
     */
    public synchronized String save() {
        String dir = getLocalPath();
        String status = moveResources(dir);
        Log.e("TemplateInfo", "writeInfo: ---" + dir + " >" + status);
        if (!TextUtils.isEmpty(status)) {
            return "Move " + status + " file";
        }

        // Running start time carried across scenes: each fromGroup call returns the start value
        // for the next scene.
        float start = 0;
        //短视频
        mediaInfoList.clear();
        for (TemplateScene scene : scenesList) {
            ArrayList<MediaOverlay> mo = scene.getMediaList();
            // Scenes with no media get no time range, and so do scenes whose first media is fully
            // locked; only the first media's lockingType is checked.
            if (mo != null && mo.size() > 0
                    && mo.get(0).lockingType != LockingType.Locking) {
                OverlayTimeRange time = new OverlayTimeRange();
                start = time.fromGroup(scene, start);
                mediaInfoList.add(time);
            }
        }

        // Overlay ranges come after all scene ranges, and each copies its times from its own item.
        for (OverlayItem item : overlayList) {
            MediaOverlay mo = item.overlay;
            if (mo == null || mo.lockingType == LockingType.Locking)
                continue;

            OverlayTimeRange time = new OverlayTimeRange();
            time.copyFromItem(item);
            mediaInfoList.add(time);
        }

        File result = new File(dir, "config.json");
        final String json = toJson();
        Log.e("TemplateInfo", "writeInfo: " + result.getAbsolutePath());
        FileUtils.writeText2File(json, result);
        return null;
    }
    //endregion
}
