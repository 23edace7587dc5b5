package app.pe.editor.draw.segment;

/**
 * Told whether a segmentation found what it looked for.
 */
public interface ResultCallback {
    void onResult(boolean found);
}
