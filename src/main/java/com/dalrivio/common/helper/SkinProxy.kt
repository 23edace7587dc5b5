package com.dalrivio.common.helper

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.dalrivio.common.CommonInit

/**
 * The SDK's themes: follow the system, day or night. The choice is stored and applied again by
 * CommonInit at the next start.
 */
object SkinProxy {
    private const val PREFS = "common_skin"
    private const val KEY_MODE = "mode"

    fun loadSkinDefault() = load(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    fun loadSkinDay() = load(AppCompatDelegate.MODE_NIGHT_NO)

    fun loadSkinNight() = load(AppCompatDelegate.MODE_NIGHT_YES)

    /**
     * Whether the context shows the night (dark) theme.
     */
    fun isDark(context: Context): Boolean {
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
    }

    internal fun restore() {
        val prefs = CommonInit.context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE) ?: return
        AppCompatDelegate.setDefaultNightMode(
            prefs.getInt(KEY_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        )
    }

    private fun load(mode: Int) {
        CommonInit.context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()
            ?.putInt(KEY_MODE, mode)?.apply()
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
