package util.media;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.vecore.base.http.MD5;
import com.vecore.base.lib.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The photo editor's folders, under the app's own storage (set by SdkEntry.initialize): drafts,
 * templates, caches, downloads, and where saved pictures go.
 */
public class AppPaths {
    private static File root;
    private static File pictures;

    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        root = new File(base != null ? base : context.getFilesDir(), "pesdk");
        File pics = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures = pics != null ? pics : new File(root, "pictures");
    }

    private static String dir(String name) {
        if (root == null) {
            throw new IllegalStateException("SdkEntry.initialize has not run");
        }
        File f = new File(root, name);
        ensureDir(f, true);
        return f.getAbsolutePath();
    }

    public static String getDraftDir() {
        return dir("draft");
    }

    public static String getDataDir() {
        return dir("data");
    }

    public static String getFontDir() {
        return dir("font");
    }

    public static String getTempDir() {
        return dir("temp");
    }

    public static String getHashTempDir() {
        return dir("temp/hash");
    }

    public static String getHashCacheDir() {
        return dir("cache/hash");
    }

    public static String getJpgCacheDir() {
        return dir("cache/jpg");
    }

    public static String getPngCacheDir() {
        return dir("cache/png");
    }

    public static String getImageCacheDir() {
        return dir("cache/image");
    }

    public static String getZipCacheDir() {
        return dir("cache/zip");
    }

    public static String getFileCacheDir() {
        return dir("cache/file");
    }

    /** Templates made on this device ("mine"), and templates loaded from a zip. */
    public static String getTemplateDir() {
        return dir("template");
    }

    /** The folder a downloaded template file is unpacked into (unzipDir). */
    public static String getTemplateDir(String file) {
        return unzipDir(file);
    }

    /** Downloaded templates. */
    public static String getSceneDir() {
        return dir("scene");
    }

    /** The folder of a template made on this device. */
    public static String getLocalDir(String name) {
        return joinPath(getTemplateDir(), TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name);
    }

    public static String getMaskPath(String maskName) {
        return joinPath(dir("mask"), maskName);
    }

    /** The folder a downloaded template zip is unpacked into, among the downloaded templates. */
    public static String unzipDir(String file) {
        return joinPath(getSceneDir(), MD5.getMD5(file));
    }

    public static String joinPath(String dir, String name) {
        return new File(dir, name).getAbsolutePath();
    }

    public static String toPath(File file) {
        return file.getAbsolutePath();
    }

    /** Makes the folder when create is set; true when it exists afterwards. */
    public static boolean ensureDir(File dir, boolean create) {
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory();
    }

    /**
     * The text of dir/name, or of the first file in dir whose name ends with name; null when there
     * is none.
     */
    public static String readTextIn(String dir, String name) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            file = null;
            File[] files = new File(dir).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && f.getName().endsWith(name)) {
                        file = f;
                        break;
                    }
                }
            }
        }
        return file == null ? null : FileUtils.readTxtFile(file);
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** A new file in dir named prefix_time.ext. */
    public static String getFilePath(String dir, String prefix, String ext) {
        return joinPath(dir, prefix + "_" + stamp() + "." + ext);
    }

    /** A new temporary file. */
    public static String createFilePath(String prefix, String ext) {
        return getFilePath(getTempDir(), prefix, ext);
    }

    /** A new file among the app's pictures (Android 10 and later: shared storage is not written directly). */
    public static String createMediaFilePath(String prefix, String ext) {
        ensureDir(pictures, true);
        return getFilePath(pictures.getAbsolutePath(), prefix, ext);
    }

    /** A new file in the folder given by name (made if missing when create is set). */
    public static String createNamedFilePath(String name, String prefix, String ext, boolean create) {
        File dir = new File(name);
        ensureDir(dir, create);
        return getFilePath(dir.getAbsolutePath(), prefix, ext);
    }

    public static String getDefaultOutputPath() {
        return createMediaFilePath("IMG", "jpg");
    }
}
