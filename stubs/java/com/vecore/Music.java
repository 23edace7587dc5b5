// Stand-in for the closed VECore engine (com.vecore.Music): a music track of a video (file, range,
// looping, volume, speed, noise reduction, voice filter and pitch, fades). The stand-in's player
// is silent; the track keeps its settings.
package com.vecore;

import com.vecore.models.MusicFilterType;

/**
 * Holds the track's settings and nothing more, with a volume of 100 and a speed of 1 until they
 * are set. copy builds a new track with the same path and every field. A null filter falls back to
 * MUSIC_FILTER_NORMAL.
 */
public class Music {
    final String path;
    private float timelineStart;
    private float timelineEnd;
    private boolean repeat;
    private int mixFactor = 100;
    private float speed = 1f;
    private int musicNsLevel;
    private MusicFilterType musicFilter = MusicFilterType.MUSIC_FILTER_NORMAL;
    private float pitch;
    private float fadeInTime;
    private float fadeOutTime;

    Music(String path) {
        this.path = path;
    }

    public Music copy() {
        Music m = new Music(path);
        m.timelineStart = timelineStart;
        m.timelineEnd = timelineEnd;
        m.repeat = repeat;
        m.mixFactor = mixFactor;
        m.speed = speed;
        m.musicNsLevel = musicNsLevel;
        m.musicFilter = musicFilter;
        m.pitch = pitch;
        m.fadeInTime = fadeInTime;
        m.fadeOutTime = fadeOutTime;
        return m;
    }

    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }

    public void setEnableRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /** Volume, 0..100. */
    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getMusicNsLevel() {
        return musicNsLevel;
    }

    public void setMusicNsLevel(int level) {
        musicNsLevel = level;
    }

    public MusicFilterType getMusicFilter() {
        return musicFilter;
    }

    public void setMusicFilter(MusicFilterType filter) {
        musicFilter = filter == null ? MusicFilterType.MUSIC_FILTER_NORMAL : filter;
    }

    public void setMusicFilter(MusicFilterType filter, float pitch) {
        setMusicFilter(filter);
        this.pitch = pitch;
    }

    public float getPitch() {
        return pitch;
    }

    public float getFadeInTime() {
        return fadeInTime;
    }

    public float getFadeOutTime() {
        return fadeOutTime;
    }

    public void setFadeInOut(float fadeIn, float fadeOut) {
        fadeInTime = fadeIn;
        fadeOutTime = fadeOut;
    }
}
