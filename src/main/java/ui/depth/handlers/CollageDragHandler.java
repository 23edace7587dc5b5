/*
 * Forwards move, resize, center and fit commands to a LayerHandler, and moves the last collage of
 * the edit data's collage list into and out of a drag view. Selecting a collage snapshots a copy
 * into savedInfo before the drag view shows it. When the drag view is removed, the handler
 * compares that snapshot with the layer's current info and, when the layout matches, drops the
 * last recorded step. It then writes the layer back to the edit handler, refreshes the video view,
 * reselects the new last collage and reports completion through CollageCallback.
 */
package ui.depth.handlers;

import android.graphics.RectF;

import app.editor.layer.LayerManager;
import app.editor.player.EditorView;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.widget.edit.DragMediaView;
import ui.collage.layer.CollageProvider;
import ui.collage.layer.LayerHandler;

import java.util.List;

public class CollageDragHandler implements CollageProvider {
    private EditorView editContext;
    private LayerHandler dragManager;
    private CollageInfo savedInfo;
    private CollageCallback callback;

    public CollageDragHandler(EditorView context, CollageCallback callback) {
        this.editContext = context;
        this.callback = callback;
        this.dragManager = new LayerHandler(context, new LayerHandler.GraphicLayerListener() {

            @Override
            public void onLayerChanged() {
            }

            @Override
            public void onDragViewRemoved(DragMediaView ev) {
                // Must run before commitDragView, because that call clears the drag manager's
                // info, which this comparison reads.
                clearSavedInfo();
                commitDragView(ev);
                CollageInfo info = currentInfo();
                if (info != null) {
                    // The collage list is non-empty here, so setSelectedInfo is reached and
                    // savedInfo is refreshed for the next drag session.
                    selectLastInfo(true);
                    dragManager.createDragView(info, true, false);
                }
                callback.onComplete();
            }


            @Override
            public void onCopy2(CollageInfo info) {
                CollageInfo newInfo = new CollageInfo(info, true);
                RectF rectF = newInfo.getImageObject().getShowRectF();
                float offset = 0.05f;
                // Copies sit 0.05 down-right of the source unless its center is at or past 0.75,
                // then up-left; a centerX of 0.8 becomes 0.75.
                if (rectF.centerX() >= 0.75f) {
                    offset = -0.05f;
                }
                rectF.offset(offset, offset);
                newInfo.getImageObject().setShowRectF(rectF);
                dragManager.showAndRecord(newInfo, true, false);
                // Shown and recorded on the drag layer first, then added to the edit data with the
                // callback's enabled flag.
                editContext.getEditHandler().addCollage(newInfo, callback.isEnabled());
            }

            @Override
            public void onEdit2(CollageInfo info) {

            }
        });
    }

    @Override
    public void moveRight() {
        dragManager.moveRight();
    }

    @Override
    public void shrink() {
        dragManager.shrink();
    }

    @Override
    public void moveLeft() {
        dragManager.moveLeft();
    }

    @Override
    public void grow() {
        dragManager.grow();
    }

    @Override
    public void moveDown() {
        dragManager.moveDown();
    }

    @Override
    public void fitToContainer() {
        dragManager.fitToContainer();
    }

    @Override
    public CollageInfo currentInfo() {
        // Fetched on every call, so the result tracks list changes; an empty list yields null.
        List<CollageInfo> collageInfos = editContext.getEditHandler()
                .getEditData().getCollageList();
        int size = collageInfos.size();
        return size > 0 ? collageInfos.get(size - 1) : null;
    }

    @Override
    public void center() {
        dragManager.center();
    }

    @Override
    public void moveUp() {
        dragManager.moveUp();
    }

    public interface CollageCallback {

        void onComplete();

        boolean isEnabled();
    }

    private void commitInfo(CollageInfo info) {
        if (info != null) {
            // Takes the layer out of LayerManager before updateCollage writes it back, then
            // refreshes playback so the change shows.
            LayerManager.removeCollage(info);
            editContext.getEditHandler().updateCollage(info);
            editContext.getVideoView().refresh();
        }
    }

    public void setSelectedInfo(CollageInfo info, boolean recordUndo) {
        // The copy is taken before display so clearSavedInfo can later compare the pre-edit state
        // with the edited layer; info must be non-null.
        savedInfo = info.copy();
        dragManager.display(info, recordUndo, false);
        editContext.getEditHandler().recordStep(127);
    }

    public void reset() {
        // Compares against the drag manager's info, so it has to run before clearInfo below.
        clearSavedInfo();
        dragManager.removeDragView();
        dragManager.clearInfo();
    }

    public CollageInfo getCurrentInfo() {
        return dragManager.getCollageInfo();
    }


    /**
     * 转移drag view上面的图层到collage list中
     */
    private boolean commitDragView(DragMediaView v) {
        boolean commit = false;
        if (v != null) {
            // The view leaves the container and is recycled whether or not any info gets
            // committed.
            editContext.getContainer().removeView(v);
            v.recycle();
        }
        if (dragManager.getCollageInfo() != null) {
            commitInfo(dragManager.getCollageInfo());
            // Cleared after committing so a later remove or reset does not commit the same layer
            // twice.
            dragManager.clearInfo();
            commit = true;
        }
        return commit;
    }


    private void clearSavedInfo() {
        if (dragManager.isSameLayout(savedInfo,
                dragManager.getCollageInfo())) {
            editContext.getEditHandler().removeLastStep();
        }
        savedInfo = null;
    }

    public CollageInfo selectLastInfo(boolean needRecord) {
        // Returns null and selects nothing when the collage list is empty.
        CollageInfo info = currentInfo();
        if (info != null) {
            setSelectedInfo(info, needRecord);
        }
        return info;
    }
}
