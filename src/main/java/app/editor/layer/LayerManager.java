/*
 * Loads clip and collage layers into a VirtualImage and keeps that image in a static field.
 * refreshCollage and removeCollage can then update or delete one collage on the same image through
 * LayerUtils. Before any loadLayers call the field is null, and LayerUtils returns early, so those
 * two calls do nothing.
 */
package app.editor.layer;

import android.util.Log;

import com.lannovo.uisdk.bean.model.CollageInfo;
import com.vecore.VirtualImage;

import app.entity.ClipInfo;

import java.util.List;

public class LayerManager {


    /**
     * This is shared by all callers, and each loadLayers call replaces it.
     */
    public static VirtualImage image;

    public static void refreshCollage(CollageInfo collageInfo) {
        LayerUtils.updateCollage(image, collageInfo);
    }

    public  static void removeCollage(CollageInfo collageInfo){
        LayerUtils.removeCollage(image,collageInfo);
    }





    /**
     * Adds clips first, then sky collages (image object only, with no background and no
     * segmentation). Collages come last (hidden ones left out), each with its background before
     * its image and with segmentation enabled.
     */
    public static void loadLayers(VirtualImage videoEditor, List<ClipInfo> clipInfos,List<CollageInfo> collageInfos,List<CollageInfo> clipImage, boolean forSource) {
        image = videoEditor;
        // A null list of clips or sky collages is skipped rather than treated as an error.
        if (clipInfos != null) {
            for (ClipInfo clipInfo : clipInfos) {
                videoEditor.addPIPMediaObject(clipInfo.getImageObject());
            }
        }

        if(clipImage!=null){
            for (CollageInfo collageInfo:clipImage){
                image.addPIPMediaObject(collageInfo.getImageObject());
            }
        }

        if (collageInfos != null) {
            for (CollageInfo collageInfo : collageInfos) {
                // A hidden collage is skipped completely: its background and image are not added,
                // and its segmentation is not registered.
                if (collageInfo.isHide()) {
                    continue;
                }
                Log.e("LayerManager", "loadMix: "+"bg: "+collageInfo.getBG() );
                if (collageInfo.getBG() != null) {
                    videoEditor.addPIPMediaObject(collageInfo.getBG());
                }
                Log.e("LayerManager", "loadMix: "+"src:"+collageInfo.getImageObject() );
                videoEditor.addPIPMediaObject(collageInfo.getImageObject());
                // Registers the collage with the person or the sky segmentation manager, as its
                // ImageOb tag requires.
                LayerUtils.enableSegmentation(collageInfo, forSource);
            }
        }
    }
}
