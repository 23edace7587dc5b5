/*
 * Opens AlbumActivity with the template's slots, which makes it require exactly as many picks as
 * there are slots. Each returned path is wrapped in a PEImageObject in the order the picks were
 * made.
 */
package com.lannovo.album.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lannovo.album.uisdk.bean.template.RReplaceMedia
import com.lannovo.album.uisdk.ui.AlbumActivity
import com.vecore.models.PEImageObject

/**
 * Fills a template's slots: one picture a slot, in the slots' order; null when left without a
 * choice.
 */
class AlbumTemplateContract : ActivityResultContract<ArrayList<RReplaceMedia>, ArrayList<PEImageObject>?>() {

    override fun createIntent(context: Context, input: ArrayList<RReplaceMedia>): Intent =
        AlbumActivity.newInstance(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<PEImageObject>? {
        if (resultCode != Activity.RESULT_OK) return null
        // A missing intent or missing path list also gives null, the same as a cancel.
        val paths = intent?.getStringArrayListExtra(AlbumActivity.RESULT_PATHS) ?: return null
        return paths.mapTo(ArrayList()) { PEImageObject(it) }
    }
}
