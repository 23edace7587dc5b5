/*
 * Activity result contract that takes no input and launches HomeActivity; parseResult always
 * returns null, so callers get no result data back.
 */
package com.dalrivio.veflow.entry

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.dalrivio.veflow.ui.activity.HomeActivity

/**
 * 主页入口
 */
class FlowHomeContracts : ActivityResultContract<Void?, Void?>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        return HomeActivity.newInstance(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Void? {
        return null
    }

}
