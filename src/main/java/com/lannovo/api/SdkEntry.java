package com.lannovo.api;

import android.content.Context;

import com.lannovo.api.callback.IExportCallBack;
import com.lannovo.api.manager.ExportConfiguration;
import com.lannovo.api.manager.UIConfiguration;
import com.vecore.VECore;
import com.vecore.VirtualImage;
import com.vecore.listener.ExportListener;

import app.api.repo.ApiRepository;
import app.editor.layer.LayerUtils;
import app.editor.layer.PictureExport;
import app.entity.scene.EditSession;
import util.media.AppPaths;

/**
 * The photo editor SDK's entry: start-up, the licence check, the UI and export settings, and the
 * export of a draft (asking the app first through IExportCallBack when the export settings say
 * so; the app answers with onContinueExport).
 */
public class SdkEntry {
    private static final SdkService SDK_SERVICE = new SdkService();
    private static IExportCallBack exportCallBack;
    private static EditSession pendingDraft;
    private static ExportListener pendingListener;

    public static void initialize(Context context, String appKey, String appSecret, String licenseKey,
                                  IExportCallBack callBack) {
        Context app = context.getApplicationContext();
        exportCallBack = callBack;
        AppPaths.init(app);
        VECore.initialize(app, AppPaths.getDataDir(), appKey, appSecret, licenseKey, false, false);
        PEAPI.getInstance().init(app);
        // the material server's requests carry the app key and the language
        ApiRepository.setAppKey(appKey);
        ApiRepository.setLanguage(java.util.Locale.getDefault().getLanguage());
    }

    /** The licence check (through the engine): true when the app key is not accepted. */
    public static boolean appKeyIsInvalid(Context context) {
        return !VECore.checkAppKey(context);
    }

    public static SdkService getSdkService() {
        return SDK_SERVICE;
    }

    /**
     * Exports a draft's picture. With useCustomExportGuide set the app is asked first and the
     * export waits for onContinueExport; else it runs at once.
     */
    public static void onExportDraft(Context context, IVirtualImageInfo info, ExportListener listener) {
        EditSession draft = (EditSession) info;
        draft.prepare(context);
        pendingDraft = draft;
        pendingListener = listener;
        ExportConfiguration config = SDK_SERVICE.getExportConfig();
        if (config.useCustomExportGuide && exportCallBack != null) {
            exportCallBack.onExport(context, draft.getId());
        } else {
            onContinueExport(context, true, config.minSide);
        }
    }

    /**
     * Runs the export waiting for the app's answer, its shorter side minSide (0: the picture's
     * own size). The engine stand-in draws no watermark, so withWatermark changes nothing.
     */
    public static void onContinueExport(Context context, boolean withWatermark, int minSide) {
        EditSession draft = pendingDraft;
        ExportListener listener = pendingListener;
        pendingDraft = null;
        pendingListener = null;
        if (draft == null || draft.getScene() == null) {
            return;
        }
        VirtualImage image = new VirtualImage();
        float frameAspect = LayerUtils.renderScene(image, draft);
        int[] size = PictureExport.outputSize(draft.getScene(), frameAspect, minSide);
        ExportConfiguration config = SDK_SERVICE.getExportConfig();
        PictureExport.export(context, image, draft.getScene(), size, PictureExport.outputPath(config), config,
                new ExportListener() {
                    @Override
                    public void onExportStart() {
                        listener.onExportStart();
                    }

                    @Override
                    public boolean onExporting(int progress, int max) {
                        return listener.onExporting(progress, max);
                    }

                    @Override
                    public void onExportEnd(int result, int extra, String info) {
                        image.release();
                        listener.onExportEnd(result, extra, info);
                    }
                });
    }

    /**
     * The settings new sessions take.
     */
    public static class SdkService {
        private UIConfiguration uiConfig = new UIConfiguration.Builder().get();
        private ExportConfiguration exportConfig = new ExportConfiguration.Builder().get();

        public void initConfiguration(UIConfiguration uiConfig, ExportConfiguration exportConfig) {
            if (uiConfig != null) {
                this.uiConfig = uiConfig;
            }
            if (exportConfig != null) {
                this.exportConfig = exportConfig;
            }
        }

        public UIConfiguration getUIConfig() {
            return uiConfig;
        }

        public ExportConfiguration getExportConfig() {
            return exportConfig;
        }
    }
}
