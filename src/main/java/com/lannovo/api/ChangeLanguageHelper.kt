package com.lannovo.api

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * The app's language: 0 follows the system, 1 Chinese, 2 English. The choice is kept in the
 * app's preferences and applied to the contexts the app attaches.
 */
object ChangeLanguageHelper {
    private const val PREFS = "language"
    private const val KEY_LANGUAGE = "app_language"

    @JvmStatic
    fun getAppLanguage(context: Context): Int {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_LANGUAGE, 0)
    }

    /**
     * Stores the choice and applies it to the context's resources; screens show it once they are
     * created again.
     */
    @JvmStatic
    fun changeAppLanguage(context: Context, language: Int) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_LANGUAGE, language).apply()
        val resources = context.applicationContext.resources
        val config = Configuration(resources.configuration)
        config.setLocale(getLocale(language))
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    @JvmStatic
    fun attachBaseContext(context: Context, language: Int): Context {
        val config = Configuration(context.resources.configuration)
        config.setLocale(getLocale(language))
        return context.createConfigurationContext(config)
    }

    /**
     * Whether the context shows Chinese.
     */
    @JvmStatic
    fun isZh(context: Context): Boolean {
        return context.resources.configuration.locales[0].language == Locale.CHINESE.language
    }

    private fun getLocale(language: Int): Locale {
        return when (language) {
            1 -> Locale.SIMPLIFIED_CHINESE
            2 -> Locale.ENGLISH
            else -> Resources.getSystem().configuration.locales[0]
        }
    }
}
