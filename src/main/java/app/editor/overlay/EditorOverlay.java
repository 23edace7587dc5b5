/*
 * Contract for an editor view that exposes its container, preview view, VirtualImage, zoom and
 * playback, and shows or hides layers by index.
 */
package app.editor.overlay;

import android.widget.FrameLayout;

import com.vecore.VirtualImage;
import com.vecore.VirtualImageView;

public interface EditorOverlay {

    void setLayerVisible(int index,boolean visible);

    FrameLayout getContainer();

    VirtualImageView getVideoView();

    void setPlaying(boolean play);

    float getZoom();

    void setZoom(float zoom);

    VirtualImage getEditorVideo();
}
