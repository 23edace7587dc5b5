/*
 * Rebuilds an EditSession from a loaded template by putting the user's replacement images into the
 * template scene and its collages. The constructor reads the template info and the replace media
 * list from the TemplateManager singleton, so a template must be loaded and images bound there
 * first. That list is the manager's own mediaList object. process runs initData, copies and sorts
 * the replace media into mediaList, and builds sorted word entries in wordMediaList. It then
 * applies the replacements through applyCollages and hands the resulting scene to the short info's
 * applyTo on a new EditSession.
 */
package app.editor.template;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import app.editor.util.CollageTagUtils;
import app.template.scan.TemplateInfo;
import app.entity.scene.EditSession;
import com.lannovo.album.uisdk.bean.template.ReplaceType;
import com.lannovo.api.SdkEntry;
import com.lannovo.uisdk.bean.ExtSceneParam;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.lannovo.uisdk.bean.template.ReplaceMedia;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 复原模板数据
 */
public class RestoreModel {
    public PEScene scene;
    public ArrayList<ReplaceMedia> replaceMedia;
    public TemplateInfo templateInfo;
    public float aspectRatio;
    public final ArrayList<ReplaceMedia> mediaList = new ArrayList<>();
    public final ArrayList<ReplaceMedia> wordMediaList = new ArrayList<>();

    public RestoreModel() {
        templateInfo = TemplateManager.getInstance().getTemplateInfo();
        replaceMedia = TemplateManager.getInstance().getMediaList();
    }

    /**
     * Returns the largest rectangle of a target aspect ratio, centered in a width x height source.
     * The target is clipRect's ratio when clipRect is non-empty. Otherwise it is aspectRatio,
     * multiplied by showRect's ratio when showRect is non-empty.
     */
    public final RectF computeClipRect(int width, int height, RectF clipRect, RectF showRect) {
        RectF rectF;
        float virtualScreenRate = 1.0f * width / height;
        if (clipRect != null && !clipRect.isEmpty()) {
            float imageRate = clipRect.width() / clipRect.height();
            // When the target is wider than the source, the rect takes full width and a height of
            // width/imageRate, centered vertically. Example: a 1000x1000 source with a 200x100
            // clip (rate 2) gives height 500 and v 250, so the rect is (0,250,1000,750).
            if (imageRate > virtualScreenRate) {
                float w1 = width / imageRate;
                float v = (height - w1) / 2;
                rectF = new RectF(0, v, width, v + w1);
            } else {
                // When the target is narrower or equal, the rect takes full height and a width of
                // height*imageRate, centered horizontally. Example: a 1000x500 source with a
                // 100x100 clip gives (250,0,750,500).
                float w1 = height * imageRate;
                float v = (width - w1) / 2;
                rectF = new RectF(v, 0, v + w1, (float) height);
            }
        } else {
            // aspectRatio stays 0 until initData runs. Without a clip rect, a ratio of 0 or below
            // returns an empty RectF.
            float aspectRatio = this.aspectRatio;
            if (showRect != null && !showRect.isEmpty()) {
                aspectRatio *= showRect.width() / showRect.height();
            }
            if (aspectRatio > 0) {
                if (aspectRatio > virtualScreenRate) {
                    // The margin is (height - width/a)/2, rewritten using height = width/s.
                    // Example: a 1000x1000 source with a = 2 gives v = 250 and the rect
                    // (0,250,1000,750).
                    float v = width * (aspectRatio - virtualScreenRate) / (2 * aspectRatio * virtualScreenRate);
                    rectF = new RectF(0, v, width, height - v);
                } else {
                    // The margin is (width - height*a)/2, using width = height*s. Example: a
                    // 1000x500 source (s = 2) with a = 1 gives v = 250 and the rect
                    // (250,0,750,500).
                    float v = height * (virtualScreenRate - aspectRatio) / 2;
                    rectF = new RectF(v, 0, width - v, height);
                }
            } else {
                rectF = new RectF();
            }
        }
        return rectF;
    }

    public PEScene getPageScene(int page) {
        return templateInfo.getShortInfo().getScene();
    }

    public final void initData(TemplateInfo templateInfo) {
        Log.e("RestoreModel", "initData: templateInfo:" + templateInfo);
        // The ratio of video count to media count, which computeClipRect uses for images with no
        // clip rect. Example: 2 videos out of 4 media gives 0.5.
        aspectRatio = (templateInfo.getVideoCount() * 1.0f / templateInfo.getMediaCount());
        // The working scene. replaceSceneBackground may swap it for a new PEScene, and process
        // passes the final one to applyTo.
        this.scene = templateInfo.getShortInfo().getTemplateScene();
        Log.e("RestoreModel", "initData:mPEScene: " + scene);
        for (ReplaceMedia replaceMedia : replaceMedia) {
            if (replaceMedia.getMediaObject() == null) {
                continue;
            }
            int position = replaceMedia.getSourceIndex();
            if (replaceMedia.getReplaceType() == ReplaceType.TypeScene) {
            } else if (replaceMedia.getReplaceType() == ReplaceType.TypePip) {
            } else if (replaceMedia.getReplaceType() == ReplaceType.TypeWater) {
            }
        }
    }

    public EditSession process() {
        initData(templateInfo);
        // Neither mediaList nor wordMediaList is cleared, so a second process call on the same
        // instance appends another full set.
        for (ReplaceMedia replaceMedia : replaceMedia) {
            if (replaceMedia == null) continue;

            // Entries that have a replacement image get its media path as text before being
            // copied. The copies, not the shared entries, go into mediaList.
            if (replaceMedia.getMediaObject() != null) {
                replaceMedia.setText(replaceMedia.getMediaObject().getMediaPath());
            }
            mediaList.add(replaceMedia.copy());
        }

        // Water entries go last and the rest ascend by position. The sort is stable, so equal
        // entries keep their list order. Example: Pip at 3, Water at 1 and Scene at 2 sort to
        // Scene 2, Pip 3, Water 1.
        Collections.sort(mediaList, (a, b) -> {
            if (a == null || b == null) return 0;
            if (a.getReplaceType() == ReplaceType.TypeWater) {
                return b.getReplaceType() == ReplaceType.TypeWater ? 0 : 1;
            }
            if (b.getReplaceType() == ReplaceType.TypeWater) {
                return -1;
            }
            return a.getPosition() - b.getPosition();
        });
        Log.e("RestoreModel", "process: " + mediaList);
        List<WordInfoExt> words = templateInfo.getShortInfo().getWords();
        if (words != null && words.size() > 0) {
            int index = 0;
            for (WordInfoExt wordInfo : words) {
                // Each word becomes a TypeWord entry: position is its start, sortOrder is end -
                // start, and sourceIndex is its place in the words list. Example: start 1000 and
                // end 3000 give position 1000 and sortOrder 2000.
                ReplaceMedia media = new ReplaceMedia(ReplaceType.TypeWord);
                media.setWordInfoExt(wordInfo);
                media.setPosition(wordInfo.getStart());
                media.setSortOrder(wordInfo.getEnd() - wordInfo.getStart());
                media.setSourceIndex(index++);
                // The text is the media path of the image in getPageScene's result, which returns
                // the short info's scene whatever page is passed.
                media.setText(getPageScene(wordInfo.getStart()).getPEImageObject().getMediaPath());
                wordMediaList.add(media);
            }
        }
        // Sorts ascending by start; words that share a start keep their list order.
        Collections.sort((wordMediaList), (a, b) -> {
            if (a == null || b == null) return 0;
            return a.getPosition() - b.getPosition();
        });
        // Runs after initData so that this.scene and aspectRatio are set, and before applyTo so
        // that a replaced scene is the one placed in the session.
        applyCollages();
        // 默认一个草稿
        EditSession session = new EditSession(0, SdkEntry.getSdkService().getUIConfig(), SdkEntry.getSdkService().getExportConfig());
        // The session gets this.scene, which may be the new PEScene built by
        // replaceSceneBackground rather than the template's own.
        templateInfo.getShortInfo().applyTo(session, scene);
        Log.e("RestoreModel", "process: " + session);
        return session;
    }

    /**
     * Only unchecked entries that have a media object are applied. Scene entries replace the scene
     * image. Pip entries replace the collage at sourceIndex, and out-of-range indexes are skipped.
     */
    public final void applyCollages() {
        List<CollageInfo> collages = templateInfo.getShortInfo().getCollages();
        for (ReplaceMedia replaceMedia : replaceMedia) {
            if (replaceMedia.getMediaObject() == null) continue;
            if (replaceMedia.isChecked()) continue;
            int index = replaceMedia.getSourceIndex();
            if (replaceMedia.getReplaceType() == ReplaceType.TypeScene) {
                replaceSceneBackground(replaceMedia.getMediaObject(), index);
            } else if (replaceMedia.getReplaceType() == ReplaceType.TypePip) {
                if (index >= 0 && index < collages.size()) {
                    applyCollageImage(replaceMedia.getMediaObject(), collages.get(index));
                }
            } else if (replaceMedia.getReplaceType() == ReplaceType.TypeWater) {
            }
        }
    }

    /**
     * The collage's current image serves as the property template for the replacement, then a copy
     * of the replacement becomes the collage media. Null inputs are ignored.
     */
    public final void applyCollageImage(PEImageObject source, CollageInfo collage) {
        if (source == null || collage == null) return;
        PEImageObject dst = collage.getImageObject();
        copyImageProperties(source, dst);
        collage.setMedia(source.copy(), null);
    }

    /**
     * Properties flow from dst onto source: alpha, angle, flip, mask, blend settings, chroma key
     * and filters. After that, source gets a clip rect fitted to its own size and a copy of dst's
     * show rect.
     */
    public final void copyImageProperties(PEImageObject source, PEImageObject dst) {
        if (source == null || dst == null) return;
        source.setAlpha(dst.getAlpha());
        source.setShowAngle(dst.getShowAngle());
        // 设置翻转
        source.setFlipType(dst.getFlipType());
        source.setMaskObject(dst.getMaskObject());
        source.setBlendParameters(dst.getBlendParameters());
        // 色度键
        source.setChromaKey(dst.getChromaKey());
        source.setBlendEnabled(dst.isBlendEnabled());
        try {
            // A rejected filter list is only printed, and the remaining properties are still
            // copied.
            source.changeFilterList(dst.getFilterList());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // The clip rect is recomputed from source's own dimensions, so a replacement of a
        // different shape is center-cropped to dst's clip ratio or show ratio.
        source.setClipRectF(computeClipRect(source.getWidth(), source.getHeight(), dst.getClipRectF(), dst.getShowRectF()));
        source.setShowRectF(new RectF(dst.getShowRectF()));
        // Source gets a tag only when dst has an ImageOb tag, and that tag carries dst's segment
        // type.
        ImageOb oldTag = (ImageOb) dst.getTag();
        if (oldTag != null) {
            ImageOb imageOb1 = CollageTagUtils.getOrCreateImageTag(source);
            source.setTag(imageOb1);
            imageOb1.setSegment(oldTag.getSegmentType());
        }
    }

    /**
     * Builds a fresh PEScene around a copy of source, carrying over the old scene image's
     * properties, tag values and background, and makes it this.scene. position is only checked for
     * being non-negative.
     */
    public final void replaceSceneBackground(PEImageObject source, int position) {
        if (source == null || position < 0) return;
        // This local scene is the scene's image object, not the PEScene field.
        PEImageObject scene = this.scene.getPEImageObject();
        copyImageProperties(source, scene);
        PEScene scene1 = this.scene;
        ExtSceneParam oldExt = (ExtSceneParam) (scene1.getTag());
        PEScene dst = new PEScene();
        ExtSceneParam newTag = new ExtSceneParam();
        // The new tag keeps the old bgPath and color, or takes null and 0 when the old scene had
        // no tag.
        if (oldExt != null) {
            newTag.setBgPath(oldExt.getBgPath());
            newTag.setColor(oldExt.getColor());
        } else {
            newTag.setBgPath(null);
            newTag.setColor(0);
        }
        dst.setTag(newTag);
        // If the background has the same media path as the scene image, the new background is
        // built from the replacement's path. If that constructor throws, setBackground is not
        // called on the new scene.
        if (scene1.getBackground() != null && scene1.getBackground().getMediaPath().equals(scene.getMediaPath())) {
            try {
                dst.setBackground(new PEImageObject(source.getMediaPath()));
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise the old background object is reused when the tag has a bg path; if not,
            // the old background color is used.
            if (!TextUtils.isEmpty(newTag.getBgPath())) {
                dst.setBackground(scene1.getBackground());
            } else {
                dst.setBackground(scene1.getBackgroundColor());
            }
        }
        // Stores a copy of source as the scene image and swaps this.scene, so later replacements
        // and applyTo see the new scene.
        dst.setPEImage(source.copy());
        this.scene = dst;
    }

}
