/*
 * Declares a holder that exposes a content view and a depth view.
 */
package app.editor.player;

import android.view.View;

public interface OverlayContainer {
    View getContentView();
    View getDepth();
}
