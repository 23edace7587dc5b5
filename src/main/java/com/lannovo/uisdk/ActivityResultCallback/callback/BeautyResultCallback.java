package com.lannovo.uisdk.ActivityResultCallback.callback;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lannovo.uisdk.bean.FilterInfo;

/**
 * What the beauty screen gave back: whether it changed anything ("_beauty_adjust") and the beauty
 * filter ("_beauty_filter"); nothing when it was cancelled.
 */
public abstract class BeautyResultCallback implements ActivityResultCallback<ActivityResult> {

    public abstract void onResult(boolean adjust, FilterInfo info);

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            onResult(result.getData().getBooleanExtra("_beauty_adjust", false),
                    result.getData().getParcelableExtra("_beauty_filter"));
        }
    }
}
