/*
 * Rotates and flips the main image object of the current scene. rotate takes the scene from the
 * edit session, turns the image by -90 degrees and copies the new angle into the scene's
 * ExtSceneParam tag. If the tag is missing or of another type, a new one is created. The flips
 * take the scene from the player, save a step, and pass the image to ImageFlipper with true for
 * horizontal and false for vertical.
 */
package ui.scene.transform;

import com.lannovo.uisdk.bean.ExtSceneParam;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;

import app.editor.player.EditorView;
import app.image.flip.ImageFlipper;

public class SceneTransformer implements SceneTransformActions {
    public EditorView editor;
    public ImageFlipper flipper;

    public SceneTransformer(EditorView editorContract) {
        this.editor = editorContract;
        this.flipper = new ImageFlipper();
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void rotate() {
        PEScene peScene = editor.getEditSession().getScene();
        PEImageObject imageObject = peScene.getPEImageObject();
        // rotate always passes false, so each call subtracts 90 degrees.
        turnImage(false, imageObject);

        ExtSceneParam sceneTag;
        Object sceneTagObject = peScene.getTag();
        // Any tag that is not an ExtSceneParam is replaced by a new one.
        if (sceneTagObject instanceof ExtSceneParam) {
            sceneTag = (ExtSceneParam) sceneTagObject;

        } else {
            sceneTag = new ExtSceneParam();
            peScene.setTag(sceneTag);
        }
        sceneTag.setAngle(imageObject.getShowAngle());
        imageObject.refresh();
    }

    @Override
    public void flipHorizontal() {
        PEScene peScene = editor.getPlayer().getScene();
        // The step is saved before the flip changes the image.
        editor.getPlayer().saveStep(peScene, 125);
        PEImageObject imageObject = peScene.getPEImageObject();
        flipper.flip(true, imageObject);
        syncParam(peScene, imageObject);
    }

    @Override
    public void flipVertical() {
        PEScene peScene = editor.getPlayer().getScene();
        editor.getPlayer().saveStep(peScene, 125);
        PEImageObject imageObject = peScene.getPEImageObject();
        flipper.flip(false, imageObject);

        syncParam(peScene, imageObject);
    }

    public final void syncParam(PEScene peScene, PEImageObject peImageObject) {
        ExtSceneParam sceneTag;
        Object sceneTagObject = peScene.getTag();
        if (sceneTagObject instanceof ExtSceneParam) {
            sceneTag = (ExtSceneParam) sceneTagObject;
        }

    }

    public final void turnImage(boolean isFlip, PEImageObject imageObject) {
        int angle = imageObject.getShowAngle();
        // Flip adds 180 and turn subtracts 90; the angle is not wrapped, so four turns from 0 give
        // -360.
        int nRotate = isFlip ? (angle + 180) : (angle - 90);
        imageObject.setShowAngle(nRotate);
    }
}
