package com.lannovo.uisdk.base;

import app.edit.state.EditState;
import app.editor.layer.ExportHelper2;
import app.entity.scene.EditSession;

/**
 * A player screen that saves what it edits: the picture of an edit state is written to a file and
 * returned to the caller (ExportHelper2).
 */
public abstract class BaseExportActivity extends BasePlayerActivity {
    public ExportHelper2 exportHelper;

    public void startExport(EditSession session, EditState state) {
        if (exportHelper == null) {
            exportHelper = new ExportHelper2(this, session);
        }
        exportHelper.startSave(state, true);
    }
}
