/*
 * Activity-result contract that registers the caller's image list with the template manager,
 * builds a template edit session from a restored model and returns the edit result string. The app
 * key check runs first, so with an invalid key no images are bound and no intent is built.
 */
package com.lannovo.api.ActivityResultContract;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannovo.api.SdkEntry;
import com.vecore.models.PEImageObject;

import app.editor.template.RestoreModel;
import app.editor.template.TemplateManager;

import java.util.ArrayList;

/**
 * 进入编辑单模板
 */
@Keep
public class EditTemplateContract extends ActivityResultContract<ArrayList<PEImageObject>, String> {
    @NonNull
    @Override
    public android.content.Intent createIntent(@NonNull Context context, ArrayList<PEImageObject> input) {
        if (SdkEntry.appKeyIsInvalid(context)) {
            return null;
        }
        //绑定用户上传素材
        TemplateManager.getInstance().bindImages(input);
        return Intent.createEditTemplate(context, new RestoreModel().process());
    }

    @Override
    public String parseResult(int resultCode, @Nullable android.content.Intent intent) {
        // Only RESULT_OK yields a value, read from the edit_result extra; any other code, such as
        // a cancel, gives null.
        if (resultCode == Activity.RESULT_OK) {
            return intent.getStringExtra("edit_result");
        }
        return null;
    }
}
