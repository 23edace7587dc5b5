// Stand-in for the VECore engine's download library (com.vecore.base.downfile.utils.DownLoadUtils):
// downloads a URL to a file on a background thread, reporting progress, the finished file,
// cancellation or failure on the main thread.
package com.vecore.base.downfile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownLoadUtils {
    /** onFailed code: the server answered with an error status. */
    private static final int ERROR_HTTP = 1;
    /** onFailed code: the connection or the file failed. */
    private static final int ERROR_IO = 2;

    private static final Set<DownLoadUtils> RUNNING = ConcurrentHashMap.newKeySet();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final long key;
    private final String url;
    private final String savePath;
    private volatile boolean canceled;

    public DownLoadUtils(Context context, long key, String url, String savePath) {
        this.key = key;
        this.url = url;
        this.savePath = savePath;
    }

    /** Cancels every running download; each reports Canceled. */
    public static void forceCancelAll() {
        for (DownLoadUtils d : RUNNING) {
            d.canceled = true;
        }
    }

    /** Starts the download. Failures go to onFailed for an IDownListener, else to Canceled. */
    public void DownFile(final IDownFileListener listener) {
        RUNNING.add(this);
        Thread thread = new Thread(() -> run(listener), "DownLoadUtils-" + key);
        thread.setDaemon(true);
        thread.start();
    }

    private void run(IDownFileListener listener) {
        File target = new File(savePath);
        File part = new File(savePath + ".part");
        int error = 0;
        try {
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            URLConnection conn = new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() >= 400) {
                error = ERROR_HTTP;
            } else {
                long total = conn.getContentLengthLong();
                long done = 0;
                int last = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[32 * 1024];
                    int n;
                    while (!canceled && (n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != last) {
                            last = percent;
                            final int p = percent;
                            MAIN.post(() -> listener.onProgress(key, p));
                        }
                    }
                }
                if (!canceled && !part.renameTo(target)) {
                    error = ERROR_IO;
                }
            }
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        } catch (IOException e) {
            error = ERROR_IO;
        } finally {
            RUNNING.remove(this);
        }
        part.delete();
        final int code = error;
        MAIN.post(() -> {
            if (canceled) {
                listener.Canceled(key);
            } else if (code == 0) {
                listener.onProgress(key, 100);
                listener.Finished(key, savePath);
            } else if (listener instanceof IDownListener) {
                ((IDownListener) listener).onFailed(key, code);
            } else {
                listener.Canceled(key);
            }
        });
    }
}
