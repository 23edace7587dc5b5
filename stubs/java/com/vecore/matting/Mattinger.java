// Stand-in for the closed VECore matting library (com.vecore.matting.Mattinger): separates the
// background of a picture. The stand-in's background is the area joined to the top edge whose
// colour stays close to the top edge's mean colour (a sky, a wall, a backdrop); it becomes
// transparent. The mask is computed from each input, never a fixed picture.
package com.vecore.matting;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.vecore.matting.tasks.Task;

import java.util.ArrayDeque;

public class Mattinger {
    /** Largest colour distance (RGB, 0..441) still counted as background. */
    private static final int THRESHOLD = 60;
    private boolean closed;

    Mattinger() {
    }

    /** Mattes on the calling thread; the result holds no picture when no background was found. */
    public MattingResult processSync(InputImage image) {
        if (closed) {
            return null;
        }
        boolean readable = image != null && image.bitmap != null && !image.bitmap.isRecycled();
        return new MattingResult(readable ? matte(image.bitmap) : null);
    }

    /** Mattes on a worker thread; the listeners are called on the main thread. */
    public Task<MattingResult> process(InputImage image) {
        return Task.call(() -> {
            if (closed) {
                throw new IllegalStateException("closed");
            }
            return processSync(image);
        });
    }

    public void close() {
        closed = true;
    }

    private static Bitmap matte(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0;
        long g = 0;
        long b = 0;
        for (int x = 0; x < w; x++) {
            r += Color.red(px[x]);
            g += Color.green(px[x]);
            b += Color.blue(px[x]);
        }
        int mean = Color.rgb((int) (r / w), (int) (g / w), (int) (b / w));
        boolean[] background = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            if (close(px[x], mean)) {
                background[x] = true;
                queue.add(x);
            }
        }
        int found = 0;
        while (!queue.isEmpty()) {
            int i = queue.poll();
            found++;
            int x = i % w;
            int y = i / w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int n : next) {
                if (n >= 0 && !background[n] && close(px[n], mean)) {
                    background[n] = true;
                    queue.add(n);
                }
            }
        }
        if (found == 0) {
            return null;
        }
        for (int i = 0; i < px.length; i++) {
            if (background[i]) {
                px[i] = Color.TRANSPARENT;
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static boolean close(int c, int mean) {
        int dr = Color.red(c) - Color.red(mean);
        int dg = Color.green(c) - Color.green(mean);
        int db = Color.blue(c) - Color.blue(mean);
        return dr * dr + dg * dg + db * db <= THRESHOLD * THRESHOLD;
    }
}
