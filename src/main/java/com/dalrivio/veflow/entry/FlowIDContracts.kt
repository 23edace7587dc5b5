/*
 * Launches PictureFlowActivity with a Long input and turns its result into a String. The companion
 * builds the result intents the activity can return: one carries a media path, the other carries a
 * VIP marker. parseResult chooses which extra to read based on the result code, so the activity
 * must pair getVipIntent with that special code.
 */
package com.dalrivio.veflow.entry

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.dalrivio.veflow.ui.activity.PictureFlowActivity

/**
 * @description: 草稿编辑
 */
class FlowIDContracts : ActivityResultContract<Long, String?>() {
    override fun createIntent(
        context: Context,
        input: Long,
    ): Intent {
        return PictureFlowActivity.newInstance(context, input)
    }

    companion object {
        fun getIntent(path: String?): Intent {
            val intent = Intent()
            intent.putExtra(EXPORT_PATH, path)
            return intent
        }

        fun getVipIntent(): Intent {
            val intent = Intent()
            // The key and the value are both NEED_VIP, so reading this extra yields the literal
            // "need_vip".
            intent.putExtra(NEED_VIP, NEED_VIP)
            return intent
        }

        private const val EXPORT_PATH = "media_path"
        private const val NEED_VIP = "need_vip"
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // RESULT_FIRST_USER is 1, so this matches result code 1001. Any other code, including
        // cancel, falls through to the path extra.
        if (resultCode == Activity.RESULT_FIRST_USER + 1000) {
            return intent?.getStringExtra(NEED_VIP)
        }
        return intent?.getStringExtra(EXPORT_PATH)
    }


}
