/*
 * Declares the contract for the editor preview. It covers starting, stopping and seeking playback,
 * reporting position and duration, and setting volume and video size. It also covers scaling with
 * a CompleteListener and exposing the video view, container, timeline presenter and edit session.
 * Edit actions are passed in as SimpleCallback objects. Because it extends ContainerProvider,
 * implementers also supply getViewHost.
 */
package app.editor.player;

import android.widget.FrameLayout;

import app.callback.SimpleCallback;
import app.edit.state.EditState;
import app.entity.scene.EditSession;
import com.vecore.VirtualImage;
import com.vecore.VirtualImageView;
import ui.collage.layer.CollageLayerPresenter;

/**
 * 播放、缩放等处理
 */

public interface EditorView extends ContainerProvider {
    void startPlayback();

    void addEditAction(SimpleCallback callback);

    void stopPlayback();

    void setVideoSize(int width, int height);

    CollageLayerPresenter getTimeline();

    void refreshView();

    void scaleWithCallback(float scale, CompleteListener listener);

    void setPlayEnabled(boolean enable);

    void release();

    void setControlsVisible(boolean controlsVisible);
    /**
     * 隐藏内容
     */
    void hideOverlay();

    VirtualImageView getVideoView();

    float getScale();

    FrameLayout getContainer();

    int getCurrentPosition();

    int getDuration();

    VirtualImage getEditorVideo();

    void seekTo(int position);

    void onSure();

    EditSession getEditSession();

    void applyEditAction(SimpleCallback action);

    void setVolume(int i);

    /** The open picture's edit state; the three names are the same object. */
    EditState getEditData();

    EditState getEditHandler();

    EditState getPlayer();

    /** Told each time the edit state changes. */
    void addCallback(SimpleCallback callback);

    void removeCallback(SimpleCallback callback);
}
