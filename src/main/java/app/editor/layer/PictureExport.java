package app.editor.layer;

import android.content.Context;
import android.graphics.RectF;

import com.lannovo.api.manager.ExportConfiguration;
import com.vecore.BaseVirtual;
import com.vecore.VirtualImage;
import com.vecore.listener.ExportListener;
import com.vecore.models.ImageConfig;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;

import app.pe.util.PathUtils2;

/**
 * Writes a picture rendered into a VirtualImage to a new file: its size from the scene's picture
 * (or the frame's aspect) and the shorter side asked for, its place from the export settings, and
 * the album told about it when the settings say so.
 */
public class PictureExport {

    /** {width, height} of the output; minSide 0 keeps the picture's own size. */
    public static int[] outputSize(PEScene scene, float frameAspect, int minSide) {
        PEImageObject image = scene.getPEImageObject();
        RectF clip = image.getClipRectF();
        float w = clip != null && !clip.isEmpty() ? clip.width() : image.getWidth();
        float h = clip != null && !clip.isEmpty() ? clip.height() : image.getHeight();
        if (Math.abs(image.getShowAngle()) % 180 == 90) {
            float t = w;
            w = h;
            h = t;
        }
        float aspect = frameAspect > 0 ? frameAspect : w / h;
        int shorter = minSide > 0 ? minSide : Math.round(Math.min(w, h));
        if (aspect >= 1) {
            return new int[]{Math.round(shorter * aspect), shorter};
        }
        return new int[]{shorter, Math.round(shorter / aspect)};
    }

    /** The file a saved picture goes to. */
    public static String outputPath(ExportConfiguration config) {
        return PathUtils2.createImageOutputPath(config == null ? null : config.savePath);
    }

    public static void export(Context context, VirtualImage image, PEScene scene, int[] size, String path,
                              ExportConfiguration config, ExportListener listener) {
        image.export(context, path, new ImageConfig(size[0], size[1], scene.getBackgroundColor()), new ExportListener() {
            @Override
            public void onExportStart() {
                listener.onExportStart();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return listener.onExporting(progress, max);
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                if (result >= BaseVirtual.RESULT_SUCCESS && config != null && config.saveToAlbum) {
                    MediaStoreHelper.insertImageMedia(context, path, size[0], size[1], String.valueOf(System.currentTimeMillis()));
                }
                listener.onExportEnd(result, extra, info);
            }
        });
    }
}
