/*
 * Holds what one editing session needs and turns it to and from a JSON string. The id, type, mode,
 * style, cover and times are plain JSON keys. writeContent packs the settings, the scene and the
 * kept lists into a Parcel whose bytes go in as Base64 under "data", and fromJson reverses this
 * through readContent, which must read in the same order. The editor fills its state from these
 * lists at start and writes them back through the setters (EditState.writeTo), and prepare builds
 * the scene from style when none was restored.
 */
package app.entity.scene;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.lannovo.api.IVirtualImageInfo;
import com.lannovo.api.manager.ExportConfiguration;
import com.lannovo.api.manager.UIConfiguration;
import com.lannovo.uisdk.bean.MOInfo;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.GraffitiInfo;
import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.EffectInfo;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.entity.ClipInfo;
import util.media.AppPaths;

/**
 * One photo-editor session, which is also its draft: the picture it started from (style), the
 * scene and its layers, the UI and export settings, and the draft's id, cover and times. Kept as
 * config.json in its own folder (see ConfigFileStore); the scene, the picture layers, frames and
 * settings go in as a parcel ("data").
 */
public class EditSession implements IVirtualImageInfo {
    /**
     * Names the draft folder (getDirPath) and stays 0 until setId is called; fromJson reads it
     * back as 0 when the key is absent.
     */
    private int id;
    private int editType;
    private int editMode;
    private String style;
    private String cover;
    /**
     * Both are set to the same moment on construction; afterwards only updateTime changes, through
     * setUpdateTime, and fromJson overwrites both with the stored values (0 when missing).
     */
    private long createTime;
    private long updateTime;
    private UIConfiguration uiConfig;
    private ExportConfiguration exportConfig;
    private PEScene scene;
    /**
     * May be replaced by a copy (setCollageList), by the editor's own live list (shareCollageList)
     * or by a freshly read list (readContent).
     */
    private ArrayList<CollageInfo> collageList = new ArrayList<>();
    private ArrayList<CollageInfo> selectedCollages = new ArrayList<>();
    private ArrayList<CollageInfo> skyCollageList = new ArrayList<>();
    private ArrayList<ClipInfo> clipList = new ArrayList<>();
    private List<WordInfoExt> wordList = new ArrayList<>();
    private List<StickerInfo> stickerList = new ArrayList<>();
    private List<GraffitiInfo> graffitiList = new ArrayList<>();
    private List<EffectInfo> effectList = new ArrayList<>();
    private ArrayList<MOInfo> mosaicList = new ArrayList<>();

    /**
     * id, style and scene start unset, so a new session needs setStyle and prepare before it has a
     * scene.
     */
    public EditSession(int editType, UIConfiguration uiConfig, ExportConfiguration exportConfig) {
        applyConfig(editType, uiConfig, exportConfig);
        createTime = updateTime = System.currentTimeMillis();
    }

    public void applyConfig(int editType, UIConfiguration uiConfig, ExportConfiguration exportConfig) {
        this.editType = editType;
        this.uiConfig = uiConfig;
        this.exportConfig = exportConfig;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The saved picture, or the picture the session started from until one is saved. */
    @Override
    public String getCover() {
        return !TextUtils.isEmpty(cover) ? cover : style;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public UIConfiguration getUIConfig() {
        return uiConfig;
    }

    public ExportConfiguration getExportConfig() {
        return exportConfig;
    }

    /** The picture the session is made from. */
    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /** 0 edit, 1 mix. */
    public int getEditType() {
        return editType;
    }

    /** 0 the whole picture, 1 its foreground, 2 its background. */
    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    /** Builds the scene from the session's picture if it has none yet. */
    public void prepare(Context context) {
        // Does nothing once a scene exists or when style is empty; if the picture can't be opened
        // the exception is printed and scene stays null, so callers still have to check getScene.
        if (scene == null && !TextUtils.isEmpty(style)) {
            try {
                scene = new PEScene(new PEImageObject(context, style));
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /** False when the picture of the scene (or the session's picture) is gone. */
    public boolean isMediaValid() {
        // Example: no scene and a style file that was deleted gives false; a scene whose image has
        // an empty media path also gives false, even if the style file still exists.
        String path = scene != null && scene.getPEImageObject() != null ? scene.getPEImageObject().getMediaPath() : style;
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public PEScene getScene() {
        return scene;
    }

    public void setScene(PEScene scene) {
        this.scene = scene;
    }

    /** The picture of the main scene (a picture layer moved to the bottom becomes it). */
    public void setBackgroundImage(PEImageObject imageObject) {
        // With a scene present, the same PEScene object is kept and only its picture is set, so
        // anyone holding that scene sees the new picture.
        if (scene == null) {
            scene = new PEScene(imageObject);
        } else {
            scene.setPEImage(imageObject);
        }
    }

    public ArrayList<CollageInfo> getCollageList() {
        return collageList;
    }

    public void setCollageList(List<CollageInfo> collages) {
        // Takes a shallow copy of the list (the layer objects are shared) and turns null into an
        // empty list, so later changes to the caller's list do not reach the session.
        collageList = collages == null ? new ArrayList<>() : new ArrayList<>(collages);
    }

    /** An open editor's live list of picture layers, which its layer panel edits through the session. */
    public void shareCollageList(ArrayList<CollageInfo> collages) {
        // Unlike setCollageList, this keeps the caller's list itself: layers added or removed in
        // the editor show here at once, until a setter or readContent replaces it.
        collageList = collages;
    }

    /** The picture layers that were being moved (on their drag frame) when the session was kept. */
    public ArrayList<CollageInfo> getSelectedCollages() {
        return selectedCollages;
    }

    public void setSelectedCollages(List<CollageInfo> collages) {
        selectedCollages = collages == null ? new ArrayList<>() : new ArrayList<>(collages);
    }

    public CollageInfo getSelectedCollage() {
        return selectedCollages.isEmpty() ? null : selectedCollages.get(0);
    }

    public ArrayList<CollageInfo> getSkyCollageList() {
        return skyCollageList;
    }

    public ArrayList<ClipInfo> getClipList() {
        return clipList;
    }

    public void setClipList(List<ClipInfo> clips) {
        clipList = clips == null ? new ArrayList<>() : new ArrayList<>(clips);
    }

    public List<WordInfoExt> getWordList() {
        return wordList;
    }

    public void setWordList(List<WordInfoExt> words) {
        // Keeps the given list without copying, unlike the collage, selection and clip setters;
        // EditState.writeTo hands over its live word, sticker, graffiti and effect lists this way.
        wordList = words == null ? new ArrayList<>() : words;
    }

    public List<StickerInfo> getStickerList() {
        return stickerList;
    }

    public void setStickerList(List<StickerInfo> stickers) {
        stickerList = stickers == null ? new ArrayList<>() : stickers;
    }

    public List<GraffitiInfo> getGraffitiList() {
        return graffitiList;
    }

    public void setGraffitiList(List<GraffitiInfo> graffiti) {
        graffitiList = graffiti == null ? new ArrayList<>() : graffiti;
    }

    public List<EffectInfo> getEffectList() {
        return effectList;
    }

    public void setEffectList(List<EffectInfo> effects) {
        effectList = effects == null ? new ArrayList<>() : effects;
    }

    public ArrayList<MOInfo> getMosaicList() {
        return mosaicList;
    }

    public void setMosaicList(ArrayList<MOInfo> mosaics) {
        mosaicList = mosaics == null ? new ArrayList<>() : mosaics;
    }

    /** The draft's folder; its config.json holds toJson(). */
    public String getDirPath() {
        // Example: id 7 gives the folder "7" inside the draft directory; a session never given an
        // id maps to "0".
        return AppPaths.joinPath(AppPaths.getDraftDir(), String.valueOf(id));
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        // A pooled Parcel; the finally block recycles it whether or not writing succeeds, after
        // marshall has already copied its bytes out.
        Parcel parcel = Parcel.obtain();
        try {
            json.put("id", id);
            json.put("editType", editType);
            json.put("editMode", editMode);
            json.put("style", style);
            json.put("cover", cover);
            json.put("createTime", createTime);
            json.put("updateTime", updateTime);
            writeContent(parcel, 0);
            // NO_WRAP keeps the Base64 text on one line; fromJson decodes it with the same flag.
            json.put("data", Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } catch (JSONException e) {
            // A JSONException stops filling the object; the keys put before it are still returned,
            // possibly without "data".
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }
        return json.toString();
    }

    /** null for empty or broken text. */
    public static EditSession fromJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            // The constructor stamps new times and null settings; the lines below overwrite the
            // times, and the settings come back only from "data", staying null without it.
            EditSession session = new EditSession(json.optInt("editType"), null, null);
            session.id = json.optInt("id");
            session.editMode = json.optInt("editMode");
            // The null fallback keeps a missing style or cover null rather than an empty string.
            session.style = json.optString("style", null);
            session.cover = json.optString("cover", null);
            session.createTime = json.optLong("createTime");
            session.updateTime = json.optLong("updateTime");
            String data = json.optString("data", null);
            if (data != null) {
                byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.unmarshall(bytes, 0, bytes.length);
                    // unmarshall leaves the read position at the end of the bytes, so it is reset
                    // to 0 before readContent reads.
                    parcel.setDataPosition(0);
                    session.readContent(parcel);
                } finally {
                    parcel.recycle();
                }
            }
            return session;
        } catch (JSONException | RuntimeException e) {
            // RuntimeException is caught as well, so bad Base64 or a parcel that doesn't match
            // readContent also gives null rather than a crash.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The settings, the scene, the picture layers, the frames, the texts and the mosaic areas.
     * Stickers, drawings and effects are not kept.
     */
    private void writeContent(Parcel dest, int flags) {
        // The order here is the format: readContent reads the same fields in the same order, so
        // both must change together, or drafts written in one order are read with wrong values or
        // fail.
        dest.writeParcelable(uiConfig, flags);
        dest.writeParcelable(exportConfig, flags);
        // A 0/1 flag tells readContent whether the four scene fields follow; with 0 the next thing
        // read is the collage list.
        dest.writeInt(scene == null ? 0 : 1);
        if (scene != null) {
            dest.writeParcelable(scene.getPEImageObject(), flags);
            dest.writeParcelable(scene.getBackground(), flags);
            dest.writeInt(scene.getBackgroundColor());
            // The tag is written only when it is Parcelable, otherwise a null value goes in, so a
            // tag of any other type is lost.
            dest.writeValue(scene.getTag() instanceof Parcelable ? scene.getTag() : null);
        }
        dest.writeTypedList(collageList);
        dest.writeTypedList(selectedCollages);
        dest.writeTypedList(skyCollageList);
        dest.writeTypedList(clipList);
        dest.writeTypedList(wordList);
        dest.writeTypedList(mosaicList);
    }

    private void readContent(Parcel in) {
        ClassLoader loader = getClass().getClassLoader();
        uiConfig = in.readParcelable(loader);
        exportConfig = in.readParcelable(loader);
        if (in.readInt() != 0) {
            // The scene is rebuilt from its picture first, then given either the stored background
            // picture or, when none was written, the plain colour.
            scene = new PEScene(in.readParcelable(loader));
            PEImageObject background = in.readParcelable(loader);
            int color = in.readInt();
            if (background != null) {
                scene.setBackground(background);
            } else {
                scene.setBackground(color);
            }
            scene.setTag(in.readValue(loader));
        }
        // Each list is replaced by a new one, which also breaks any link made by shareCollageList.
        collageList = in.createTypedArrayList(CollageInfo.CREATOR);
        selectedCollages = in.createTypedArrayList(CollageInfo.CREATOR);
        skyCollageList = in.createTypedArrayList(CollageInfo.CREATOR);
        clipList = in.createTypedArrayList(ClipInfo.CREATOR);
        wordList = in.createTypedArrayList(WordInfoExt.CREATOR);
        mosaicList = in.createTypedArrayList(MOInfo.CREATOR);
    }

    @Override
    public String toString() {
        return "EditSession{id=" + id + ", style='" + style + "', scene=" + scene + ", collages=" + collageList.size() + '}';
    }
}
