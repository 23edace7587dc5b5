/*
 * Callback BeautyFaceRenderer invokes from onEnd after each detection pass.
 */
package app.beauty.render;

public interface FinishListener {
    void onFinish();
}
