/*
 * Activity-result contract that opens CropActivity for a MediaObject and reads the chosen crop
 * rectangle back. The companion's getIntent builds the matching result Intent under the same
 * private extra key.
 */
package com.dalrivio.veflow.ui.contracts

import android.content.Context
import android.content.Intent
import android.graphics.RectF

import androidx.activity.result.contract.ActivityResultContract

import com.vecore.models.MediaObject
import com.dalrivio.veflow.ui.activity.CropActivity

class CropContracts : ActivityResultContract<MediaObject, RectF?>() {

    override fun createIntent(context: Context, input: MediaObject): Intent {
        return CropActivity.newInstance(context, input)
    }

    /**
     * Returns null when no Intent comes back or the Intent lacks the extra, whatever the result
     * code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): RectF? {
        return intent?.getParcelableExtra(CLIP_RECT_F)
    }

    companion object {
        private const val CLIP_RECT_F = "clipRectF"

        @JvmStatic
        fun getIntent(rectF: RectF): Intent {
            val intent = Intent()
            intent.putExtra(CLIP_RECT_F, rectF)
            return intent
        }
    }
}
