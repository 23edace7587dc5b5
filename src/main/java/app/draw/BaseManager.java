/*
 * Holds the segmentation engine and the drawers that attach it to image objects. Collage drawers
 * are tracked by collage id, and addCollages replaces the whole set. The temp list holds at most
 * one drawer because addTempDrawer clears it first. Each drawer receives the engine reference
 * current at its creation, so drawers made after release get a null engine until a subclass
 * creates a new one.
 */
package app.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lannovo.uisdk.bean.model.CollageInfo;
import com.vecore.models.PEImageObject;

import app.editor.util.BitmapUtils2;

import app.pe.editor.draw.segment.ImageUtils;
import app.pe.editor.draw.segment.ResultCallback;
import app.pe.editor.draw.segment.SegmentCallback;
import app.pe.editor.draw.segment.SegmentEngine;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseManager {

    public SegmentEngine engine;
    public boolean initialized = false;
    public boolean drawEnabled = false;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    public final ArrayList<CollageDrawer> tempDrawers = new ArrayList<>();
    public final ArrayList<CollageDrawer> collageDrawers = new ArrayList<>();

    /**
     * A null or empty list simply leaves the set cleared. Registering each drawer as its object's
     * extra draw listener is what routes that object's frames through the drawer.
     */
    public void addCollages(List<CollageInfo> collages, boolean alwaysSec) {
        clearCollages();
        if (collages != null && collages.size() > 0) {
            for (CollageInfo info : collages) {
                PEImageObject object = info.getImageObject();
                final CollageDrawer drawer = new CollageDrawer(object, info.getId(), engine);
                drawer.setAlwaysSegment(alwaysSec);
                object.setExtraDrawListener(drawer);
                collageDrawers.add(drawer);
            }
        }
    }

    public void addCollage(CollageInfo info) {
        if (info == null) {
            return;
        }
        // Dropping any drawer with the same id first keeps ids unique in the list.
        removeCollage(info);
        PEImageObject object = info.getImageObject();
        final CollageDrawer drawer = new CollageDrawer(object, info.getId(), engine);
        drawer.setAlwaysSegment(false);
        object.setExtraDrawListener(drawer);
        collageDrawers.add(drawer);
    }

    public void removeCollage(CollageInfo info) {
        if (info == null) {
            return;
        }
        for (CollageDrawer drawer : collageDrawers) {
            if (drawer.getId() == info.getId()) {
                drawer.release();
                collageDrawers.remove(drawer);
                // Stopping right after the removal is required, because continuing the for-each
                // over the modified ArrayList would throw ConcurrentModificationException.
                break;
            }
        }
    }

    public void addTempDrawer(PEImageObject object, boolean alwaysSec, ResultCallback callback) {
        clearTemp();
        final CollageDrawer drawer = new CollageDrawer(object, engine);
        // The result callback is attached only when drawing is enabled and segmentation is not
        // forced, so forced drawers report nothing.
        if (drawEnabled && !alwaysSec) {
            drawer.setResultCallback(callback);
        }
        drawer.setAlwaysSegment(alwaysSec);
        object.setExtraDrawListener(drawer);
        tempDrawers.add(drawer);
    }

    public void segmentObject(Context context, PEImageObject object, BoolCallback callback) {
        // Segments a downsampled copy of the object's image once, only to learn whether the engine
        // returns a valid result. The callback gets just that boolean, and the bitmaps are
        // recycled on both the success and failure paths.
        final Bitmap source = BitmapUtils2.loadSampledBitmap(context, object, 640);
        engine.segment(source, new SegmentCallback() {
            @Override
            public void onSuccess(Bitmap result) {
                if (callback != null) {
                    callback.onResult(result != null && ImageUtils.isValid(result));
                }
                source.recycle();
                if (result != null) {
                    result.recycle();
                }
            }

            @Override
            public void onFail(String msg) {
                Log.e("BaseManager", "onFail: " + msg);
                if (callback != null) {
                    callback.onResult(false);
                }
                source.recycle();
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void release() {
        // Clearing initialized lets a subclass's init run again. Both drawer lists are then
        // emptied and their GL resources freed.
        initialized = false;
        if (engine != null) {
            engine.release();
            engine = null;
        }
        clearTemp();
        clearCollages();
    }

    public final void clearCollages() {
        if (collageDrawers.size() > 0) {
            for (CollageDrawer drawer : collageDrawers) {
                drawer.release();
            }
            collageDrawers.clear();
        }
    }

    public final void clearTemp() {
        if (tempDrawers.size() > 0) {
            for (CollageDrawer drawer : tempDrawers) {
                drawer.release();
            }
            tempDrawers.clear();
        }
    }


    public void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }
}
