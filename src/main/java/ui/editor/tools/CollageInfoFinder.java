/*
 * Looks items up by id in the edit handler's collage, sky collage, sticker and word lists using
 * linear scans. Each index method returns the first matching position or -1, and each getter maps
 * -1 to null. The lists are read anew on every call, so an index is only valid until the list
 * changes.
 */
package ui.editor.tools;

import app.editor.player.EditorView;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;

import java.util.List;

public class CollageInfoFinder {


    private EditorView editContext;

    public CollageInfoFinder(EditorView editContext) {
        this.editContext = editContext;
    }


    public int indexOfCollage(int layerId) {
        List<CollageInfo> collageInfos = editContext.getEditHandler()
                .getEditData().getCollageList();
        // The size is read once before the loop; with duplicate ids the first match wins.
        for (int index = 0, i = collageInfos.size(); index < i; index++) {
            CollageInfo info = collageInfos.get(index);
            if (info.getId() == layerId)
                return index;
        }
        return -1;
    }

    public int indexOfCollageSecond(int layerId) {
        List<CollageInfo> collageInfos = editContext.getEditHandler()
                .getEditData().getSkyCollageList();
        for (int index = 0, i = collageInfos.size(); index < i; index++) {
            CollageInfo info = collageInfos.get(index);
            if (info.getId() == layerId)
                return index;
        }
        return -1;
    }

    public StickerInfo getStickerById(int stickerId) {
        int i = indexOfStickerById(stickerId);
        // A second list lookup after the scan; the list must not change between the two calls for
        // the index to still point at the same sticker.
        if (i >= 0) {
            return editContext.getEditHandler()
                    .getEditData().getStickerList().get(i);
        }
        return null;
    }


    public int indexOfStickerById(int stickerId) {
        List<StickerInfo> stickerInfos = editContext.getEditHandler()
                .getEditData().getStickerList();
        for (int index = 0, i1 = stickerInfos.size(); index < i1; index++) {
            StickerInfo stickerInfo = stickerInfos.get(index);
            int layerId = stickerInfo.getId();
            if (layerId == stickerId) {
                return index;
            }
        }
        return -1;
    }


    public WordInfoExt getWordById(int wordId) {
        int i = indexOfWordById(wordId);
        // Same pattern as getStickerById: -1 becomes null, otherwise the index is read from a
        // freshly fetched word list.
        if (i >= 0) {
            return editContext.getEditHandler()
                    .getEditData().getWordList().get(i);
        }
        return null;
    }


    public int indexOfWordById(int wordId) {
        List<WordInfoExt> wordInfoExts = editContext.getEditHandler()
                .getEditData().getWordList();
        for (int index = 0, i = wordInfoExts.size(); index < i; index++) {
            WordInfoExt wordInfoExt = wordInfoExts.get(index);
            int layerId = wordInfoExt.getId();
            if (layerId == wordId) {
                return index;
            }
        }
        return -1;
    }


}
