/*
 * Saves the edited scene through a shared export view model and returns the saved image path to
 * the calling activity. The constructor binds the view model to the activity and subscribes
 * onSaveResult to its save result, so startSave only has to show a blocking progress dialog and
 * start the save. The result callback closes that dialog, then either finishes the activity with
 * the path or shows an error toast.
 */
package app.editor.layer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.data.vm.EditExportVM;

import app.edit.state.EditState;

import app.entity.scene.EditSession;

public class ExportHelper2 {

    public Activity activity;
    public EditSession sceneInfo;


    public ExportHelper2(FragmentActivity activity, EditSession sceneInfo) {
        this.activity = activity;
        this.sceneInfo = sceneInfo;

        // With the activity as owner, the provider hands back the same EditExportVM instance for
        // as long as that activity lives.
        viewModel = new ViewModelProvider(activity, new ViewModelProvider.AndroidViewModelFactory(activity.getApplication())).get(EditExportVM.class);
        viewModel.getSaveResult().observe(activity, this::onSaveResult);
    }


    public EditExportVM viewModel;


    public void startSave(EditState buildState, boolean force) {
        progressDialog = createProgressDialog(activity, getSavingMessage());
        // This overrides the cancelable flag that createProgressDialog sets, so the user cannot
        // dismiss the dialog while the save is running.
        progressDialog.setCancelable(false);
        progressDialog.show();

        viewModel.save(sceneInfo, buildState, force);
    }


    public ProgressDialog progressDialog;


    public final ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(true);
        dialog.setMessage(message);
        return dialog;
    }

    public final String getSavingMessage() {
        return activity.getString(R.string.lannovo_saving_image);
    }


    public final void onSaveResult(String imagePath) {
        // progressDialog stays null until startSave has run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A null path means the save failed, and the activity stays open.
        if (imagePath != null) {
            returnResult(imagePath);
        } else {
            Toast.makeText(activity, R.string.lannovo_save_error, Toast.LENGTH_SHORT).show();
        }
    }

    public final void returnResult(String imagePath) {
        Intent intent = new Intent();
        // The caller reads the saved path under the "edit_result" key.
        intent.putExtra("edit_result", imagePath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
