/*
 * Activity result contract that opens MusicActivity and turns the returned intent into a list of
 * paths. getIntent builds that result intent, storing the path under the same key parseResult
 * reads.
 */
package com.dalrivio.music.entry

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.dalrivio.music.ui.activity.MusicActivity

class MusicContracts : ActivityResultContract<Void?, ArrayList<String?>>() {

    companion object{
        private const val PATH: String = "path"
        fun getIntent(path: String): Intent {
            return Intent().apply { putExtra(PATH, path) }
        }
    }

    override fun createIntent(context: Context, input: Void?): Intent {
        return MusicActivity.newInstance(context)
    }

    /**
     * Ignores resultCode. A missing intent or a missing path extra yields an empty list; otherwise
     * the list holds exactly one path.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String?> {
        val result: ArrayList<String?> = ArrayList<String?>()
        intent?.apply {
            val stringExtra: String? = getStringExtra(PATH)
            stringExtra?.apply {
                result.add(stringExtra)
            }
        }
        return result
    }
}
