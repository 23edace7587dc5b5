/*
 * Declares a source for the EditState that getViewHost returns.
 */
package app.editor.player;

import app.edit.state.EditState;

public interface ContainerProvider {
    EditState getViewHost();
}
