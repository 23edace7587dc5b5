// Stand-in for the closed VECore video player view (com.vecore.VirtualVideoView): a plain view that
// draws the frame of its VirtualVideo at the play position inside a preview area of the set aspect.
// start/pause/stop/seekTo move the position (in seconds) on the main thread; the playback
// listener hears prepared after build, the position while playing and completion at the end.
package com.vecore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.vecore.models.internal.MediaSource;

public class VirtualVideoView extends View {
    /** Info sent once the first frame of a built video is shown. */
    private static final int INFO_RENDERING_START = 3;
    private static final long TICK_MS = 40;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable redraw = this::postInvalidate;
    private final Runnable tick = this::tick;
    private VirtualVideo video;
    private PlayerControl.PlayerListener playerListener;
    private PlayerControl.OnInfoListener infoListener;
    private float position;
    private boolean playing;
    private long lastTick;
    private float previewAspect;
    private int viewBackgroundColor = Color.BLACK;

    public VirtualVideoView(Context context) {
        super(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlaybackListener(PlayerControl.PlayerListener listener) {
        playerListener = listener;
    }

    public void setOnInfoListener(PlayerControl.OnInfoListener listener) {
        infoListener = listener;
    }

    void setVideo(VirtualVideo video) {
        pause();
        this.video = video;
        position = 0;
        invalidate();
        if (video != null) {
            main.post(() -> {
                if (this.video != video) {
                    return;
                }
                if (playerListener != null) {
                    playerListener.onPlayerPrepared();
                }
                if (infoListener != null) {
                    infoListener.onInfo(INFO_RENDERING_START, 0, null);
                }
            });
        }
    }

    public void start() {
        if (video == null || playing) {
            return;
        }
        if (position >= video.getDuration()) {
            position = 0;
        }
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        main.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        playing = false;
        main.removeCallbacks(tick);
    }

    public void stop() {
        pause();
        position = 0;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Moves to time (seconds), kept within the video. */
    public void seekTo(float time) {
        float duration = video == null ? 0 : video.getDuration();
        position = Math.max(0, Math.min(time, duration));
        invalidate();
    }

    private void tick() {
        if (!playing || video == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        position += (now - lastTick) / 1000f;
        lastTick = now;
        float duration = video.getDuration();
        invalidate();
        if (position >= duration) {
            position = duration;
            playing = false;
            if (playerListener != null) {
                playerListener.onGetCurrentPosition(position);
                playerListener.onPlayerCompletion();
            }
            return;
        }
        if (playerListener != null) {
            playerListener.onGetCurrentPosition(position);
        }
        main.postDelayed(tick, TICK_MS);
    }

    /** Redraws the current frame. */
    public void refresh() {
        postInvalidate();
    }

    /** Drops the video. */
    public void reset() {
        setVideo(null);
    }

    public void cleanUp() {
        reset();
        MediaSource.removeChangeListener(redraw);
    }

    /** Colour around the preview area. */
    public void setViewBackgroundColor(int color) {
        viewBackgroundColor = color;
        invalidate();
    }

    /** Width / height of the preview area; 0 or less fills the view. */
    public void setPreviewAspectRatio(float aspect) {
        previewAspect = aspect;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MediaSource.addChangeListener(redraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        MediaSource.removeChangeListener(redraw);
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(viewBackgroundColor);
        int w = getWidth();
        int h = getHeight();
        if (video == null || w <= 0 || h <= 0) {
            return;
        }
        int pw = w;
        int ph = h;
        if (previewAspect > 0) {
            if (w > h * previewAspect) {
                pw = Math.round(h * previewAspect);
            } else {
                ph = Math.round(w / previewAspect);
            }
        }
        canvas.save();
        canvas.translate((w - pw) / 2f, (h - ph) / 2f);
        canvas.clipRect(0, 0, pw, ph);
        Renderer.drawVideo(canvas, pw, ph, video, position, Color.BLACK);
        canvas.restore();
    }
}
