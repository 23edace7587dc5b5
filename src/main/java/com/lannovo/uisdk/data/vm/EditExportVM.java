package com.lannovo.uisdk.data.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lannovo.api.PEAPI;
import com.lannovo.api.SdkEntry;
import com.lannovo.api.manager.ExportConfiguration;
import com.vecore.BaseVirtual;
import com.vecore.VirtualImage;
import com.vecore.listener.ExportListener;
import com.vecore.models.PEScene;

import app.edit.state.EditState;
import app.editor.layer.LayerUtils;
import app.editor.layer.PictureExport;
import app.entity.scene.EditSession;

/**
 * Saves the edited picture: renders the edit state, writes it to a new file (export settings of
 * the session), keeps the session as its draft with that picture as cover, and posts the file's
 * path (null when it could not be written).
 */
public class EditExportVM extends AndroidViewModel {
    private final MutableLiveData<String> saveResult = new MutableLiveData<>();
    private boolean saving;

    public EditExportVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getSaveResult() {
        return saveResult;
    }

    /** force: start even while a save is running (else the second one is dropped). */
    public void save(EditSession session, EditState state, boolean force) {
        if (saving && !force) {
            return;
        }
        saving = true;
        ExportConfiguration config = session.getExportConfig() != null ? session.getExportConfig()
                : SdkEntry.getSdkService().getExportConfig();
        VirtualImage image = new VirtualImage();
        float frameAspect = LayerUtils.renderEditScene(image, true, state);
        PEScene scene = state.getScene();
        int[] size = PictureExport.outputSize(scene, frameAspect, config.minSide);
        String path = PictureExport.outputPath(config);
        PictureExport.export(getApplication(), image, scene, size, path, config, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                image.release();
                saving = false;
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    state.writeTo(session);
                    session.setCover(path);
                    PEAPI.getInstance().setShortVideo(session);
                    PEAPI.getInstance().syncToDB();
                    saveResult.setValue(path);
                } else {
                    saveResult.setValue(null);
                }
            }
        });
    }
}
