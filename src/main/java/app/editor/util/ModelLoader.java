/*
 * Resolves a model's param and bin file paths, preferring a copy already on disk and otherwise
 * downloading it behind a cancellable progress dialog. isMatting selects which model ModelManager
 * looks up. The callback receives both paths either at once on the calling thread or when the
 * download completes. On a failed download an error dialog appears and the callback is not called.
 */
package app.editor.util;

import android.content.Context;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.widget.ExtProgressDialog;
import com.lannovo.uisdk.widget.SysAlertDialog;

import engine.model.download.ModelManager;

public class ModelLoader {
    /**
     * This path always allows a download when no local model exists.
     */
    public void loadModel(Context context, boolean isMatting, ModelCallback callback) {
        loadModelWithDialog(context, isMatting, callback, true);
    }

    public void loadModelWithDialog(Context context, boolean isMatting, ModelCallback callback,
                                    boolean showDialog) {
        ModelManager modelManager = new ModelManager();
        ModelManager.ModelResult modelResult = modelManager.getLocalModel(isMatting);

        if (modelResult != null) {
            callback.onModelReady(modelResult.getParamPath(), modelResult.getBinPath());
        } else if (showDialog) {
            modelManager.download(context, new ModelManager.ProgressListener() {
                // progressDialog is assigned only in begin, so progress, complete and failed all
                // rely on begin having run first.
                public ExtProgressDialog progressDialog;

                @Override
                public void begin() {
                    progressDialog = SysAlertDialog.showProgressDialog(context,
                            R.string.lannovo_dialog_loading_model,
                            false,
                            true,
                            dialog -> modelManager.cancel());

                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                }

                @Override
                public void progress(float progress) {
                    // The value is treated as a fraction of the max of 100. For example, 0.425
                    // becomes 42 after truncation.
                    progressDialog.setProgress((int) (progress * 100));
                }

                @Override
                public void complete(String paramPath, String binPath) {
                    progressDialog.dismiss();
                    callback.onModelReady(paramPath, binPath);
                }

                @Override
                public void failed() {
                    progressDialog.dismiss();
                    SysAlertDialog.showAutoHideDialog(
                            context,
                            0,
                            R.string.pecom_loading_error, 0);
                }
            });
        }
    }

    public interface ModelCallback {
        void onModelReady(String param, String bin);
    }
}
