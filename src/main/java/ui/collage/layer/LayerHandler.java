/*
 * Keeps at most one DragMediaView overlay, for the selected collage, and writes that view's
 * geometry back into the collage's image objects. Nudge and scale commands change the view and
 * then schedule applyCurrent; touch changes are written at once through onRectChange. The delete,
 * edit and copy buttons are passed on to GraphicLayerListener. createDragView always removes any
 * existing view first. removeDragView leaves collageInfo set, and only clearInfo resets it.
 */
package ui.collage.layer;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.widget.edit.DragMediaView;
import com.vecore.models.FlipType;
import com.vecore.models.PEImageObject;

import app.callback.LayerControl;
import app.editor.layer.LayerManager;
import app.editor.player.EditorView;
import app.editor.util.CollageTagUtils;
import app.pe.util.AppUtils;

public class LayerHandler implements LayerControl {

    public GraphicLayerListener listener;
    public EditorView editor;
    /**
     * Null when no overlay is shown; every control method checks it first.
     */
    public DragMediaView dragView;
    /**
     * Selected collage set by createDragView; it survives removal of the view.
     */
    public CollageInfo collageInfo;
    /**
     * The callback handles no message types and returns false; the handler is used for delayed
     * runnables.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0x00:
                    break;
            }
            return false;
        }
    });

    public LayerHandler(EditorView editorContract,
                        GraphicLayerListener listener) {
        this.editor = editorContract;
        this.listener = listener;
    }

    public CollageInfo getCollageInfo() {
        return collageInfo;
    }

    public void clearInfo() {
        collageInfo = null;
    }

    public void unlock() {
        if (dragView != null) {
            dragView.setLock(false);
        }
    }

    @Override
    public void moveRight() {
        if (dragView != null) {
            dragView.offSet(5, 0);
            scheduleRefresh();
        }
    }

    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            applyCurrent();
        }
    };

    public final void scheduleRefresh() {
        // Any queued refresh is cancelled before posting, so three nudges 10 ms apart lead to a
        // single applyCurrent 30 ms after the last one.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 30);
    }

    @Override
    public void shrink() {
        if (dragView != null) {
            // offsetScale returns false when it refuses the step; the user then gets the
            // scale-limit toast and nothing is scheduled.
            boolean scaled = dragView.offsetScale(-0.05F);
            if (scaled) {
                scheduleRefresh();
            } else {
                AppUtils.showToastRes(dragView.getContext(), R.string.lannovo_scale_limit);
            }
        }
    }

    @Override
    public void moveLeft() {
        if (dragView != null) {
            dragView.offSet(-5, 0);
            scheduleRefresh();
        }
    }

    @Override
    public void grow() {
        if (dragView != null) {
            boolean scaled = dragView.offsetScale(0.05F);
            if (scaled) {
                scheduleRefresh();
            } else {
                AppUtils.showToastRes(dragView.getContext(), R.string.lannovo_scale_limit);
            }
        }
    }

    @Override
    public void moveDown() {
        if (dragView != null) {
            dragView.offSet(0, 5);
            scheduleRefresh();
        }
    }

    @Override
    public void fitToContainer() {
        if (dragView != null) {
            Rect rect = dragView.getSrcRect();
            float diffx = rect.width() + 0.0F;
            float diffy = rect.height() + 0.0F;
            float dx = editor.getContainer().getWidth() / diffx;
            float dy = editor.getContainer().getHeight() / diffy;
            // The larger ratio is used so the view covers the container. For a 1000x800 container
            // and a 500x200 rect, dx is 2, dy is 4 and the scale is 4.
            float scale = Math.max(dx, dy);

            // A rect that already covers the container (scale at most 1) is left unchanged.
            if (scale > 1) {
                // offsetScale takes a delta, as in grow and shrink, so a scale of 4 passes 3.
                boolean b = dragView.offsetScale(scale - 1);
                if (b) {
                    scheduleRefresh();
                } else {
                    AppUtils.showToastRes(dragView.getContext(), R.string.lannovo_scale_limit);
                }
            }
        }
    }

    @Override
    public void center() {
        if (dragView != null) {
            // The view is centred at container fractions 0.5, 0.5.
            dragView.update(new PointF(0.5f, 0.5f));
            // This uses its own 100 ms post instead of refreshTask, so scheduleRefresh does not
            // cancel it.
            handler.postDelayed(() -> applyCurrent(), 100);
        }
    }

    @Override
    public void moveUp() {
        if (dragView != null) {
            dragView.offSet(0, -5);
            scheduleRefresh();
        }
    }

    private void applyCurrent() {
        if (dragView != null && collageInfo != null) {
            // Runs only while both a view and a selection exist, since applyLayout reads from
            // dragView.
            applyLayout(collageInfo);
        }
    }

    public void display(CollageInfo info, boolean showDelete,
                        boolean showRepeat) {
        createDragView(info, showDelete, showRepeat);
    }

    public void removeDragView() {
        if (dragView != null) {
            editor.getContainer().removeView(dragView);
            dragView.recycle();
            dragView = null;
        }

    }

    public void createDragView(CollageInfo info, boolean showDel,
                               boolean showEdit) {
        removeDragView();
        collageInfo = info;
        // Container size in pixels, used to turn the fractional show rect into a pixel rect.
        int[] size = {editor.getContainer().getWidth(), editor.getContainer().getHeight()};
        RectF rectF = info.getImageObject().getShowRectF();
        // Each fractional edge is multiplied by the container size and truncated, so left 0.1 and
        // right 0.55 in a 1000 px container give 100 and 550.
        Rect rect = new Rect((int) (rectF.left * size[0]),
                (int) (rectF.top * size[1]), (int) (rectF.right * size[0]),
                (int) (rectF.bottom * size[1]));

        Log.e("LayerHandler", "initDragView: " + size + " rect:" + rect);
        dragView = new DragMediaView(editor.getContainer()
                .getContext(), -info.getImageObject().getShowAngle(), size, rect, FlipType.FLIP_TYPE_NONE);
        dragView.setShowControl(true);
        dragView.setControl(true);
        dragView.setShowDeleteButton(showDel);
        dragView.setShowEditButton(showEdit);

        dragView.setDelListener(new DragMediaView.onDelListener() {

            @Override
            public void onDelete(DragMediaView dragMediaView) {
                listener.onDragViewRemoved(dragMediaView);
            }

            @Override
            public void onEdit(DragMediaView dragMediaView) {
                Log.e("LayerHandler", "onEdit: " + dragMediaView);

                // The collage captured when this view was created is passed on, not the current
                // collageInfo field.
                listener.onEdit2(info);

            }

            @Override
            public void onCopy() {
                // The copy is handed to the listener 50 ms later through the handler.
                handler.postDelayed(() -> copyInfo(info), 50);
            }

            private void copyInfo(CollageInfo info) {
                listener.onCopy2(info);
            }
        });

        dragView.setTouchListener(new DragMediaView.OnTouchListener() {

            @Override
            public void onRectChange() {
                if (dragView != null) {
                    // Geometry is written to the captured collage on every rect change, without a
                    // delay.
                    applyLayout(info);
                }
            }

            @Override
            public void onExitEdit() {
                // Only the overlay goes; collageInfo stays set.
                removeDragView();
            }
        });
        editor.getContainer().addView(dragView);
        // The view id is taken from the collage id.
        dragView.setId(info.getId());
    }

    public void showAndRecord(CollageInfo info, boolean showDelete,
                              boolean showRepeat) {
        createDragView(info, showDelete, showRepeat);
        // Unlike display, this also refreshes the collage in LayerManager.
        LayerManager.refreshCollage(info);
    }

    public boolean isSameLayout(CollageInfo info1, CollageInfo info2) {
        // Equality is decided by CollageTagUtils.isSameImageState.
        return CollageTagUtils.isSameImageState(info1, info2);
    }

    public void lock() {
        if (dragView != null) {
            dragView.setLock(true);
        }
    }

    public void showAndNotify(CollageInfo collageInfo, boolean showDelete,
                              boolean showRepeat) {
        showAndRecord(collageInfo, showDelete, showRepeat);
        if (listener != null) {
            // The listener is notified after the view exists and LayerManager has been refreshed.
            listener.onLayerChanged();
        }
    }

    /**
     * Requires a non-null dragView. The view's rect and negated angle go to both the image and its
     * background, so the background moves with it; the background is refreshed before the image.
     */
    public final void applyLayout(CollageInfo info) {
        RectF rectF = dragView.getSrcRectF();
        int rotate = -dragView.getRotateAngle();

        PEImageObject imageObject = info.getImageObject();
        imageObject.setShowAngle(rotate);
        info.getImageObject().setShowRectF(rectF);

        PEImageObject bg = info.getBG();
        if (bg != null) {
            bg.setShowAngle(rotate);
            bg.setShowRectF(rectF);
            bg.refresh();
        }
        info.getImageObject().refresh();
    }

    /**
     * 这个是对图层进行删除，编辑，复制
     */
    public interface GraphicLayerListener {
        /**
         * Called from the delete button with the view being deleted.
         */
        void onDragViewRemoved(DragMediaView dragView);

        void onLayerChanged();

        /**
         * Receives the collage the view was created for.
         */
        void onEdit2(CollageInfo collageInfo);

        /**
         * Called 50 ms after the copy button, with the view's collage.
         */
        void onCopy2(CollageInfo src);
    }
}
