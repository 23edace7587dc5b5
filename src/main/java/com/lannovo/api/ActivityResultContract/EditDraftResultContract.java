package com.lannovo.api.ActivityResultContract;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannovo.api.IVirtualImageInfo;
import com.lannovo.api.SdkEntry;

/**
 * 编辑草稿: reopens a draft in the editor; the result is the saved picture's path.
 */
@Keep
public class EditDraftResultContract extends ActivityResultContract<IVirtualImageInfo, String> {

    @NonNull
    @Override
    public android.content.Intent createIntent(@NonNull Context context, IVirtualImageInfo input) {
        // When the app key is invalid no intent is built and the draft is not opened.
        if (SdkEntry.appKeyIsInvalid(context)) {
            return null;
        }
        return Intent.createDarftIntent(context, input);
    }

    @Override
    public String parseResult(int resultCode, @Nullable android.content.Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            return intent.getStringExtra("edit_result");
        }
        return null;
    }
}
