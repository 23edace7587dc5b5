/*
 * Signals that an operation finished, with no result value.
 */
package app.callback;

public interface SimpleCallback {
    void onComplete();
}
