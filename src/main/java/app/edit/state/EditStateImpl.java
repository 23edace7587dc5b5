/*
 * Holds the layers of one photo edit (words, stickers, collages, graffiti, effects, filters,
 * scenes, clips and selected collages) in final lists that setters clear and refill in place, so a
 * list reference handed out once keeps showing later contents. load fills every list except
 * effects from an EditSession: it wraps the session's single scene in a one-item list and builds
 * the filter list from that scene's image tag. Plain getters return the live lists, which callers
 * can change directly. The methods named with Copies build new lists from each element's copy() in
 * the same order, for snapshots taken apart from the live lists.
 */
package app.edit.state;

import com.lannovo.uisdk.bean.EffectsTag;
import com.lannovo.uisdk.bean.FilterInfo;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.GraffitiInfo;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.vecore.models.EffectInfo;
import com.vecore.models.PEScene;

import app.entity.ClipInfo;
import app.entity.scene.EditSession;
import app.edit.state.layers.EditStateReader;
import app.edit.state.layers.EditStateSource;
import app.pe.util.AppUtils;
import app.editor.util.CollageTagUtils;

import java.util.ArrayList;

public class EditStateImpl implements EditStateReader, EditStateSource {
    /**
     * Each list is public and final: the reference never changes, and every setter clears it and
     * then adds to it, so outside code may also read or change these fields directly.
     */
    public final ArrayList<WordInfoExt> wordInfos = new ArrayList<>();
    public final ArrayList<StickerInfo> stickers = new ArrayList<>();
    public final ArrayList<CollageInfo> collages = new ArrayList<>();
    public final ArrayList<GraffitiInfo> graffiti = new ArrayList<>();
    public final ArrayList<EffectInfo> effects = new ArrayList<>();
    public final ArrayList<FilterInfo> filters = new ArrayList<>();
    public final ArrayList<PEScene> scenes = new ArrayList<>();
    public final ArrayList<ClipInfo> clips = new ArrayList<>();
    public final ArrayList<CollageInfo> selectedCollages = new ArrayList<>();


    @Override
    public ArrayList<CollageInfo> getSelectedCollageCopies() {
        // Keeps the order of selectedCollages, so index i of the result matches
        // getSelectedCollage(i).
        ArrayList<CollageInfo> result = new ArrayList<>();
        for (CollageInfo info : selectedCollages) {
            result.add(info.copy());
        }
        return result;
    }

    @Override
    public ArrayList<CollageInfo> getSelectedCollages() {
        return selectedCollages;
    }

    @Override
    public ArrayList<ClipInfo> getClips() {
        return clips;
    }

    @Override
    public ArrayList getWordInfos() {
        // Raw list holding whatever copyWord returns for each word, in the same order as
        // wordInfos.
        ArrayList result = new ArrayList<>();
        for (int i = 0; i < wordInfos.size(); i++) {
            result.add(wordInfos.get(i).copyWord());
        }
        return result;
    }

    @Override
    public ArrayList<WordInfoExt> getWords() {
        return wordInfos;
    }

    @Override
    public ArrayList getStickerCopies() {
        ArrayList<StickerInfo> stickerCopies = new ArrayList<>();
        for (int i = 0; i < stickers.size(); i++) {
            stickerCopies.add(stickers.get(i).copy());
        }
        return stickerCopies;
    }

    @Override
    public ArrayList<StickerInfo> getStickers() {
        return stickers;
    }

    @Override
    public ArrayList<GraffitiInfo> getGraffiti() {
        return graffiti;
    }

    @Override
    public ArrayList<ClipInfo> getClipCopies() {
        ArrayList<ClipInfo> result = new ArrayList<ClipInfo>();
        for (int i = 0; i < clips.size(); i++) {
            result.add(clips.get(i).copy());
        }
        return result;
    }

    @Override
    public ArrayList<CollageInfo> getCollageCopies() {
        ArrayList<CollageInfo> copies = new ArrayList<CollageInfo>();
        for (CollageInfo info : collages) {
            copies.add(info.copy());
        }
        return copies;
    }

    @Override
    public FilterInfo getFilter() {
        int i = 0;
        int size = filters.size();
        while (i < size) {
            FilterInfo filterInfo = filters.get(i);
            if (filterInfo.getLookupConfig() != null) {
                return filterInfo;
            }
            i++;
        }
        return null;
    }

    @Override
    public FilterInfo getBeautyFilter() {
        int i = 0;
        int size = filters.size();
        while (i < size) {
            FilterInfo filterInfo = filters.get(i);
            if (filterInfo.getBeauty() != null) {
                return filterInfo;
            }
            i++;
        }
        return null;
    }

    @Override
    public FilterInfo getMediaParamFilter() {
        int i = 0;
        int size = filters.size();
        while (i < size) {
            FilterInfo filterInfo = filters.get(i);
            if (filterInfo.getMediaParamImp() != null) {
                return filterInfo;
            }
            i++;
        }
        return null;
    }

    @Override
    public ArrayList<EffectInfo> getEffectCopies() {
        ArrayList<EffectInfo> result = new ArrayList<>();
        for (int i = 0; i < effects.size(); i++) {
            EffectInfo src = effects.get(i);
            EffectInfo tmp = src.copy();
            // The cast expects every non-null tag to be an EffectsTag; any other type throws
            // ClassCastException. A null tag is left as it is.
            EffectsTag obj = (EffectsTag) tmp.getTag();
            if (null != obj) {
                // The copy gets its own EffectsTag from obj.copy(), so changing the tag of a
                // returned effect goes to that new tag object.
                EffectsTag copy = obj.copy();
                tmp.setTag(copy);
            }
            result.add(tmp);
        }
        return result;
    }

    @Override
    public ArrayList<GraffitiInfo> getGraffitiCopies() {
        ArrayList<GraffitiInfo> array = new ArrayList<>();
        for (int i = 0; i < graffiti.size(); i++) {
            array.add(graffiti.get(i).copy());
        }
        return array;
    }

    public ArrayList<FilterInfo> getFilterCopies() {
        ArrayList<FilterInfo> result = new ArrayList<>();
        for (int i = 0; i < filters.size(); i++) {
            result.add(filters.get(i).copy());
        }
        return result;
    }

    public ArrayList<PEScene> getSceneCopies() {
        // This local list hides the field, so the field is read through this.scenes. Each scene is
        // duplicated by AppUtils.copyScene.
        ArrayList<PEScene> scenes = new ArrayList<>();
        for (int i = 0; i < this.scenes.size(); i++) {
            scenes.add(AppUtils.copyScene(this.scenes.get(i)));
        }
        return scenes;
    }

    public ArrayList<FilterInfo> getFilters() {
        return filters;
    }

    public void load(EditSession editSession) {
        // The raw casts need each session list to really be an ArrayList, or a ClassCastException
        // is thrown here. Effects are not set by load and keep whatever they held before.
        setWordInfos((ArrayList) editSession.getWordList());
        setStickers((ArrayList) editSession.getStickerList());
        setGraffiti((ArrayList) editSession.getGraffitiList());
        setCollages((ArrayList) editSession.getCollageList());
        setSelectedCollages((ArrayList) editSession.getSelectedCollages());
        setClips((ArrayList) editSession.getClipList());


        // The scene list always has exactly one entry after load. The scene must not be null,
        // because its image object is read just below.
        ArrayList<PEScene> scenes = new ArrayList<>();
        PEScene scene = editSession.getScene();
        scenes.add(scene);
        setScenes(scenes);


        // Filter, adjustment and beauty settings all come from the scene's image
        ImageOb imageOb = CollageTagUtils.getOrCreateImageTag(scene.getPEImageObject());
        // Only non-null parts are added, in the order filter, adjust, beauty. For example, an
        // image with only adjust and beauty set gives the two-item list [adjust, beauty], and
        // getFilter then returns null unless one of them has a lookup config.
        ArrayList<FilterInfo> filterList = new ArrayList<>();
        if (imageOb.getFilter() != null) {
            filterList.add(imageOb.getFilter());
        }
        if (imageOb.getAdjust() != null) {
            filterList.add(imageOb.getAdjust());
        }
        if (imageOb.getBeauty() != null) {
            filterList.add(imageOb.getBeauty());
        }
        setFilters(filterList);

    }


    public void setFilters(ArrayList<FilterInfo> filterInfos) {
        // Clearing first makes this a full replacement. A null or empty argument leaves the list
        // empty instead of failing.
        filters.clear();
        if (filterInfos != null && filterInfos.size() > 0) {
            filters.addAll(filterInfos);
        }
    }

    public void setClips(ArrayList<ClipInfo> infoList) {
        clips.clear();
        if (infoList != null && infoList.size() > 0) {
            clips.addAll(infoList);
        }
    }

    public void setGraffiti(ArrayList<GraffitiInfo> graffi) {
        graffiti.clear();
        if (graffi != null && graffi.size() > 0) {
            graffiti.addAll(graffi);
        }
    }

    public void setSelectedCollages(ArrayList<CollageInfo> collageInfos) {
        // Null entries are skipped, so [a, null, b] becomes [a, b] and later indices move down by
        // one.
        selectedCollages.clear();
        if (collageInfos != null && collageInfos.size() > 0) {
            for (int i = 0; i < collageInfos.size(); i++) {
                CollageInfo collageInfo = collageInfos.get(i);
                if (collageInfo != null) {
                    selectedCollages.add(collageInfo);
                }
            }
        }
    }

    public void setScenes(ArrayList<PEScene> scenes) {
        this.scenes.clear();
        if (scenes != null && scenes.size() > 0) {
            this.scenes.addAll(scenes);
        }
    }

    @Override
    public ArrayList<EffectInfo> getEffects() {
        return effects;
    }

    public void setStickers(ArrayList<StickerInfo> stickers) {
        this.stickers.clear();
        if (stickers != null && stickers.size() > 0) {
            this.stickers.addAll(stickers);
        }
    }

    public void setWordInfos(ArrayList<WordInfoExt> words) {
        wordInfos.clear();
        if (words != null && words.size() > 0) {
            wordInfos.addAll(words);
        }
    }

    public WordInfoExt getWord(int index) {
        // An index outside 0 to size-1, such as -1 or size, returns null instead of throwing
        // IndexOutOfBoundsException, so callers must check for null.
        if (index >= 0 && index < wordInfos.size()) {
            return wordInfos.get(index);
        } else return null;
    }

    public CollageInfo getSelectedCollage(int index) {
        // Indexes the list after nulls were removed by setSelectedCollages, not the list that was
        // passed in.
        if (index >= 0 && index < selectedCollages.size()) {
            return selectedCollages.get(index);
        } else return null;
    }

    public ArrayList<PEScene> getScenes() {
        return this.scenes;
    }

    public StickerInfo getSticker(int position) {
        // Same bounds rule as getWord: an invalid position gives null.
        if (position >= 0 && position < stickers.size()) {
            return stickers.get(position);
        } else {
            return null;
        }
    }

    public void setCollages(ArrayList<CollageInfo> collages) {
        // Like setSelectedCollages, this drops null entries, so positions used with getCollage
        // count only the non-null collages.
        this.collages.clear();
        if (collages != null && collages.size() > 0) {
            for (int i = 0; i < collages.size(); i++) {
                CollageInfo collageInfo = collages.get(i);
                if (collageInfo != null) {
                    this.collages.add(collageInfo);
                }
            }
        }
    }


    @Override
    public ArrayList<CollageInfo> getCollages() {
        return collages;
    }

    public CollageInfo getCollage(int index) {
        if (index >= 0 && index < collages.size()) {
            return collages.get(index);
        } else return null;
    }

    public void setEffects(ArrayList<EffectInfo> effectInfos) {
        // Unlike the collage setters, this copies null entries too, so getEffectCopies would meet
        // them when it calls copy().
        effects.clear();
        if (effectInfos != null && effectInfos.size() > 0) {
            for (EffectInfo info : effectInfos) {
                effects.add(info);
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        wordInfos.clear();
        stickers.clear();
        graffiti.clear();
        collages.clear();
        effects.clear();
        filters.clear();
    }
}
