/*
 * Declares a unit of work with no arguments and no result, run through run().
 */
package app.editor.player;

public interface Action {
    void run();
}
