// Part of the stand-in for the closed VECore engine: reads media for the models and the renderer
// (file paths, file and content URIs, "asset://" paths) and measures it. Not an engine API.
package com.vecore.models.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaSource {
    private static final String ASSET = "asset://";
    private static final String MEMORY = "bitmap://";
    private static final Map<String, Bitmap> MEMORY_BITMAPS = new ConcurrentHashMap<>();
    /** Size given to a video whose frames this stand-in can't read. */
    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(32 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final List<Runnable> CHANGE_LISTENERS = new CopyOnWriteArrayList<>();
    private static Context context;
    private static String placeHolder;

    private MediaSource() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void setPlaceHolder(String path) {
        placeHolder = path;
    }

    /** Keeps a bitmap in memory under a path of its own ("bitmap://n"), readable like a file. */
    public static String register(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String path = MEMORY + (MEMORY_BITMAPS.size() + 1) + "@" + System.identityHashCode(bitmap);
        MEMORY_BITMAPS.put(path, bitmap);
        return path;
    }

    /** Players register here to redraw when a media item is refreshed. */
    public static void addChangeListener(Runnable listener) {
        CHANGE_LISTENERS.add(listener);
    }

    public static void removeChangeListener(Runnable listener) {
        CHANGE_LISTENERS.remove(listener);
    }

    public static void changed() {
        for (Runnable r : CHANGE_LISTENERS) {
            r.run();
        }
    }

    /** The app context from VECore.initialize, else the running application. */
    public static Context context() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return context;
    }

    public static InputStream open(String path) throws IOException {
        if (TextUtils.isEmpty(path) || path.startsWith(MEMORY)) {
            throw new IOException("no file for " + path);
        }
        Context ctx = context();
        if (path.startsWith(ASSET)) {
            if (ctx == null) {
                throw new IOException("no context for " + path);
            }
            return ctx.getAssets().open(path.substring(ASSET.length()));
        }
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + "://")) {
            if (ctx == null) {
                throw new IOException("no context for " + path);
            }
            InputStream in = ctx.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("can't open " + path);
            }
            return in;
        }
        if (path.startsWith(ContentResolver.SCHEME_FILE + "://")) {
            path = Uri.parse(path).getPath();
        }
        return new FileInputStream(new File(path));
    }

    public static boolean exists(String path) {
        try (InputStream in = open(path)) {
            return in != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * {width, height, isVideo (0 or 1)} of a readable image or video, or null when the path can't
     * be read at all.
     */
    public static int[] probe(String path) {
        Bitmap memory = path == null ? null : MEMORY_BITMAPS.get(path);
        if (memory != null) {
            return new int[]{memory.getWidth(), memory.getHeight(), 0};
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = open(path)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            return null;
        }
        if (o.outWidth > 0 && o.outHeight > 0) {
            return new int[]{o.outWidth, o.outHeight, 0};
        }
        int w = 0;
        int h = 0;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            setSource(r, path);
            w = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            h = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException | IOException e) {
            // not readable as a video either: sized as one
        } finally {
            try {
                r.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        return w > 0 && h > 0 ? new int[]{w, h, 1} : new int[]{VIDEO_WIDTH, VIDEO_HEIGHT, 1};
    }

    /** Video length in seconds, 0 when unknown. */
    public static float videoDuration(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            setSource(r, path);
            return parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f;
        } catch (RuntimeException | IOException e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /**
     * The picture of an image (a video's first frame), scaled down so that its longer side is at
     * most maxSide; the place-holder image when it can't be read; null without one.
     */
    public static Bitmap decode(String path, int maxSide) {
        Bitmap b = decodeOnly(path, maxSide);
        if (b == null && placeHolder != null && !placeHolder.equals(path)) {
            b = decodeOnly(placeHolder, maxSide);
        }
        return b;
    }

    private static Bitmap decodeOnly(String path, int maxSide) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap memory = MEMORY_BITMAPS.get(path);
        if (memory != null) {
            return memory.isRecycled() ? null : memory;
        }
        String key = path + "@" + maxSide;
        Bitmap cached = CACHE.get(key);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        Bitmap b = null;
        int[] size = probe(path);
        if (size != null && size[2] == 0) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 1;
            while (maxSide > 0 && Math.max(size[0], size[1]) / (o.inSampleSize * 2) >= maxSide) {
                o.inSampleSize *= 2;
            }
            try (InputStream in = open(path)) {
                b = BitmapFactory.decodeStream(in, null, o);
            } catch (IOException e) {
                b = null;
            }
        } else if (size != null) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                setSource(r, path);
                b = r.getFrameAtTime(0);
            } catch (RuntimeException | IOException e) {
                b = null;
            } finally {
                try {
                    r.release();
                } catch (IOException | RuntimeException ignored) {
                }
            }
        }
        if (b != null) {
            CACHE.put(key, b);
        }
        return b;
    }

    private static void setSource(MediaMetadataRetriever r, String path) throws IOException {
        Context ctx = context();
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + "://") && ctx != null) {
            r.setDataSource(ctx, Uri.parse(path));
        } else if (path.startsWith(ASSET) && ctx != null) {
            r.setDataSource(ctx.getAssets().openFd(path.substring(ASSET.length())).getFileDescriptor());
        } else {
            r.setDataSource(path.startsWith(ContentResolver.SCHEME_FILE + "://") ? Uri.parse(path).getPath() : path);
        }
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
