/*
 * Runs segmentation through a matting object that init creates and release closes. Segment fails
 * with a message when init has not run or release has run, and each result is reported
 * synchronously through the callback.
 */
package app.pe.editor.draw.segment;

import android.graphics.Bitmap;

import com.vecore.matting.InputImage;
import com.vecore.matting.Mattinger;
import com.vecore.matting.MattingerFactory;
import com.vecore.matting.MattingResult;

/**
 * SegmentEngine through the engine's matting library.
 */
public class SegmentEngineImpl implements SegmentEngine {
    private Mattinger mattinger;

    @Override
    public void init(int mode, String param, String bin) {
        // Note that setModel takes the model files as bin then param, the reverse of init's order;
        // calling init again replaces the matting object without closing the old one.
        mattinger = MattingerFactory.getMattinger(new MattingerFactory.MattingerOption().setModel(mode, bin, param));
    }

    @Override
    public void segment(Bitmap source, SegmentCallback callback) {
        // Covers segment before init and after release.
        if (mattinger == null) {
            callback.onFail("not initialized");
            return;
        }
        // Blocks the calling thread until the result is ready; a null result or null data counts
        // as failure.
        MattingResult result = mattinger.processSync(InputImage.fromBitmap(source));
        if (result == null || result.getData() == null) {
            callback.onFail("nothing found");
        } else {
            callback.onSuccess(result.getData());
        }
    }

    @Override
    public void release() {
        if (mattinger != null) {
            mattinger.close();
            // Clearing the field makes a second release do nothing.
            mattinger = null;
        }
    }
}
