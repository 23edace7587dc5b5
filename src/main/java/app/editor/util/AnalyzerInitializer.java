/*
 * Makes sure the two native model engines are set up before use: the matting engine in
 * AnalyzerManager and the engine in SkyManager. Each ensure method goes straight to its callback
 * when the engine reports it is initialized. Otherwise ModelLoader supplies the model's param and
 * bin paths, with isMatting true for matting and false for the other, and the engine is
 * initialized from them before the callback runs. prepareAnalyzers warms both engines without a
 * dialog or callback.
 */
package app.editor.util;

import android.content.Context;

import com.lannovo.uisdk.analyzer.AnalyzerManager;

import app.draw.SkyManager;

public class AnalyzerInitializer {

    public static void ensureMattingModel(Context context, ReadyCallback callback) {
        if (AnalyzerManager.getInstance().isInitialized()) {
            callback.onReady();
            return;
        }

        // When no local model exists and the download fails, the engine stays uninitialized and
        // the callback is never called.
        new ModelLoader().loadModel(context, true, (param, bin) -> {
            AnalyzerManager.getInstance().init(context,
                    AnalyzerManager.EngineType.MATTING, param, bin);
            callback.onReady();
        });
    }

    public static void ensureFilterModel(Context context, ReadyCallback callback) {
        if (SkyManager.getInstance().isInitialized()) {
            callback.onReady();
            return;
        }

        new ModelLoader().loadModel(context, false, (param, bin) -> {
            SkyManager.getInstance().init(context, param, bin);
            callback.onReady();
        });
    }

    public static void prepareAnalyzers(Context context) {
        if (!AnalyzerManager.getInstance().isInitialized()) {
            // Passing false for showDialog means that, with no model on disk, nothing is loaded
            // and no download starts.
            new ModelLoader().loadModelWithDialog(context, true, (param, bin) -> {
                AnalyzerManager.getInstance().init(context,
                        AnalyzerManager.EngineType.MATTING, param, bin);
            }, false);
        }

        if (!SkyManager.getInstance().isInitialized()) {
            new ModelLoader().loadModelWithDialog(context, false, (param, bin) -> {
                SkyManager.getInstance().init(context, param, bin);
            }, false);
        }
    }

    public interface ReadyCallback {
        void onReady();
    }
}
