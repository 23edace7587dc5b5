/*
 * Erases the marked part of a picture on a worker thread. The picture is decoded with a
 * power-of-two sample size chosen from its reported size, and the mask is stretched to the decoded
 * size so that every pixel with any mask alpha becomes unknown. fill() then gives each unknown
 * pixel the average colour of its known 4-neighbours, one ring per pass. The result is saved as a
 * PNG under a new temp path and posted as a new PEImageObject.
 */
package com.lannovo.uisdk.data.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.vecore.base.lib.utils.ThreadPoolUtils;
import com.vecore.models.PEImageObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.pe.util.AppUtils;
import app.pe.util.PathUtils2;
import util.media.BitmapLoader;

/**
 * The erase pen's work: the marked part of a picture is filled in from around it (each marked
 * pixel takes the mean of its unmarked neighbours, from the edge of the marks inwards) and the
 * result is written to a new picture, posted as a PEImageObject (null when it failed; nothing is
 * posted when nothing is marked).
 */
public class DemarkVM extends AndroidViewModel {
    private static final int MAX_SIDE = 2048;
    private final MutableLiveData<PEImageObject> result = new MutableLiveData<>();

    public DemarkVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<PEImageObject> getResult() {
        return result;
    }

    /** mask: opaque where marked, at any size (it is stretched over the picture). */
    public void process(PEImageObject image, Bitmap mask) {
        // A mask equal to a blank bitmap of its own size and config marks nothing, so no work
        // starts and nothing is posted.
        if (mask != null && mask.sameAs(Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig()))) {
            return;
        }
        // Uses postValue because erase runs off the main thread.
        ThreadPoolUtils.execute(() -> result.postValue(erase(image, mask)));
    }

    private PEImageObject erase(PEImageObject image, Bitmap mask) {
        if (mask == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // For a long side of 5000: 5000/1 and 5000/2 exceed 2048, but 5000/4 = 1250 does not, so
        // inSampleSize ends at 4.
        while (Math.max(image.getWidth(), image.getHeight()) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        // A mutable bitmap lets setPixels write the result back into the decoded picture.
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap source = BitmapLoader.decodeBitmap(getApplication(), image.getMediaPath(), options);
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // Filtered stretching can leave partly transparent edge pixels, and any alpha above zero
        // counts as marked.
        Bitmap scaled = Bitmap.createScaledBitmap(mask, w, h, true);
        int[] px = new int[w * h];
        int[] marks = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        scaled.getPixels(marks, 0, w, 0, 0, w, h);
        boolean[] unknown = new boolean[w * h];
        int left = 0;
        // Counts the marked pixels; fill stops once this count is used up.
        for (int i = 0; i < px.length; i++) {
            unknown[i] = Color.alpha(marks[i]) > 0;
            if (unknown[i]) {
                left++;
            }
        }
        fill(px, unknown, w, h, left);
        source.setPixels(px, 0, w, 0, 0, w, h);
        // A random id gives each result its own file.
        String path = PathUtils2.getPngTempPath(image.getMediaPath() + AppUtils.randomUuid());
        try (OutputStream out = new FileOutputStream(path)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Recycles the picture whether or not writing succeeded; compress has finished by this
            // point.
            source.recycle();
        }
        return new PEImageObject(getApplication(), path);
    }

    private static void fill(int[] px, boolean[] unknown, int w, int h, int left) {
        int[] dx = {-1, 1, 0, 0};
        int[] dy = {0, 0, -1, 1};
        while (left > 0) {
            // Decisions go into a copy, so a pixel filled in this pass is not used as a source for
            // its neighbours until the next pass, and fills advance one pixel inward per pass.
            boolean[] next = unknown.clone();
            int filled = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = y * w + x;
                    if (!unknown[i]) {
                        continue;
                    }
                    int r = 0, g = 0, b = 0, n = 0;
                    for (int k = 0; k < 4; k++) {
                        int nx = x + dx[k];
                        int ny = y + dy[k];
                        if (nx >= 0 && ny >= 0 && nx < w && ny < h && !unknown[ny * w + nx]) {
                            int c = px[ny * w + nx];
                            r += Color.red(c);
                            g += Color.green(c);
                            b += Color.blue(c);
                            n++;
                        }
                    }
                    if (n > 0) {
                        // Averages with integer division: known neighbours (200,0,0) and
                        // (100,50,0) give (150,25,0).
                        px[i] = Color.rgb(r / n, g / n, b / n);
                        next[i] = false;
                        filled++;
                    }
                }
            }
            // When no unknown pixel touches a known one, for example if the whole picture is
            // marked, the remaining pixels keep their decoded colour and the loop ends.
            if (filled == 0) {
                return;
            }
            System.arraycopy(next, 0, unknown, 0, unknown.length);
            left -= filled;
        }
    }
}
