/*
 * Adds every layer kind of an EditSession or EditState to the VirtualImage given at construction.
 * applySceneInfo takes the session's lists together with its selected collage. applyEditState
 * takes either the source's copied lists or the reader's lists, and never passes a selected
 * collage. Both go through applyLayers, which adds graffiti, stickers and word templates itself.
 * It hands clips, sky collages and collages to LayerManager.loadLayers, then effects to
 * LayerUtils.addEffects, and returns the first clip's aspect.
 */
package app.editor.layer;

import com.lannovo.uisdk.analyzer.AnalyzerManager;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.GraffitiInfo;
import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.vecore.VirtualImage;
import com.vecore.models.EffectInfo;
import com.vecore.models.caption.CaptionLiteObject;

import app.edit.state.EditState;
import app.edit.state.layers.EditStateReader;
import app.edit.state.layers.EditStateSource;

import app.entity.ClipInfo;
import app.entity.scene.EditSession;

import java.util.ArrayList;
import java.util.List;

public class SceneApplier {

    public SceneApplier(VirtualImage virtualImage) {
        image = virtualImage;
    }

    public VirtualImage image;

    public float applySceneInfo(EditSession info) {
        return applyLayers(false, image,
                info.getGraffitiList(),
                info.getStickerList(),
                info.getWordList(),
                info.getCollageList(),
                info.getSelectedCollage(),
                info.getEffectList(),
                info.getClipList(),
                info.getSkyCollageList()
        );
    }

    /**
     * When copy is true, most lists come from the source's copies, including effects. Otherwise
     * they come from the reader, and effects come from editState itself. Sky collages come from
     * editState in both cases.
     */
    public float applyEditState(boolean copy, EditState editState) {
        float ms = 0;

        if (copy) {
            EditStateSource state = editState.getSource();

            ms = applyLayers(true,
                    image,
                    state.getGraffitiCopies(),
                    state.getStickerCopies(),
                    state.getWordInfos(),
                    state.getCollageCopies(),
                    null,
                    state.getEffectCopies(),
                    state.getClipCopies(),
                    editState.getSkyCollageList()
            );


        } else {
            EditStateReader state = editState.getReader();
            ms = applyLayers(false,
                    image,
                    state.getGraffiti(),
                    state.getStickers(),
                    state.getWords(),
                    state.getCollages(),
                    null,
                    editState.getEffectList(),
                    state.getClips(),
                    editState.getSkyCollageList()
            );
        }
        return ms;
    }


    /**
     * Layers are added in this order: graffiti and sticker lite objects, then word templates, then
     * clips, sky collages and collages, and effects last. Returns the first clip's (frame's) aspect, or 0 when
     * there are no clips.
     */
    public final float applyLayers(boolean copy, VirtualImage videoEditor,
                              List<GraffitiInfo> graffitiList,
                              List<StickerInfo> stickerLayers,
                              List<WordInfoExt> wordLayers,
                              List<CollageInfo> collageInfoList,
                              CollageInfo selectedCollageInfo,
                              List<EffectInfo> effectInfos,
                              List<ClipInfo> clipInfoList,
                              List<CollageInfo> skyCollageInfoList
    ) {

        float ms = 0;

        // For example, if the first clip's aspect is 1.5, the method returns 1.5 whatever the
        // other clips hold.
        if (clipInfoList != null && clipInfoList.size() > 0) {
            ms = clipInfoList.get(0).getAspect();
        }

        //涂鸦
        if (graffitiList != null) {
            for (GraffitiInfo info : graffitiList) {
                videoEditor.addCaptionLiteObject(info.getLiteObject());
            }
        }

        //贴纸
        if (stickerLayers != null) {
            for (StickerInfo layer : stickerLayers) {
                // A sticker with a null lite-object list contributes nothing.
                if (layer.getList() != null) {
                    for (CaptionLiteObject liteObject : layer.getList()) {
                        videoEditor.addCaptionLiteObject(liteObject);
                    }
                }
            }
        }

        //字幕
        if (wordLayers != null) {
            for (WordInfoExt word : wordLayers) {
                videoEditor.addSubTemplate(word.getSubTemplate());
            }
        }

        //画中画
        List<CollageInfo> allCollageInfos = new ArrayList<>();
        // collageInfoList must not be null, because addAll throws on null. AnalyzerManager
        // receives only this list, without the selected collage.
        allCollageInfos.addAll(collageInfoList);  //背景块 画中画
        AnalyzerManager.getInstance().addCollages(collageInfoList, copy);
        // The selected collage is appended last, so LayerManager loads it after all other
        // collages.
        if (selectedCollageInfo != null) {
            allCollageInfos.add(selectedCollageInfo);
        }

        // The sky collages are passed in LayerManager's clipImage slot. They load after the clips
        // and before the collages, and copy is passed as forSource.
        LayerManager.loadLayers(videoEditor, clipInfoList, allCollageInfos, skyCollageInfoList, copy);

        // Effects are added after all other layers.
        LayerUtils.addEffects(videoEditor, effectInfos);

        return ms;
    }

}
