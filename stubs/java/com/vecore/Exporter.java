// Part of the stand-in for the closed VECore engine: runs an export on the main thread in posted
// steps (start, progress, write, end) so that callers waiting on other threads are answered. The
// output is the composed frame: JPEG for a .jpg/.jpeg path, else PNG data.
package com.vecore;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vecore.listener.ExportListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Each export runs as a chain of main-thread posts. run calls onExportStart, and then steps 1 to
 * 10 each post the next one. A listener that returns false from onExporting ends the export as
 * cancelled. After step 10, finish renders the Frame and encodes it into a content-URI stream or a
 * file, creating any missing parent folders. It recycles the bitmap and reports success or the
 * error code. A message containing "ENOSPC" or "No space" gives RESULT_NO_SPACE.
 */
final class Exporter {
    private static final int STEPS = 10;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Frame {
        /** The composed frame, or null when there is nothing to export. */
        Bitmap render();
    }

    private Exporter() {
    }

    static void run(Context context, String path, ExportListener listener, Frame frame) {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onExportStart();
            }
            step(context, 1, path, listener, frame);
        });
    }

    private static void step(Context context, int i, String path, ExportListener listener, Frame frame) {
        MAIN.post(() -> {
            if (listener != null && !listener.onExporting(i, STEPS)) {
                end(listener, BaseVirtual.WHAT_EXPORT_CANCEL, "cancelled");
            } else if (i < STEPS) {
                step(context, i + 1, path, listener, frame);
            } else {
                finish(context, path, listener, frame);
            }
        });
    }

    private static void finish(Context context, String path, ExportListener listener, Frame frame) {
        Bitmap bitmap = frame.render();
        if (bitmap == null) {
            end(listener, BaseVirtual.RESULT_WRITE_FAILED, "nothing to export");
            return;
        }
        String lower = path == null ? "" : path.toLowerCase(Locale.ROOT);
        boolean jpeg = lower.endsWith(".jpg") || lower.endsWith(".jpeg");
        try (OutputStream out = open(context, path)) {
            if (!bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 95, out)) {
                throw new IOException("encoding failed");
            }
        } catch (IOException | RuntimeException e) {
            String msg = String.valueOf(e.getMessage());
            boolean full = msg.contains("ENOSPC") || msg.contains("No space");
            end(listener, full ? BaseVirtual.RESULT_NO_SPACE : BaseVirtual.RESULT_WRITE_FAILED, msg);
            return;
        } finally {
            bitmap.recycle();
        }
        end(listener, BaseVirtual.RESULT_SUCCESS, path);
    }

    private static OutputStream open(Context context, String path) throws IOException {
        if (path == null) {
            throw new IOException("no output path");
        }
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + "://")) {
            if (context == null) {
                throw new IOException("no context for " + path);
            }
            OutputStream out = context.getContentResolver().openOutputStream(Uri.parse(path));
            if (out == null) {
                throw new IOException("can't open " + path);
            }
            return out;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return new FileOutputStream(file);
    }

    private static void end(ExportListener listener, int code, String info) {
        if (listener != null) {
            listener.onExportEnd(code, 0, info);
        }
    }
}
