// Stand-in for the VECore engine's utility library (com.vecore.base.lib.utils.FileUtils): the
// file, copy and zip helpers the app calls, doing the real work on the file system.
package com.vecore.base.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    private static final String ASSET = "asset://";

    /** Copy progress; onProgress returning true stops the copy, and onError reports a failure. */
    public interface IExport2 {
        boolean onProgress(int current, int max);

        void onError();
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteAll(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteAll(new File(path));
        }
    }

    public static void deleteAll(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    public static String readTxtFile(String path) {
        return TextUtils.isEmpty(path) ? null : readTxtFile(new File(path));
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readTxtFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeText2File(String text, String path) {
        return !TextUtils.isEmpty(path) && writeText2File(text, new File(path));
    }

    public static boolean writeText2File(String text, File file) {
        if (file == null || text == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies one file, creating the target's folder; the listener may be null. */
    public static boolean syncCopyFile(File src, File dst, IExport2 listener) {
        if (src == null || dst == null || !src.isFile()) {
            fail(listener);
            return false;
        }
        if (src.getAbsoluteFile().equals(dst.getAbsoluteFile())) {
            return true;
        }
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long total = Math.max(1, src.length());
        long done = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (listener != null && listener.onProgress((int) (done * 100 / total), 100)) {
                    break;
                }
            }
            return true;
        } catch (IOException e) {
            fail(listener);
            return false;
        }
    }

    /** Copies a folder's contents into dst (created when missing). */
    public static boolean syncCopyFolder(File src, File dst, IExport2 listener) {
        if (src == null || dst == null || !src.isDirectory()) {
            fail(listener);
            return false;
        }
        dst.mkdirs();
        File[] children = src.listFiles();
        if (children == null) {
            return true;
        }
        for (int i = 0; i < children.length; i++) {
            File child = children[i];
            File target = new File(dst, child.getName());
            boolean ok = child.isDirectory() ? syncCopyFolder(child, target, null) : syncCopyFile(child, target, null);
            if (!ok) {
                fail(listener);
                return false;
            }
            if (listener != null && listener.onProgress(i + 1, children.length)) {
                break;
            }
        }
        return true;
    }

    private static void fail(IExport2 listener) {
        if (listener != null) {
            listener.onError();
        }
    }

    /**
     * Unzips a zip file into dir (beside the zip, named after it, when dir is null). Returns the
     * content's root: the archive's single top folder when it has one, else dir.
     */
    public static String unzip(String zipPath, String dir) throws IOException {
        if (TextUtils.isEmpty(zipPath)) {
            throw new IOException("no zip file");
        }
        File zip = new File(zipPath);
        if (dir == null) {
            String name = zip.getName();
            int dot = name.lastIndexOf('.');
            dir = new File(zip.getParentFile(), dot > 0 ? name.substring(0, dot) : name + "_unzip").getAbsolutePath();
        }
        try (InputStream in = new FileInputStream(zip)) {
            return unzip(in, dir);
        }
    }

    /** As unzip(zip, dir), where the zip may also be an "asset://" path in the app's assets. */
    public static String unzip(Context context, String zipPath, String dir) throws IOException {
        if (zipPath != null && zipPath.startsWith(ASSET)) {
            if (context == null) {
                throw new IOException("no context for " + zipPath);
            }
            try (InputStream in = context.getAssets().open(zipPath.substring(ASSET.length()))) {
                return unzip(in, dir);
            }
        }
        return unzip(zipPath, dir);
    }

    private static String unzip(InputStream source, String dir) throws IOException {
        if (TextUtils.isEmpty(dir)) {
            throw new IOException("no target folder");
        }
        File root = new File(dir);
        root.mkdirs();
        String canonicalRoot = root.getCanonicalPath() + File.separator;
        String top = null;
        boolean singleTop = true;
        int count = 0;
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(source))) {
            ZipEntry entry;
            byte[] buf = new byte[64 * 1024];
            while ((entry = zin.getNextEntry()) != null) {
                String name = entry.getName().replace('\\', '/');
                if (name.startsWith("__MACOSX/")) {
                    continue;
                }
                File out = new File(root, name);
                if (!out.getCanonicalPath().startsWith(canonicalRoot)) {
                    throw new IOException("bad zip entry " + name);
                }
                count++;
                int slash = name.indexOf('/');
                String first = slash < 0 ? null : name.substring(0, slash);
                if (first == null || (top != null && !top.equals(first))) {
                    singleTop = false;
                } else {
                    top = first;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zin.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
        if (count == 0) {
            throw new IOException("empty or invalid zip");
        }
        return singleTop && top != null ? new File(root, top).getAbsolutePath() : root.getAbsolutePath();
    }

    /** Zips the contents of srcDir into zipPath, leaving out the files with the given names. */
    public static void zip(String srcDir, String zipPath, String... excludes) throws IOException {
        File src = new File(srcDir);
        if (!src.isDirectory()) {
            throw new IOException("not a folder: " + srcDir);
        }
        File zip = new File(zipPath);
        if (zip.getParentFile() != null) {
            zip.getParentFile().mkdirs();
        }
        List<String> skip = Arrays.asList(excludes == null ? new String[0] : excludes);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            addToZip(out, src, "", skip, zip.getAbsoluteFile());
        }
    }

    private static void addToZip(ZipOutputStream out, File folder, String prefix, List<String> skip, File zip) throws IOException {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (skip.contains(child.getName()) || child.getAbsoluteFile().equals(zip)) {
                continue;
            }
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
                addToZip(out, child, name + "/", skip, zip);
            } else {
                out.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(child)) {
                    out.write(readAll(in));
                }
                out.closeEntry();
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[64 * 1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
