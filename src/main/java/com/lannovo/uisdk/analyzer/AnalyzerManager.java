/*
 * Holds one process-wide segmentation engine, made lazily by getInstance. init creates and starts
 * a SegmentEngineImpl once. The engine and initialized fields it sets, and addTempDrawer, come
 * from BaseManager.
 */
package com.lannovo.uisdk.analyzer;

import android.annotation.SuppressLint;
import android.content.Context;

import com.vecore.models.PEImageObject;

import app.draw.BaseManager;
import app.pe.editor.draw.segment.SegmentEngine;
import app.pe.editor.draw.segment.SegmentEngineImpl;

/**
 * Process-wide manager for person segmentation (the matting model), like SkyManager for skies.
 */
public class AnalyzerManager extends BaseManager {
    /**
     * volatile with the second null check inside the lock gives every thread the one constructed
     * instance, and the lock is taken only while it is still null.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AnalyzerManager instance;

    public enum EngineType {
        MATTING
    }

    public static AnalyzerManager getInstance() {
        if (instance == null) {
            synchronized (AnalyzerManager.class) {
                if (instance == null) {
                    instance = new AnalyzerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing for a null context or once initialized, so repeated calls keep the first engine
     * and its parameters.
     */
    public void init(Context context, EngineType type, String param, String bin) {
        if (context == null || isInitialized()) {
            return;
        }
        SegmentEngine engine = this.engine = new SegmentEngineImpl();
        // The type goes to the engine as its ordinal; MATTING gives 0.
        engine.init(type.ordinal(), param, bin);
        initialized = true;
    }

    /** Segments the person in a scene's picture while it is drawn. */
    public void addPersonObject(PEImageObject object, boolean alwaysSec) {
        addTempDrawer(object, alwaysSec, null);
    }
}
