/*
 * Declares a callback with a single onComplete notification that takes no arguments.
 */
package app.editor.player;

public interface CompleteListener {
    void onComplete();
}
