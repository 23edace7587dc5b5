/*
 * Builds MediaStore content values for an exported file. Below API 29, it also inserts them into
 * the matching media collection and asks the media scanner to scan the file. The type codes are 0
 * for mp4 video, 1 for jpeg image, 2 for gif and 3 for mpeg audio. Any other code gets the jpeg
 * mime type. On API 29 and above, insertMedia does nothing.
 */
package app.editor.layer;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreHelper {

    public static ContentValues buildMediaValues(int width, int height, int type, String publishTime, String name, int duration) {
        ContentValues values = new ContentValues();
        // publishTime becomes the title. For video it is also used as artist and description.
        values.put(MediaStore.Images.ImageColumns.TITLE, publishTime);
        if (type == 0) {
            values.put(MediaStore.Video.Media.ARTIST, publishTime);
            values.put(MediaStore.Video.VideoColumns.DESCRIPTION, publishTime);
        }

        //文件类型
        String mime_type = "image/jpeg";
        // For example, type 2 gives "image/gif". An unknown type such as 5 keeps "image/jpeg".
        if (type == 0) {
            mime_type = "video/mp4";
        } else if (type == 2) {
            mime_type = "image/gif";
        } else if(type == 3){
            mime_type = "audio/mpeg";
        }

        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mime_type);

        // DATE_TAKEN is stored as the string form of the current time in milliseconds.
        values.put(MediaStore.Images.Media.DATE_TAKEN, String.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        // A duration of zero or less is left out, as for images.
        if (duration > 0) {
            values.put(MediaStore.Video.Media.DURATION, duration);
        }
        return values;
    }

    public static ContentValues buildImageValues(int width,int height,String publishTime,String name){
        // Always uses type 1 (jpeg) with no duration.
        return buildMediaValues(width,height,1,publishTime,name,0);
    }

    public static void insertMedia(Context context, String file, int width, int height, int type, String publishTime, int duration) {
        if (Build.VERSION.SDK_INT < 29) {
            File fileInfo = new File(file);
            ContentValues values = buildMediaValues(width, height, type, publishTime, fileInfo.getName(), duration) ;
            // The DATA column points the row at the file path, which only this pre-29 branch sets.
            values.put(MediaStore.Images.Media.DATA, file);
            Uri url = null;
            if(type == 0){
                url =  context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }else if(type == 3){
                url = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,values);
            }else if(type == 1 | type == 2){
                url = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
            }

            // The scan broadcast is sent only after a successful insert. An unknown type leaves
            // url null, so nothing is inserted or broadcast.
            if (url != null) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileInfo)));
            }
        }
    }

    public static void insertImageMedia(Context context, String file, int width, int height, String publishTime){
        insertMedia(context,file,width,height,1,publishTime,0);
    }
}
