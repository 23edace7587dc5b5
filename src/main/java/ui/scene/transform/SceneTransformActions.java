/*
 * Delete, rotate and flip actions on the current scene's image.
 */
package ui.scene.transform;

public interface SceneTransformActions {
    void onDelete();

    void rotate();

    void flipHorizontal();

    void flipVertical();
}
