/*
 * Holds one template's collages, scene, words, stickers and graffiti, and applyTo pushes them into
 * an EditSession. getScene and getTemplateScene return the same field. Each setter stores the list
 * it is given.
 */
package app.editor.template;

import com.lannovo.uisdk.bean.FilterInfo;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.GraffitiInfo;
import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.vecore.models.PEScene;

import app.entity.scene.EditSession;

import java.util.ArrayList;
import java.util.List;

public class TemplateData {

    public List<CollageInfo> collages;
    public PEScene scene;
    public List<WordInfoExt> words;
    public List<StickerInfo> stickers;
    public ArrayList<GraffitiInfo> graffiti;


    public List<CollageInfo> getCollages() {
        return collages;
    }

    public PEScene getScene() {
        return scene;
    }

    public PEScene getTemplateScene() {
        return scene;
    }

    public List<WordInfoExt> getWords() {
        return words;
    }

    public void setFilters(ArrayList<FilterInfo> sceneFilter) {
    }

    public void setStickers(ArrayList<StickerInfo> stickers) {
        this.stickers = stickers;
    }

    public void setWords(ArrayList<WordInfoExt> words) {
        this.words = words;
    }

    public void setCollages(ArrayList<CollageInfo> collages) {
        this.collages = collages;
    }

    public void setGraffiti(ArrayList<GraffitiInfo> graffiti) {
        this.graffiti = graffiti;
    }

    public void setScene(PEScene scene) {
        this.scene = scene;
    }

    /**
     * The session scene comes from the argument, not the stored scene field. Words, stickers,
     * graffiti and collages come from the fields, so any of them left unset is passed as null.
     */
    public void applyTo(EditSession editSession, PEScene PEScene) {
        editSession.setScene(PEScene);
        editSession.setWordList(words);
        editSession.setStickerList(stickers);
        editSession.setGraffitiList(graffiti);
        editSession.setCollageList(collages);
    }
}
