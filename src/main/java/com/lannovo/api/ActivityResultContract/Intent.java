/*
 * Builds intents that open EditActivity after setting up the edit held by the shared PEAPI
 * singleton. Each create method first changes PEAPI state by starting an edit and syncing it to
 * the database, or by installing a restored draft. It then reads PEAPI's current short image info
 * back to put its id in the _edit_darft_id extra, so that setup must finish before the intent is
 * built.
 */
package com.lannovo.api.ActivityResultContract;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.lannovo.api.IVirtualImageInfo;
import com.lannovo.api.PEAPI;
import com.lannovo.api.SdkEntry;
import com.lannovo.uisdk.ui.home.EditActivity;

import app.entity.scene.EditSession;

public class Intent {

    /**
     * Shared setup for plain and mix edits: createEditIntent passes type 0 and createMixIntent
     * passes 1, and the style is stored on the new short image info before it is synced.
     */
    public static void prepareShortEdit(Context context, int type, String style) {
        PEAPI.getInstance().init(context);
        PEAPI.getInstance().onShortImageEdit(type);
        PEAPI.getInstance().getShortImageInfo().setStyle(style);
        PEAPI.getInstance().syncToDB();
    }

    public static android.content.Intent buildEditActivityIntent(Context context, IVirtualImageInfo editSession) {
        android.content.Intent intent = new android.content.Intent(context, EditActivity.class);
        intent.putExtra("_edit_darft_id", editSession.getId());
        return intent;
    }

    /**
     * Same as buildEditActivityIntent, but also carries a style string in _edit_darft_style.
     */
    public static android.content.Intent buildStyledEditIntent(Context context, IVirtualImageInfo editSession, String style) {
        android.content.Intent intent = new android.content.Intent(context, EditActivity.class);
        intent.putExtra("_edit_darft_id", editSession.getId());
        intent.putExtra("_edit_darft_style", style);
        return intent;
    }

    /**
     * 返回编辑草稿的Intent
     */
    public static android.content.Intent createDarftIntent(Context context, IVirtualImageInfo info) {
        //还原配置
        EditSession darft = (EditSession) info;
        // A draft whose media is invalid returns null, leaving the SDK configuration and PEAPI
        // state untouched.
        if (!darft.isMediaValid()) {
            Log.e("Intent", "createDarftIntent: MediaObject is deleted... ");
            return null;
        }
        // The draft is prepared and its UI and export configuration installed in the SDK service
        // before it becomes PEAPI's current session.
        darft.prepare(context);
        SdkEntry.getSdkService().initConfiguration(darft.getUIConfig(), darft.getExportConfig());
        PEAPI.getInstance().setShortVideo(darft);
        return buildEditActivityIntent(context, PEAPI.getInstance().getShortImageInfo());
    }

    /**
     * 进入编辑
     */
    public static android.content.Intent createEditIntent(Context context, Pair<String, String> pair) {
        // pair.second becomes the session style and pair.first is sent as the intent's style
        // extra.
        prepareShortEdit(context, 0, pair.second);
        return buildStyledEditIntent(context, PEAPI.getInstance().getShortImageInfo(), pair.first);
    }

    /**
     * 模板编辑
     */
    public static android.content.Intent createEditTemplate(Context context, EditSession restore) {
        PEAPI.getInstance().init(context);

        // The restored session takes the SDK service's current UI and export configuration before
        // it becomes the active edit.
        restore.applyConfig(0, SdkEntry.getSdkService().getUIConfig(), SdkEntry.getSdkService().getExportConfig());
        Log.e("Intent", "createEditTemplate: " + restore);
        PEAPI.getInstance().onShortImageEdit(restore);
        PEAPI.getInstance().syncToDB();
        // The _param_is_template flag sets a template launch apart from the plain edit that uses
        // the same builder.
        return buildEditActivityIntent(context, PEAPI.getInstance().getShortImageInfo())
                .putExtra("_param_is_template", true);
    }


    /**
     * 混剪
     */
    public static android.content.Intent createMixIntent(Context context, String style) {
        prepareShortEdit(context, 1, style);
        return buildEditActivityIntent(context, PEAPI.getInstance().getShortImageInfo());
    }

}
