/*
 * Launches CropActivity with a String input and reads back a Long draft id. The companion builds
 * the result intent that carries that id.
 */
package com.dalrivio.veflow.entry

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.dalrivio.veflow.ui.activity.CropActivity

/**
 * @description: 素材剪辑
 */
class FlowPathContracts : ActivityResultContract<String, Long?>() {
    override fun createIntent(
        context: Context,
        input: String,
    ): Intent {
        return CropActivity.newInstance(context, input)
    }

    companion object {
        /**
         * The draft id is stored as a Long extra, so parseResult must read it with getLongExtra
         * under the same key.
         */
        fun getIntent(draftId: Long): Intent {
            val intent = Intent()
            intent.putExtra(DRAFT_ID, draftId)
            return intent
        }

        private const val DRAFT_ID = "draft_id"
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Long? {
        if (intent == null) {
            return null
        }
        // A result with no intent gives null. An intent without the extra gives -1.
        return intent.getLongExtra(DRAFT_ID, -1)
    }
}
