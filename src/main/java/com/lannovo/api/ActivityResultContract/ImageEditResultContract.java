/*
 * Activity-result contract for editing with a pair of strings, handed to Intent.createEditIntent
 * after the app key check. It returns the edit_result extra on RESULT_OK and null otherwise.
 */
package com.lannovo.api.ActivityResultContract;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannovo.api.SdkEntry;

@Keep
public class ImageEditResultContract extends ActivityResultContract<Pair<String, String>, String> {

    @NonNull
    @Override
    public android.content.Intent createIntent(@NonNull Context context, Pair<String, String> input) {
        // An invalid key returns before any editor state is prepared.
        if (SdkEntry.appKeyIsInvalid(context)) {
            return null;
        }
        return Intent.createEditIntent(context, input);
    }

    @Override
    public String parseResult(int resultCode, @Nullable android.content.Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            return intent.getStringExtra("edit_result");
        }
        return null;
    }
}
