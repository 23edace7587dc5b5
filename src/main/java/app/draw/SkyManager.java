/*
 * Process-wide BaseManager that creates and initializes the segmentation engine once. It adds temp
 * drawers whose negative results show a toast.
 */
package app.draw;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lannovo.uisdk.R;
import com.vecore.models.PEImageObject;

import app.pe.util.AppUtils;

import app.pe.editor.draw.segment.SegmentEngine;
import app.pe.editor.draw.segment.SegmentEngineImpl;

public class SkyManager extends BaseManager {
    @SuppressLint("StaticFieldLeak")
    public static volatile SkyManager instance;

    public Context context;

    /**
     * Double-checked locking, where volatile makes the fully constructed instance visible to other
     * threads.
     */
    public static SkyManager getInstance() {
        if (instance == null) {
            synchronized (SkyManager.class) {
                if (instance == null) {
                    instance = new SkyManager();
                }
            }
        }
        return instance;
    }

    private void showSkyToast(boolean isSky) {
        if (!isSky) {
            AppUtils.showToastRes(context, R.string.lannovo_toast_sky_segment);
        }
    }

    private void postSkyToast(boolean isSky) {
        // Posting through the main-looper handler runs the toast on the main thread, whichever
        // thread reports the result.
        handler.post(() -> showSkyToast(isSky));
    }

    public void addSkyObject(PEImageObject object, boolean alwaysSec) {
        addTempDrawer(object, alwaysSec, isSky -> postSkyToast(isSky));
    }

    public void init(Context context, String appKey, String appSecurity) {
        if (context == null) {
            return;
        }
        if (!isInitialized()) {
            this.context = context;
            // The engine is created before the key check, so null keys leave an uninitialized
            // engine in place that a later call replaces.
            SegmentEngine engine = this.engine = new SegmentEngineImpl();
            if (appKey == null || appSecurity == null) {
                return;
            }
            engine.init(1, appKey, appSecurity);
            initialized = true;
        }
    }
}
