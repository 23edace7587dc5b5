/*
 * Reports whether a segmentation attempt produced a valid result.
 */
package app.draw;

public interface BoolCallback {
    void onResult(boolean isSegment);
}
