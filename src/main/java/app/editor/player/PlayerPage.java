/*
 * Declares what a player page supplies: an EditState view host, an int menu value, a
 * CollageDragHandler, an ImageObjectEditor, a CollageLayerPresenter and a UIConfiguration.
 */
package app.editor.player;

import app.edit.state.EditState;
import com.lannovo.api.manager.UIConfiguration;
import edit.image.ImageObjectEditor;
import ui.collage.layer.CollageLayerPresenter;
import ui.depth.handlers.CollageDragHandler;

public interface PlayerPage {

    EditState getViewHost();

    int getMenu();

    CollageDragHandler getMediaSource();

    ImageObjectEditor getSceneSource();

    CollageLayerPresenter getTimeline();

    UIConfiguration getEditorConfig();
}
