/*
 * Activity-result contract that opens TemplateActivity after the app key check and ignores its
 * Integer input. parseResult returns null for every result code, so callers never receive a value
 * back.
 */
package com.lannovo.api.ActivityResultContract;

import android.content.Context;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannovo.api.SdkEntry;
import com.lannovo.uisdk.ui.template.TemplateActivity;

/**
 * 模板
 */
@Keep
public class TemplateListActivityResultContract extends ActivityResultContract<Integer, String> {
    @NonNull
    @Override
    public android.content.Intent createIntent(@NonNull Context context, Integer input) {
        // An invalid key yields null instead of an intent.
        if (SdkEntry.appKeyIsInvalid(context)) {
            return null;
        }
        return TemplateActivity.createIntent(context);
    }

    @Override
    public String parseResult(int resultCode, @Nullable android.content.Intent intent) {
        return null;
    }
}
