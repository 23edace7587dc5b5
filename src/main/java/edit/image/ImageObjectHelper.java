/*
 * Keeps one PEImageObject at a time tied to a DragMediaView in the editor's container.
 * setImageObject always calls stop() first, builds a new frame from the object's show rectangle
 * and angle, adds it to the container and passes it to the DragViewListener. While the frame
 * moves, onRectChange writes its rectangle and angle back to the object and refreshes it.
 * onExitEdit, or a direct stop(), removes and recycles the frame. The object is not cleared by
 * stop(), so getImageObject still returns it afterwards.
 */
package edit.image;

import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.lannovo.uisdk.widget.edit.DragMediaView;
import com.vecore.models.PEImageObject;

import app.editor.player.EditorView;

/**
 * Puts a drag frame over one picture of the editor and writes the frame's area and angle back to
 * it as it is moved.
 */
public class ImageObjectHelper {
    private final EditorView owner;
    private final DragViewListener listener;
    private PEImageObject imageObject;
    private DragMediaView dragView;

    public interface DragViewListener {
        void onDragView(DragMediaView view);
    }

    public ImageObjectHelper(EditorView owner, DragViewListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * Edits imageObject; isLast shows the copy button, showDelete the delete button.
     */
    public void setImageObject(PEImageObject imageObject, boolean isLast, boolean showDelete) {
        stop();
        this.imageObject = imageObject;
        FrameLayout container = owner.getContainer();
        int[] size = {container.getWidth(), container.getHeight()};
        RectF show = imageObject.getShowRectF();
        if (show == null || show.isEmpty()) {
            show = new RectF(0, 0, 1, 1);
        }
        // The show rect is scaled by the container size: in a 1080x1920 container, 0.25,0.5,0.75,1
        // becomes 270,960,810,1920, and the int casts truncate. A container that has not been laid
        // out yet has width and height 0, so the rect comes out empty.
        Rect rect = new Rect((int) (show.left * size[0]), (int) (show.top * size[1]),
                (int) (show.right * size[0]), (int) (show.bottom * size[1]));
        dragView = new DragMediaView(container.getContext(), -imageObject.getShowAngle(), size, rect, imageObject.getFlipType());
        dragView.setShowControl(true);
        dragView.setControl(true);
        dragView.setShowDeleteButton(showDelete);
        dragView.setShowEditButton(isLast);
        dragView.setTouchListener(new DragMediaView.OnTouchListener() {
            @Override
            public void onRectChange() {
                PEImageObject object = ImageObjectHelper.this.imageObject;
                // dragView is null once stop() has run, so a late callback changes nothing.
                if (dragView != null && object != null) {
                    object.setShowRectF(dragView.getSrcRectF());
                    // The frame's angle has the opposite sign to the object's. It is negated when
                    // the frame is built and negated again here, so an object at 30 shows as -30
                    // and is stored as 30 again.
                    object.setShowAngle(-dragView.getRotateAngle());
                    object.refresh();
                }
            }

            @Override
            public void onExitEdit() {
                stop();
            }
        });
        container.addView(dragView);
        listener.onDragView(dragView);
    }

    public void stop() {
        if (dragView != null) {
            owner.getContainer().removeView(dragView);
            dragView.recycle();
            dragView = null;
        }
    }

    public PEImageObject getImageObject() {
        return imageObject;
    }
}
