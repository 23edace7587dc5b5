/*
 * Single-method callback that delivers a boolean result.
 */
package app.callback;

public interface BooleanCallback {
    void onResult(boolean result);
}
