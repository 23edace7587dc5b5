package app.edit.state.layers;

import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.GraffitiInfo;
import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.vecore.models.EffectInfo;

import java.util.ArrayList;

import app.entity.ClipInfo;

/**
 * Copies of the layers of the open picture, for writing it out without touching what is shown.
 */
public interface EditStateSource {
    ArrayList<WordInfoExt> getWordInfos();

    ArrayList<StickerInfo> getStickerCopies();

    ArrayList<GraffitiInfo> getGraffitiCopies();

    ArrayList<CollageInfo> getCollageCopies();

    ArrayList<CollageInfo> getSelectedCollageCopies();

    ArrayList<ClipInfo> getClipCopies();

    ArrayList<EffectInfo> getEffectCopies();
}
