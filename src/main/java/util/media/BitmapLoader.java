/*
 * Decodes images given either as a content URI or as a plain file path. URIs are opened read-only
 * through the ContentResolver as a ParcelFileDescriptor; any other string, or a URI that fails to
 * open, falls back to BitmapFactory.decodeFile with the raw string.
 */
package util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.vecore.utils.UriUtils;

import java.io.FileDescriptor;
import java.io.IOException;

public class BitmapLoader {

    public static Bitmap decodeBitmap(Context context, String path,
                                      BitmapFactory.Options options) {
        ParcelFileDescriptor parcelFileDescriptor = openParcelDescriptor(context, path);
        Bitmap bitmap = null;

        // The finally block closes the descriptor whether decoding returns or throws.
        if (parcelFileDescriptor != null) {
            try {
                bitmap = BitmapFactory.decodeFileDescriptor(
                        parcelFileDescriptor.getFileDescriptor(), null, options);
            } finally {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        return bitmap;
    }

    /**
     * Returns null both for strings that are not URIs and when opening throws, so callers cannot
     * tell the two cases apart.
     */
    private static ParcelFileDescriptor openParcelDescriptor(Context context,
                                                             String pathOrUri) {
        try {
            if (UriUtils.isUri(pathOrUri)) {
                return context.getContentResolver()
                        .openFileDescriptor(Uri.parse(pathOrUri), "r");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打开图片描述
     *
     * @param pathOrUri 图片路径或uri
     */
    public static FileDescriptor openDescriptor(Context context,
                                                String pathOrUri) {
        ParcelFileDescriptor parcelFileDescriptor = openParcelDescriptor(context, pathOrUri);
        // Null when the string is not a URI or could not be opened; plain file paths are not
        // opened here.
        return parcelFileDescriptor == null ? null : parcelFileDescriptor.getFileDescriptor();
    }
}
