package com.lannovo.album.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannovo.album.uisdk.ui.AlbumActivity;

import java.util.ArrayList;

/**
 * Opens the picker; the result is the chosen paths, or null when it is left without a choice.
 */
public class AlbumContracts extends ActivityResultContract<Void, ArrayList<String>> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Void input) {
        return AlbumActivity.newInstance(context, null);
    }

    @Override
    public ArrayList<String> parseResult(int resultCode, @Nullable Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) return null;
        return intent.getStringArrayListExtra(AlbumActivity.RESULT_PATHS);
    }
}
