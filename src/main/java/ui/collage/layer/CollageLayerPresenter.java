/*
 * Manages picture-in-picture collage layers in the editor. It adds image objects as collages sized
 * to the container's aspect ratio and shows the selected one in an on-screen drag view through
 * LayerHandler. Move, scale and center commands are passed on to that view. Showing a collage
 * keeps a copy in pendingInfo and records a step. commitPending, reached through release,
 * lockSelected or a drag-view deletion, drops that step again when the layout did not change. The
 * listener given to LayerHandler toggles segmentation on edit, adds an offset duplicate on copy,
 * and after a delete selects the top remaining collage.
 */
package ui.collage.layer;

import android.graphics.RectF;

import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.uisdk.widget.edit.DragMediaView;
import com.vecore.models.PEImageObject;
import com.vecore.utils.MiscUtils;

import app.editor.layer.LayerManager;
import app.editor.player.EditorView;
import app.editor.util.AnalyzerInitializer;
import app.editor.util.CollageTagUtils;

import java.util.List;

/**
 * 封装画中画逻辑
 */
public class CollageLayerPresenter implements CollageProvider {
    /**
     * Told to refresh after a drag-view deletion has finished, whether or not another collage was
     * selected.
     */
    public CollageCallback callback;
    public LayerHandler layerHandler;
    public EditorView editor;
    /**
     * Copy of the selected collage taken when it was shown, and the baseline commitPending
     * compares against; null when nothing is pending.
     */
    public CollageInfo pendingInfo;

    public CollageLayerPresenter(EditorView editorView,
                                 CollageCallback callback) {
        this.editor = editorView;
        this.callback = callback;
        layerHandler = new LayerHandler(editorView, new LayerHandler.GraphicLayerListener() {
            @Override
            public void onEdit2(CollageInfo collageInfo) {
                if (collageInfo == null) {
                    return;
                }
                PEImageObject imageObject = collageInfo.getImageObject();
                // The image tag is fetched or created first, so toggleSegment always has an
                // ImageOb to change.
                ImageOb imageOb = CollageTagUtils.getOrCreateImageTag(imageObject);
                // The toggle runs as the callback of ensureMattingModel instead of directly.
                AnalyzerInitializer.ensureMattingModel(editorView.getContainer().getContext(), () -> toggleSegment(imageOb));
            }

            private void toggleSegment(ImageOb imageOb) {
                // toggle segment flag
                editor.getPlayer().recordStep(115);
                // Segment type 1 becomes 0 and any other value becomes 1, so type 0 gives 1 and
                // type 1 gives 0.
                int flag = imageOb.getSegmentType() == 1 ? 0 : 1;
                imageOb.setSegment(flag);
                editor.startPlayback();
            }

            @Override
            public void onLayerChanged() {
            }

            @Override
            public void onCopy2(CollageInfo src) {
                CollageInfo info = new CollageInfo(src, true);
                RectF rectF = info.getImageObject().getShowRectF();
                // shift the copy so it does not cover the source
                float offset = rectF.centerX() >= 0.75f ? -0.05f : 0.05f;
                rectF.offset(offset, offset);
                info.getImageObject().setShowRectF(rectF);
                // The background gets the same rect so it stays aligned with the copied image.
                if (info.getBG() != null) {
                    info.getBG().setShowRectF(rectF);
                }
                // A drag view is created for the copy, so the copy becomes the selection before it
                // is added to the player.
                layerHandler.showAndRecord(info, true, true);
                editor.getPlayer().addCollage(info);
            }

            @Override
            public void onDragViewRemoved(DragMediaView dragView) {
                // The pending baseline is resolved while the deleted collage is still the
                // selection, because commitPending compares against it.
                commitPending();
                removeView2(dragView);
                // After removal this is the last remaining collage in the session, or null.
                CollageInfo newInfo = currentInfo();
                if (newInfo != null) {
                    // showInfo sets a new baseline and records a step for the next collage; the
                    // following createDragView replaces the view that call created, because
                    // createDragView first removes any existing view.
                    copyCurrent(true, true);
                    layerHandler.createDragView(newInfo, true, true);
                }
                callback.onRefresh();
            }
        });
    }

    public void unlock() {
        layerHandler.unlock();
    }

    @Override
    public void moveRight() {
        layerHandler.moveRight();
    }

    @Override
    public void shrink() {
        layerHandler.shrink();
    }

    @Override
    public void moveLeft() {
        layerHandler.moveLeft();
    }

    @Override
    public void grow() {
        layerHandler.grow();
    }

    @Override
    public void moveDown() {
        layerHandler.moveDown();
    }

    @Override
    public void fitToContainer() {
        layerHandler.fitToContainer();
    }

    @Override
    public CollageInfo currentInfo() {
        // The last entry in the session's collage list counts as current; a list of 3 gives index
        // 2, and an empty list gives null.
        CollageInfo info = null;
        int size;
        List<CollageInfo> listShot = editor.getEditSession().getCollageList();
        if ((size = listShot.size()) > 0) {
            info = listShot.get(size - 1);
        }
        return info;
    }

    @Override
    public void center() {
        layerHandler.center();
    }

    @Override
    public void moveUp() {
        layerHandler.moveUp();
    }

    /**
     * Fits the object to the container, wraps it with no background, registers it with
     * LayerManager and the player, and shows no drag view.
     */
    public CollageInfo addImageObject(PEImageObject object) {
        object.setShowRectF(fitRect(object));
        CollageInfo collageInfo = new CollageInfo(object, null);
        LayerManager.refreshCollage(collageInfo);
        editor.getPlayer().addCollage(collageInfo);
        return collageInfo;
    }


    public void removeInfo(CollageInfo collageInfo) {
        if (collageInfo != null) {
            LayerManager.removeCollage(collageInfo);
            editor.getPlayer().deleteCollage(collageInfo);
            editor.getVideoView().refresh();
        }
    }

    public void showInfo(CollageInfo info, boolean showDel, boolean showRepeat) {
        // The baseline copy is taken before the view is shown and before the step is recorded, so
        // later edits do not alter it.
        this.pendingInfo = info.copy();//记录到当前的初始状态
        layerHandler.display(info, showDel, showRepeat);
        editor.getPlayer().recordStep(115);
    }

    /** Shows the picture layers again after their order changed. */
    public void refreshCollages(boolean showDelete, boolean showRepeat) {
        editor.refreshView();
    }

    /**
     * commitPending must run before clearInfo, because it compares the baseline with the handler's
     * selected collage.
     */
    public void release() {
        commitPending();
        layerHandler.removeDragView();
        layerHandler.clearInfo();
    }

    public CollageInfo getSelectedInfo() {
        return layerHandler.getCollageInfo();
    }

    public final RectF fitRect(PEImageObject object) {
        return fixRect(object, editor.getContainer().getWidth(),
                editor.getContainer().getHeight());
    }

    public RectF fixRect(PEImageObject object, int w, int h) {
        RectF rectF = new RectF();
        // Adding 0.0F forces float division, so a 1920x1080 image passes a ratio of about 1.78
        // instead of 1.
        MiscUtils.fixShowRectF(object.getWidth() / (object.getHeight() + 0.0F), w,
                h, rectF);
        return rectF;
    }

    /**
     * The view is locked first, then any pending baseline is resolved.
     */
    public void lockSelected() {
        layerHandler.lock();
        commitPending();
    }

    /**
     * The given view is removed even when nothing is selected. The result is true only when a
     * selected collage existed and was deleted from LayerManager and the player.
     */
    public final boolean removeView2(DragMediaView dragMediaView) {
        boolean b = false;
        if (dragMediaView != null) {
            editor.getContainer().removeView(dragMediaView);
            dragMediaView.recycle();
        }
        if (layerHandler.getCollageInfo() != null) {
            removeInfo(layerHandler.getCollageInfo());
            layerHandler.clearInfo();
            b = true;
        }
        return b;
    }

    @Deprecated
    public void addAndShow(PEImageObject object, boolean showDelete, boolean showRepeat) {
        object.setShowRectF(fitRect(object));
        CollageInfo collageInfo = new CollageInfo(object, null);
        layerHandler.showAndNotify(collageInfo, showDelete, showRepeat);
        editor.getPlayer().addCollage(collageInfo);
        editor.getPlayer().refreshDisplay(115);
    }

    /**
     * Drops the step recorded when the collage was shown when isSameImageState returns true for
     * the baseline and the selection (nothing changed). The baseline is cleared either way.
     */
    public final void commitPending() {
        // The null check covers calls made before layerHandler is assigned in the constructor.
        if (layerHandler != null && layerHandler.isSameLayout(pendingInfo, layerHandler.getCollageInfo())) {
            editor.getPlayer().removeLastStep();
        }
        pendingInfo = null;
    }



    /**
     * Shows the top collage with a new baseline and returns it, or returns null and does nothing
     * when there are no collages.
     */
    public CollageInfo copyCurrent(boolean showDelete, boolean showRepeat) {
        CollageInfo collageInfo = currentInfo();
        if (collageInfo != null) {
            showInfo(collageInfo, showDelete, showRepeat);
        }
        return collageInfo;
    }

    public interface CollageCallback {
        void onRefresh();
    }
}
