// Stand-in for the VECore engine's utilities (com.vecore.utils.UriUtils): telling a content or
// file URI from a path, and the file path behind a URI.
package com.vecore.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

public class UriUtils {

    public static boolean isUri(String text) {
        return !TextUtils.isEmpty(text) && (text.startsWith(ContentResolver.SCHEME_CONTENT + "://")
                || text.startsWith(ContentResolver.SCHEME_FILE + "://"));
    }

    /** The file path behind a file or content URI, or null when there is none. */
    public static String getUriLegacyPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) || context == null) {
            return null;
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int index = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? c.getString(index) : null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** The file path behind a URI string; any other text is returned as it is. */
    public static String getAbsolutePath(Context context, String pathOrUri) {
        return isUri(pathOrUri) ? getUriLegacyPath(context, Uri.parse(pathOrUri)) : pathOrUri;
    }
}
