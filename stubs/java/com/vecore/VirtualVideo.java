// Stand-in for the closed VECore video engine (com.vecore.VirtualVideo): a video made of scenes,
// with effects, music, picture stickers, captions, picture-in-picture media, mosaic areas and a
// watermark. It builds into a VirtualVideoView, draws snapshots, and exports: the export writes
// the composed frame (PNG data) to the path given, reports progress and ends with RESULT_SUCCESS,
// WHAT_EXPORT_CANCEL or a write error.
package com.vecore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.vecore.exception.InvalidArgumentException;
import com.vecore.exception.InvalidStateException;
import com.vecore.listener.ExportListener;
import com.vecore.models.DewatermarkObject;
import com.vecore.models.EffectInfo;
import com.vecore.models.MediaObject;
import com.vecore.models.Scene;
import com.vecore.models.VideoConfig;
import com.vecore.models.Watermark;
import com.vecore.models.caption.CaptionExtObject;
import com.vecore.models.caption.CaptionLiteObject;
import com.vecore.models.internal.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class VirtualVideo extends BaseVirtual {
    final List<Scene> scenes = new ArrayList<>();
    final List<EffectInfo> effects = new ArrayList<>();
    final List<Music> music = new ArrayList<>();
    final List<MediaObject> pip = new ArrayList<>();
    final List<CaptionLiteObject> lites = new ArrayList<>();
    final List<CaptionExtObject> subtitles = new ArrayList<>();
    final List<DewatermarkObject> dewatermarks = new ArrayList<>();
    private Watermark watermark;
    private VirtualVideoView view;

    public static Scene createScene() {
        return new Scene();
    }

    public static Music createMusic(String path) {
        return new Music(path);
    }

    public void addScene(Scene scene) {
        if (scene != null) {
            scenes.add(scene);
        }
    }

    public void addEffect(EffectInfo effect) {
        if (effect != null) {
            effects.add(effect);
        }
    }

    public void clearEffects(VirtualVideoView view) {
        effects.clear();
        refresh(view);
    }

    public void updateEffects(VirtualVideoView view) {
        refresh(view);
    }

    /** Adds a track; throws when its file can't be read. */
    public void addMusic(Music track) {
        if (track == null || !MediaSource.exists(track.path)) {
            throw new InvalidArgumentException("music can't be read: " + (track == null ? null : track.path));
        }
        music.add(track);
    }

    public void clearMusic() {
        music.clear();
    }

    public void updateMusic(VirtualVideoView view) {
        refresh(view);
    }

    public void addSubtitle(CaptionLiteObject lite) {
        if (lite != null && !lites.contains(lite)) {
            lites.add(lite);
        }
    }

    public void updateSubtitleObject(CaptionLiteObject lite) {
        addSubtitle(lite);
        refresh(view);
    }

    /** As updateSubtitleObject, for a change of place only. */
    public void fastCaptionLite(CaptionLiteObject lite) {
        updateSubtitleObject(lite);
    }

    public void deleteSubtitleObject(CaptionLiteObject lite) {
        lites.remove(lite);
        refresh(view);
    }

    public void addSubTemplate(CaptionExtObject caption) {
        if (caption != null && !subtitles.contains(caption)) {
            subtitles.add(caption);
        }
    }

    public void addPIPMediaObject(MediaObject media) {
        if (media != null && !pip.contains(media)) {
            pip.add(media);
        }
    }

    public void updatePIPMediaObject(MediaObject media) {
        addPIPMediaObject(media);
        refresh(view);
    }

    public void deletePIPMediaObject(MediaObject media) {
        pip.remove(media);
        refresh(view);
    }

    public void addDewatermark(DewatermarkObject object) {
        if (object != null) {
            dewatermarks.add(object);
        }
    }

    public Watermark getWatermark() {
        return watermark;
    }

    public void setWatermark(Watermark watermark) {
        this.watermark = watermark;
    }

    /** Shows this video in the view; throws when the video has no scene. */
    public void build(VirtualVideoView view) {
        if (scenes.isEmpty()) {
            throw new InvalidStateException("nothing to play");
        }
        this.view = view;
        view.setVideo(this);
    }

    /** Empties the video. */
    public void reset() {
        scenes.clear();
        effects.clear();
        music.clear();
        pip.clear();
        lites.clear();
        subtitles.clear();
        dewatermarks.clear();
    }

    public void release() {
        reset();
        if (view != null) {
            view.setVideo(null);
            view = null;
        }
    }

    /** Total length in seconds: the scenes one after another. */
    float getDuration() {
        float d = 0;
        for (Scene s : scenes) {
            d += s.getDuration();
        }
        return d;
    }

    Scene sceneAt(float time) {
        float start = 0;
        for (Scene s : scenes) {
            start += s.getDuration();
            if (time < start) {
                return s;
            }
        }
        return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
    }

    /** Draws the frame at time (seconds) into bitmap; false when there is nothing to draw. */
    public boolean getSnapshot(Context context, float time, Bitmap bitmap) {
        return getSnapshot(context, time, bitmap, false);
    }

    public boolean getSnapshot(Context context, float time, Bitmap bitmap, boolean exact) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable() || scenes.isEmpty()) {
            return false;
        }
        Renderer.drawVideo(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight(), this, time, Color.BLACK);
        return true;
    }

    /** Exports to path (see the class comment); the listener is called on the main thread. */
    public void export(Context context, String path, VideoConfig config, ExportListener listener) {
        final VideoConfig c = config == null ? new VideoConfig() : config;
        Exporter.run(context, path, listener, () -> {
            if (scenes.isEmpty()) {
                return null;
            }
            Bitmap frame = Bitmap.createBitmap(c.getVideoWidth(), c.getVideoHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            Renderer.drawVideo(canvas, frame.getWidth(), frame.getHeight(), this, 0, c.getBackgroundColor());
            Renderer.drawWatermark(canvas, frame.getWidth(), frame.getHeight(), watermark);
            return frame;
        });
    }

    private void refresh(VirtualVideoView target) {
        if (target != null) {
            target.refresh();
        }
    }
}
