package app.pe.editor.draw.segment;

import android.graphics.Bitmap;

import com.vecore.gles.RawTexture;

/**
 * Segments one frame read back by a drawer, on a worker thread; whoever waits on lock is woken
 * when the result has been handed on (result null on failure).
 */
public class SegmentTask implements Runnable {
    public final Object lock = new Object();
    private final RawTexture texture;
    private final Bitmap bitmap;
    private final Callback callback;
    private final SegmentEngine engine;

    public interface Callback {
        void onResult(RawTexture texture, Bitmap result);
    }

    public SegmentTask(RawTexture texture, Bitmap bitmap, Callback callback, SegmentEngine engine) {
        this.texture = texture;
        this.bitmap = bitmap;
        this.callback = callback;
        this.engine = engine;
    }

    @Override
    public void run() {
        final Bitmap[] out = new Bitmap[1];
        if (engine != null) {
            engine.segment(bitmap, new SegmentCallback() {
                @Override
                public void onSuccess(Bitmap result) {
                    out[0] = result;
                }

                @Override
                public void onFail(String msg) {
                }
            });
        }
        callback.onResult(texture, out[0]);
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
