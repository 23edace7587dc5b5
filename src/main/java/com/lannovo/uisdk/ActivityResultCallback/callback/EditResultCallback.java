/*
 * An activity-result callback that reads the PEImageObject extra and calls onResult only when the
 * result is RESULT_OK, the Intent is present and the extra is non-null. In every other case
 * nothing is called, so subclasses never get a null object.
 */
package com.lannovo.uisdk.ActivityResultCallback.callback;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.vecore.models.PEImageObject;

/**
 * The picture a crop or erase screen gave back ("_edit__edit_image"); nothing when it was
 * cancelled.
 */
public abstract class EditResultCallback implements ActivityResultCallback<ActivityResult> {

    public abstract void onResult(PEImageObject obj);

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            PEImageObject obj = result.getData().getParcelableExtra("_edit__edit_image");
            if (obj != null) {
                onResult(obj);
            }
        }
    }
}
