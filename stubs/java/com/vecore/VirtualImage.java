// Stand-in for the closed VECore photo engine (com.vecore.VirtualImage): a picture made of PEScenes
// with picture-in-picture layers, picture stickers, captions, effects and mosaic areas. It builds
// into a VirtualImageView and exports the composed picture to the path given (JPEG for .jpg, else PNG),
// reporting progress and ending with RESULT_SUCCESS, WHAT_EXPORT_CANCEL or a write error.
package com.vecore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.vecore.exception.InvalidStateException;
import com.vecore.listener.ExportListener;
import com.vecore.models.DewatermarkObject;
import com.vecore.models.EffectInfo;
import com.vecore.models.ImageConfig;
import com.vecore.models.MediaObject;
import com.vecore.models.PEScene;
import com.vecore.models.caption.CaptionExtObject;
import com.vecore.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

public class VirtualImage extends BaseVirtual {
    final List<PEScene> scenes = new ArrayList<>();
    final List<MediaObject> pip = new ArrayList<>();
    final List<CaptionLiteObject> lites = new ArrayList<>();
    final List<CaptionExtObject> subtitles = new ArrayList<>();
    final List<EffectInfo> effects = new ArrayList<>();
    final List<DewatermarkObject> dewatermarks = new ArrayList<>();
    private VirtualImageView view;

    public void setPEScene(PEScene scene) {
        scenes.clear();
        if (scene != null) {
            scenes.add(scene);
        }
    }

    public void addPIPMediaObject(MediaObject media) {
        if (media != null && !pip.contains(media)) {
            pip.add(media);
        }
    }

    public void updatePIPMediaObject(MediaObject media) {
        updatePIPMediaObject(media, true);
    }

    /** Takes the layer's changes; refresh redraws the view now. */
    public void updatePIPMediaObject(MediaObject media, boolean refresh) {
        addPIPMediaObject(media);
        if (refresh && view != null) {
            view.refresh();
        }
    }

    public void deletePIPMediaObject(MediaObject media) {
        pip.remove(media);
        if (view != null) {
            view.refresh();
        }
    }

    public void addCaptionLiteObject(CaptionLiteObject lite) {
        if (lite != null && !lites.contains(lite)) {
            lites.add(lite);
        }
    }

    public void addSubTemplate(CaptionExtObject caption) {
        if (caption != null && !subtitles.contains(caption)) {
            subtitles.add(caption);
        }
    }

    public void addEffect(EffectInfo effect) {
        if (effect != null) {
            effects.add(effect);
        }
    }

    public void addDewatermark(DewatermarkObject object) {
        if (object != null) {
            dewatermarks.add(object);
        }
    }

    /** Shows this picture in the view; throws when there is no scene. */
    public void build(VirtualImageView view) {
        if (scenes.isEmpty()) {
            throw new InvalidStateException("nothing to show");
        }
        this.view = view;
        view.setImage(this);
    }

    /** Empties the picture. */
    public void reset() {
        scenes.clear();
        pip.clear();
        lites.clear();
        subtitles.clear();
        effects.clear();
        dewatermarks.clear();
    }

    public void release() {
        reset();
        if (view != null) {
            view.setImage(null);
            view = null;
        }
    }

    /** Exports to path (see the class comment); the listener is called on the main thread. */
    public void export(Context context, String path, ImageConfig config, ExportListener listener) {
        Exporter.run(context, path, listener, () -> {
            if (scenes.isEmpty() || config == null || config.getWidth() <= 0 || config.getHeight() <= 0) {
                return null;
            }
            Bitmap frame = Bitmap.createBitmap(config.getWidth(), config.getHeight(), Bitmap.Config.ARGB_8888);
            Renderer.drawImage(new Canvas(frame), frame.getWidth(), frame.getHeight(), this,
                    config.getBackgroundColor() == 0 ? Color.TRANSPARENT : config.getBackgroundColor());
            Renderer.drawDewatermarks(frame, dewatermarks);
            return frame;
        });
    }
}
