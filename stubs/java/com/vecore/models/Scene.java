// Stand-in for the closed VECore engine's scene model (com.vecore.models.Scene): the media of one
// stretch of a video, with an optional background media. Scenes come from
// VirtualVideo.createScene(); copy() copies the media.
package com.vecore.models;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    final List<MediaObject> media = new ArrayList<>();
    MediaObject background;

    public Scene() {
    }

    public List<MediaObject> getAllMedia() {
        return media;
    }

    /** Adds the media at path; throws InvalidArgumentException when it can't be read. */
    public MediaObject addMedia(String path) {
        MediaObject m = new MediaObject(path);
        media.add(m);
        return m;
    }

    public void addMedia(MediaObject mediaObject) {
        if (mediaObject != null) {
            media.add(mediaObject);
        }
    }

    public MediaObject getBackground() {
        return background;
    }

    public void setBackground(MediaObject background) {
        this.background = background;
    }

    /** The longest media's length on the timeline. */
    public float getDuration() {
        float d = 0;
        for (MediaObject m : media) {
            d = Math.max(d, m.getDuration());
        }
        return d;
    }

    public Scene copy() {
        Scene s = new Scene();
        for (MediaObject m : media) {
            s.media.add(m.copy());
        }
        s.background = background == null ? null : background.copy();
        return s;
    }
}
