/*
 * A read-only view of the editing layers: EditState hands out its EditStateImpl through getReader,
 * and its own list getters call these same methods on it, so changes made through those lists
 * reach whatever reads them here.
 */
package app.edit.state.layers;

import com.lannovo.uisdk.bean.FilterInfo;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.GraffitiInfo;
import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.vecore.models.EffectInfo;

import java.util.ArrayList;

import app.entity.ClipInfo;

/**
 * The layers of the open picture as they are (live lists, for the preview).
 */
public interface EditStateReader {
    ArrayList<WordInfoExt> getWords();

    ArrayList<StickerInfo> getStickers();

    ArrayList<GraffitiInfo> getGraffiti();

    ArrayList<CollageInfo> getCollages();

    ArrayList<CollageInfo> getSelectedCollages();

    ArrayList<ClipInfo> getClips();

    ArrayList<EffectInfo> getEffects();

    FilterInfo getFilter();

    FilterInfo getBeautyFilter();

    FilterInfo getMediaParamFilter();
}
