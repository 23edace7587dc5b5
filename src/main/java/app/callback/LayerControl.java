package app.callback;

/**
 * Nudges for the selected layer: move a step, scale a step, fill the container, centre.
 */
public interface LayerControl {
    void moveLeft();

    void moveRight();

    void moveUp();

    void moveDown();

    void grow();

    void shrink();

    void fitToContainer();

    void center();
}
