/*
 * Builds and maintains the layers of a VirtualImage. renderScene and renderEditScene reset the
 * image, set its scene, register segmentation for the main picture and add mosaic areas. They then
 * hand the remaining layers to SceneApplier and return its first-clip aspect. The segmentation
 * helpers send an object to AnalyzerManager when its ImageOb tag asks for person segmentation, or
 * to SkyManager for sky segmentation, with person checked first. The collage helpers always handle
 * a collage's optional background together with its image object. Segmentation is registered
 * before objects are updated and unregistered before they are deleted.
 */
package app.editor.layer;

import com.lannovo.uisdk.analyzer.AnalyzerManager;
import com.lannovo.uisdk.bean.MOInfo;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.vecore.VirtualImage;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.EffectInfo;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;

import app.draw.SkyManager;
import app.edit.state.EditState;

import app.entity.scene.EditSession;

import java.util.ArrayList;
import java.util.List;

public class LayerUtils {


    /**
     * Objects whose tag is not an ImageOb are ignored. If both flags are set, only the person
     * manager is used.
     */
    public static void enableSegmentation(CollageInfo info, boolean playMode) {
        PEImageObject object = info.getImageObject();
        if (object.getTag() instanceof ImageOb) {
            ImageOb ob = (ImageOb) object.getTag();
            if (ob.isPersonSegment()) {
                AnalyzerManager.getInstance().addCollage(info);
            } else if (ob.isSkySegment()) {
                SkyManager.getInstance().addCollage(info);
            }
        }
    }

    /**
     * Mirrors enableSegmentation, so a collage is removed from the same manager it was added to.
     */
    public static void disableSegmentation(CollageInfo info, boolean playMode) {
        PEImageObject object = info.getImageObject();
        if (object.getTag() instanceof ImageOb) {
            ImageOb ob = (ImageOb) object.getTag();
            if (ob.isPersonSegment()) {
                AnalyzerManager.getInstance().removeCollage(info);
            } else if (ob.isSkySegment()) {
                SkyManager.getInstance().removeCollage(info);
            }
        }
    }

    public static float renderScene(VirtualImage virtualImage, EditSession info) {
        // Every call adds all layers again below, so the image is reset first.
        virtualImage.reset();

        PEScene scene = info.getScene();

        if (scene == null) {
            scene = null;
        }
        virtualImage.setPEScene(scene);
        // Segmentation of the main picture is registered only when a scene exists, always with
        // playMode true.
        if (scene != null) {
            updateSegmentation(scene.getPEImageObject(), true);
        }
        // The mosaic list must not be null, because addMosaics iterates it without a check.
        addMosaics(virtualImage, info.getMosaicList());
        return new SceneApplier(virtualImage).applySceneInfo(info);
    }

    public static float renderEditScene(VirtualImage virtualImage, boolean write, EditState editState) {
        virtualImage.reset();
        PEScene scene = editState.getScene();
        // When writing, all changes below go to a copy of the scene. The edit state's own scene is
        // left untouched.
        if (write) {
            PEScene copy = scene.copy();
            PEImageObject imageObject = scene.getPEImageObject();
            Object tag = imageObject.getTag();
            if (tag instanceof ImageOb) {
                ImageOb imageOb = (ImageOb) tag;
                // The copied image object gets its own ImageOb copy rather than the tag of the
                // edit state's scene.
                copy.getPEImageObject().setTag(imageOb.copy());
            }
            scene = copy;
        }

        virtualImage.setPEScene(scene);
        PEImageObject imageObject = scene.getPEImageObject();
        // A filter failure is only logged, and rendering goes on without the new filter list.
        try {
            imageObject.changeFilterList(editState.getFilterList());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // The write flag is passed on as playMode.
        updateSegmentation(imageObject, write);
        addMosaics(virtualImage, editState.getMosaicList());
        return new SceneApplier(virtualImage).applyEditState(write, editState);
    }

    /** The picture's mosaic, blur and clearing areas. */
    public static void addMosaics(VirtualImage virtualImage, List<MOInfo> mosaics) {
        // mosaics must not be null.
        for (MOInfo info : mosaics) {
            virtualImage.addDewatermark(info.getObject());
        }
    }

    public static void addEffects(VirtualImage videoEditor, List<EffectInfo> effectInfos) {
        // The try wraps the whole loop, so one rejected effect stops the remaining ones from being
        // added.
        try {
            // A null editor, or a null or empty list, adds nothing.
            if (videoEditor != null && effectInfos != null && effectInfos.size() > 0) {
                for (EffectInfo effectInfo : effectInfos) {
                    videoEditor.addEffect(effectInfo);
                }
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same person-before-sky routing as enableSegmentation, but passes a bare image
     * object and forwards playMode.
     */
    public static void updateSegmentation(PEImageObject peImageObject, boolean playMode) {
        Object tag = peImageObject.getTag();
        if (tag instanceof ImageOb) {
            ImageOb ob = (ImageOb) tag;
            if (ob.isPersonSegment()) {
                AnalyzerManager.getInstance().addPersonObject(peImageObject, playMode);
            } else if (ob.isSkySegment()) {
                SkyManager.getInstance().addSkyObject(peImageObject, playMode);
            }
        }
    }

    public static void removeCollage(VirtualImage image, CollageInfo collageInfo) {
        if (collageInfo == null) {
            return;
        }
        if (image == null) {
            return;
        }
        // Segmentation is unregistered before the objects are deleted from the image.
        disableSegmentation(collageInfo, false);
        if (collageInfo.getBG() != null) {
            image.deletePIPMediaObject(collageInfo.getBG());
        }
        image.deletePIPMediaObject(collageInfo.getImageObject());
    }

    public static void removeCollages(VirtualImage image, ArrayList<CollageInfo> collageInfos) {
        if (image == null) {
            return;
        }
        if (collageInfos == null || collageInfos.size() <= 0) {
            return;
        }
        // Unlike removeCollage, a null entry in the list is not skipped.
        for (CollageInfo collageInfo : collageInfos) {
            disableSegmentation(collageInfo, false);
            if (collageInfo.getBG() != null) {
                image.deletePIPMediaObject(collageInfo.getBG());
            }
            image.deletePIPMediaObject(collageInfo.getImageObject());
        }
    }

    public static void updateCollage(VirtualImage image, CollageInfo collageInfo) {
        if (collageInfo == null) {
            return;
        }
        if (image == null) {
            return;
        }
        enableSegmentation(collageInfo, false);
        if (collageInfo.getBG() != null) {
            image.updatePIPMediaObject(collageInfo.getBG());
        }
        image.updatePIPMediaObject(collageInfo.getImageObject());
    }

    public static void updateCollages(VirtualImage image, ArrayList<CollageInfo> collageInfos) {
        // A null or empty list, or a null image, makes this a no-op.
        if (collageInfos == null || collageInfos.size() <= 0) {
            return;
        }
        if (image == null) {
            return;
        }
        int size = collageInfos.size();
        int i = 0;
        while (i <= size - 1) {

            CollageInfo collageInfo = collageInfos.get(i);

            enableSegmentation(collageInfo, false);
            if (collageInfo.getBG() != null) {
                image.updatePIPMediaObject(collageInfo.getBG());
            }
            // The second argument is true only for the last collage. With three collages it is
            // false, false, true.
            image.updatePIPMediaObject(collageInfo.getImageObject(), i >= size - 1);
            i++;
        }
    }
}
