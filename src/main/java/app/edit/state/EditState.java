package app.edit.state;

import com.lannovo.uisdk.bean.FilterInfo;
import com.lannovo.uisdk.bean.MOInfo;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.GraffitiInfo;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.vecore.models.EffectInfo;
import com.vecore.models.PEScene;
import com.vecore.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.callback.SimpleCallback;
import app.edit.state.layers.EditStateReader;
import app.edit.state.layers.EditStateSource;
import app.editor.kit.model.step.FilterNode;
import app.editor.util.CollageTagUtils;
import app.editor.util.FilterUtils;
import app.editor.util.ProportionUtils;
import app.entity.ClipInfo;
import app.entity.scene.EditSession;
import app.pe.util.AppUtils;

/**
 * The open picture while it is edited: its scene and layers (EditStateImpl), the undo steps (each
 * a FilterNode holding a copy of the scene and layers taken before a change), and the state of the
 * tool in use (e.g. 115 while a picture layer is selected). Whoever shows the picture is told of
 * every change.
 */
public class EditState {
    /** The undo step type of a frame change. */
    private static final int STEP_FRAME = 125;
    /** The undo step type of added mosaic areas. */
    private static final int STEP_MOSAIC = 127;
    private final EditStateImpl impl = new EditStateImpl();
    private final ArrayList<CollageInfo> skyCollages = new ArrayList<>();
    private final ArrayList<MOInfo> mosaics = new ArrayList<>();
    private final ArrayList<FilterNode> steps = new ArrayList<>();
    private final ArrayList<FilterNode> undone = new ArrayList<>();
    private final EditSession session;
    private SimpleCallback listener;
    private Consumer<String> prompter;
    private int state;

    public EditState(EditSession session) {
        this.session = session;
        impl.load(session);
        session.shareCollageList(impl.getCollages());
        skyCollages.addAll(session.getSkyCollageList());
        mosaics.addAll(session.getMosaicList());
    }

    public void setListener(SimpleCallback listener) {
        this.listener = listener;
    }

    private void changed() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    public EditStateReader getReader() {
        return impl;
    }

    public EditStateSource getSource() {
        return impl;
    }

    public PEScene getScene() {
        return impl.getScenes().get(0);
    }

    /** The filters of the scene's picture (its lookup, adjustments and beauty); none when it has none. */
    public List<VisualFilterConfig> getFilterList() {
        ImageOb tag = CollageTagUtils.getOrCreateImageTag(getScene().getPEImageObject());
        if (tag.getFilter() == null && tag.getAdjust() == null && tag.getBeauty() == null) {
            return new ArrayList<>();
        }
        return FilterUtils.buildImageFilterList(tag);
    }

    public ArrayList<EffectInfo> getEffectList() {
        return impl.getEffects();
    }

    public ArrayList<CollageInfo> getSkyCollageList() {
        return skyCollages;
    }

    public ArrayList<CollageInfo> getCollageList() {
        return impl.getCollages();
    }

    /** The mosaic, blur and clearing areas on the picture. */
    public ArrayList<MOInfo> getMosaicList() {
        return mosaics;
    }

    /** Adds the areas a mosaic panel made, as one undo step. */
    public void addMosaics(List<MOInfo> added) {
        if (!added.isEmpty()) {
            recordStep(STEP_MOSAIC);
            mosaics.addAll(added);
            changed();
        }
    }

    private ArrayList<MOInfo> getMosaicCopies() {
        ArrayList<MOInfo> copies = new ArrayList<>();
        for (MOInfo info : mosaics) {
            copies.add(info.copy());
        }
        return copies;
    }

    public ArrayList<WordInfoExt> getWordList() {
        return impl.getWords();
    }

    public ArrayList<StickerInfo> getStickerList() {
        return impl.getStickers();
    }

    public ArrayList<GraffitiInfo> getGraffitiList() {
        return impl.getGraffiti();
    }

    /** The same object: the edit data and its handler. */
    public EditState getEditData() {
        return this;
    }

    public int getState() {
        return state;
    }

    /** Redraws after a change of the given step type (a layer added: 115); the tool state stays. */
    public void refreshDisplay(int type) {
        changed();
    }

    /** The top picture layer (the foreground), or null when there is none. */
    public CollageInfo getForeground() {
        ArrayList<CollageInfo> collages = impl.getCollages();
        return collages.isEmpty() ? null : collages.get(collages.size() - 1);
    }

    private FilterNode snapshot(int type, PEScene scene) {
        List<Object> items = new ArrayList<>();
        items.add(AppUtils.copyScene(scene));
        items.add(impl.getCollageCopies());
        items.add(impl.getSelectedCollageCopies());
        items.add(impl.getClipCopies());
        items.add(impl.getWordInfos());
        items.add(getMosaicCopies());
        return new FilterNode(type, items);
    }

    /** Keeps an undo step of the given type before a change; its first item is the scene. */
    public void recordStep(int type) {
        saveStep(getScene(), type);
    }

    /** Keeps an undo step holding scene as it is now, before a tool changes it. */
    public void saveStep(PEScene scene, int type) {
        steps.add(snapshot(type, scene));
        undone.clear();
    }

    /** A tool kept its change: the step stays and the picture is redrawn. */
    public void confirmStep(int type) {
        state = 0;
        changed();
    }

    /** Forgets the last step (nothing was changed after it). */
    public void removeLastStep() {
        if (!steps.isEmpty()) {
            steps.remove(steps.size() - 1);
        }
    }

    public FilterNode getLastNode() {
        return steps.isEmpty() ? null : steps.get(steps.size() - 1);
    }

    public boolean canUndo() {
        return !steps.isEmpty();
    }

    public boolean canRedo() {
        return !undone.isEmpty();
    }

    /** Goes back to how the picture was before the last step. */
    public void undo() {
        if (!steps.isEmpty()) {
            FilterNode step = steps.remove(steps.size() - 1);
            undone.add(snapshot(step.getType(), getScene()));
            restore(step);
        }
    }

    /** Does again the last step undone. */
    public void redo() {
        if (!undone.isEmpty()) {
            FilterNode step = undone.remove(undone.size() - 1);
            steps.add(snapshot(step.getType(), getScene()));
            restore(step);
        }
    }

    @SuppressWarnings("unchecked")
    private void restore(FilterNode step) {
        List<Object> items = step.getList();
        setScene((PEScene) items.get(0));
        impl.setCollages((ArrayList<CollageInfo>) items.get(1));
        impl.setSelectedCollages((ArrayList<CollageInfo>) items.get(2));
        impl.setClips((ArrayList) items.get(3));
        impl.setWordInfos((ArrayList<WordInfoExt>) items.get(4));
        mosaics.clear();
        mosaics.addAll((ArrayList<MOInfo>) items.get(5));
        state = 0;
        changed();
    }

    private void setScene(PEScene scene) {
        ArrayList<PEScene> scenes = new ArrayList<>();
        scenes.add(scene);
        impl.setScenes(scenes);
        session.setScene(scene);
    }

    /** Brings back the layers as the last step holds them (a tool's change to a layer undone). */
    public void restoreCollage() {
        FilterNode step = getLastNode();
        if (step != null) {
            restore(step);
        }
    }

    /** Shows scene in place of the current one (a tool's change undone). */
    public void replaceScene(PEScene scene) {
        setScene(scene);
        changed();
    }

    public void addCollage(CollageInfo info) {
        impl.getCollages().add(info);
        changed();
    }

    /** Adds a picture layer, keeping an undo step first when record is set. */
    public void addCollage(CollageInfo info, boolean record) {
        if (record) {
            recordStep(115);
        }
        addCollage(info);
    }

    public void deleteCollage(CollageInfo info) {
        ArrayList<CollageInfo> collages = impl.getCollages();
        for (int i = 0; i < collages.size(); i++) {
            if (collages.get(i).getId() == info.getId()) {
                collages.remove(i);
                break;
            }
        }
        changed();
    }

    /** Puts a picture layer back in the list (in place of the one with its id, or on top). */
    public void updateCollage(CollageInfo info) {
        ArrayList<CollageInfo> collages = impl.getCollages();
        for (int i = 0; i < collages.size(); i++) {
            if (collages.get(i).getId() == info.getId()) {
                collages.set(i, info);
                changed();
                return;
            }
        }
        collages.add(info);
        changed();
    }

    /** Writes the picture as it is now into session (for saving). */
    public void writeTo(EditSession session) {
        session.setScene(AppUtils.copyScene(getScene()));
        session.setCollageList(impl.getCollageCopies());
        session.setSelectedCollages(impl.getSelectedCollageCopies());
        session.setClipList(impl.getClipCopies());
        session.setWordList(impl.getWords());
        session.setStickerList(impl.getStickers());
        session.setGraffitiList(impl.getGraffiti());
        session.setEffectList(impl.getEffects());
        session.setMosaicList(getMosaicCopies());
    }

    /** The scene picture's tag, where its lookup, adjustment and beauty filters are kept. */
    private ImageOb sceneTag() {
        return CollageTagUtils.getOrCreateImageTag(getScene().getPEImageObject());
    }

    /** Puts an adjustment on the picture, keeping an undo step of the given type first. */
    public void addAdjust(FilterInfo adjust, int type) {
        recordStep(type);
        sceneTag().setAdjust(adjust);
    }

    /** The picture's adjustment is about to change: keeps an undo step first. */
    public void editAdjust(FilterInfo adjust, int type) {
        recordStep(type);
    }

    public void removeAdjust(FilterInfo adjust) {
        if (sceneTag().getAdjust() == adjust) {
            sceneTag().setAdjust(null);
        }
    }

    /** Puts a lookup filter on the picture, keeping an undo step of the given type first. */
    public void addFilterStep(FilterInfo filter, int type) {
        recordStep(type);
        sceneTag().setFilter(filter);
    }

    /** The picture's lookup filter is about to change: keeps an undo step first. */
    public void saveFilterStep(FilterInfo filter, int type) {
        recordStep(type);
    }

    public void restoreFilter(FilterInfo filter) {
        sceneTag().setFilter(filter);
    }

    /** The last undo step (applyData brings back what it holds). */
    public FilterNode getFilterNode() {
        return getLastNode();
    }

    public void applyData(List<Object> items) {
        restore(items);
    }

    public FilterNode getLastUndo() {
        return getLastNode();
    }

    /** Brings back the scene and layers an undo step holds. */
    public void restore(List<Object> items) {
        restore(new FilterNode(0, items));
    }

    /** The same object: the picture's layer lists. */
    public EditState getData() {
        return this;
    }

    /** The picked picture layers. */
    public ArrayList<CollageInfo> getLayerList() {
        return impl.getSelectedCollages();
    }

    /** The same object: the holder of the picture's frames. */
    public EditState getFrameInfo() {
        return this;
    }

    /** The frames laid over the picture (the first one gives the picture its aspect). */
    public ArrayList<ClipInfo> getFrames() {
        return impl.getClips();
    }

    /** The scene whose picture the frames are laid over. */
    public PEScene getImageInfo() {
        return getScene();
    }

    /** Puts frame on the picture in place of any other (none when null), keeping an undo step first when record is set. */
    public void addFrame(ClipInfo frame, boolean record) {
        if (record) {
            recordStep(STEP_FRAME);
        }
        impl.getClips().clear();
        if (frame != null) {
            impl.getClips().add(frame);
        }
        changed();
    }

    public void replaceFrame(ClipInfo frame, boolean record) {
        addFrame(frame, record);
    }

    public void clearFrames(boolean record) {
        addFrame(null, record);
    }

    /** The frames the last undo step holds (as they were before the change), or null when there is no step. */
    public FilterNode getSavedFrames() {
        FilterNode last = getLastNode();
        return last == null ? null : new FilterNode(last.getType(), (List<?>) last.getList().get(3));
    }

    /** The aspect the picture shows in: its frame's, or the picture's own when it has none. */
    public float getProportion() {
        ArrayList<ClipInfo> frames = impl.getClips();
        return frames.isEmpty() ? ProportionUtils.getImageAspect(getScene().getPEImageObject()) : frames.get(0).getAspect();
    }

    /** Whether the preview, now shown at aspect scale, must change to show aspect fit. */
    public boolean isProportionChanged(float scale, float fit) {
        return scale != fit;
    }

    /** Tells the user something about the tool in the given state. */
    public void showPrompt(String message, int state) {
        this.state = state;
        if (prompter != null) {
            prompter.accept(message);
        }
    }

    public void setPrompter(Consumer<String> prompter) {
        this.prompter = prompter;
    }
}
