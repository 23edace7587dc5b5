/*
 * Builds file paths under the AppPaths directories, naming each file from the MD5 or
 * String.hashCode of its key, so one key always maps to the same path and can serve as a cache
 * lookup.
 */
package app.pe.util;

import android.os.Build;
import android.text.TextUtils;

import com.vecore.base.http.MD5;

import java.io.File;

import util.media.AppPaths;

public class PathUtils2 extends AppPaths {

    public static String createImagePath() {
        return createFilePath("IMG", "jpg");
    }

	/**
     * 获取图片存储地址
     */
    public static String createImageOutputPath(String name) {
        // From Android Q the name is ignored and a media path is created; below Q a non-empty name
        // gives a named path, otherwise the default output path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return createMediaFilePath("IMG", "jpg");
        } else {
            if (!TextUtils.isEmpty(name)) {
                return createNamedFilePath(name, "IMG", "jpg", true);
            } else {
                return getDefaultOutputPath();
            }
        }
    }

    public static String getCachedJpgPath(String url) {
        return getImageCacheDir() + "/" + MD5.getMD5(url) + ".jpg";
    }

    public static String getZipPath(String cacheName) {
        if (cacheName == null) {
            // A null name becomes a random UUID, so each such call yields a different zip path.
            cacheName = AppUtils.randomUuid();
        }
        File temp = new File(AppPaths.getZipCacheDir(), cacheName.hashCode() + ".zip");
        return toPath(temp);
    }

    public static String getPngCachePath(String url) {
        return AppPaths.getPngCacheDir() + "/" + MD5.getMD5(url) + ".png";
    }

    public static String getCacheFilePath(String caheName) {
        // hashCode can be negative, so file names may start with '-', e.g. "-12345"; distinct
        // names can share a hash and thus a file.
        File temp = new File(getFileCacheDir(), Integer.toString(caheName.hashCode()));
        return temp.getAbsolutePath();
    }

    public static String getPngTempPath(String cacheName) {
        return getTempDir() + "/" + MD5.getMD5(cacheName) + ".png";
    }


    public static String getPngDataPath(String cacheName) {
        return AppPaths.getDataDir() + "/" + MD5.getMD5(cacheName) + ".png";

    }


    public static String getJpgCachePath(String url) {
        return AppPaths.getJpgCacheDir() + "/" + MD5.getMD5(url) + ".jpg";
    }

    public static String getHashedCachePath(String name) {
        File temp = new File(AppPaths.getHashCacheDir(), Integer.toString(name.hashCode()));
        return temp.getAbsolutePath();
    }

    public static String getHashedDataPath(String name) {
        File temp = new File(AppPaths.getDataDir(), Integer.toString(name.hashCode()));
        return temp.getAbsolutePath();
    }

    public static String getFontPath(String name) {
        return AppPaths.getFontDir() + "/" + MD5.getMD5(name) + ".ttf";
    }

    public static String getHashedTempPath(String name) {
        File temp = new File(AppPaths.getHashTempDir(), Integer.toString(name.hashCode()));
        return temp.getAbsolutePath();
    }

    public static boolean fileExists(String filename) {
        // Null or empty names count as absent without touching the file system.
        return !TextUtils.isEmpty(filename) && new File(filename).exists();
    }
}
