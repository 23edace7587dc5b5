package com.dalrivio.common.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import com.dalrivio.common.R
import com.dalrivio.common.bean.Permission
import java.util.UUID

object CommonUtils {

    @JvmStatic
    fun dip2px(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    /**
     * The key of a download: the same id and url always give the same key.
     */
    @JvmStatic
    fun getKey(id: String?, url: String?): String {
        return "${id}_${url.hashCode()}"
    }

    @JvmStatic
    fun getRandomId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Screen width in pixels.
     */
    @JvmStatic
    fun getWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * The permission to ask for, or null when it is already granted.
     */
    @JvmStatic
    fun getPermission(context: Context, key: String): Permission? {
        if (context.checkSelfPermission(key) == PackageManager.PERMISSION_GRANTED) {
            return null
        }
        return when (key) {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE ->
                Permission(
                    key,
                    context.getString(R.string.common_permission_storage),
                    context.getString(R.string.common_permission_storage_describe)
                )
            else -> Permission(key, key.substringAfterLast('.'), "")
        }
    }
}
