/*
 * Resolves strings and Uri objects to file paths through the vecore library's UriUtils. A string
 * starting with "content" or "file" is parsed as a Uri; any other string is returned unchanged as
 * a path.
 */
package com.dalrivio.veflow.utils

import android.content.Context
import android.net.Uri

object UriUtils {
    @JvmStatic
    fun isUri(uriString: String): Boolean {
        return com.vecore.utils.UriUtils.isUri(uriString)
    }

    @JvmStatic
    fun getAbsolutePath(context: Context, pathOUri: String): String? {
        var path: String? = pathOUri
        if (pathOUri.startsWith("content") || pathOUri.startsWith("file")) {
            path = getAbsolutePath(context, Uri.parse(pathOUri))
        }
        return path
    }

    @JvmStatic
    fun getAbsolutePath(context: Context, uri: Uri): String? {
        return com.vecore.utils.UriUtils.getUriLegacyPath(context, uri)
    }
}
