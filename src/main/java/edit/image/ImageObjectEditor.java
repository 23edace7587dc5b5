/*
 * Wraps an ImageObjectHelper created for the given EditorView and forwards setting, reading and
 * stopping the image object to it, so callers reach the helper only through these three calls.
 */
package edit.image;

import com.lannovo.uisdk.widget.edit.DragMediaView;
import com.vecore.models.PEImageObject;

import app.editor.player.EditorView;

/**
 * 贴图层编辑
 */
public class ImageObjectEditor {
    public EditorView owner;
    public ImageObjectHelper dragger;

    public interface DragListener {

    }

    public ImageObjectEditor(EditorView owner, DragListener listener) {

        this.owner = owner;
        dragger = new ImageObjectHelper(owner, new ImageObjectHelper.DragViewListener() {
            @Override
            public void onDragView(DragMediaView view) {

            }
        });

    }

    public void setImageObject(PEImageObject imageObject, boolean isLast) {
        // Every call passes false as the helper's third argument; only the image object and isLast
        // come from the caller.
        dragger.setImageObject(imageObject, isLast, false);
    }

    public void stop() {
        dragger.stop();
    }

    public PEImageObject getImageObject() {
        return dragger.getImageObject();
    }
}
