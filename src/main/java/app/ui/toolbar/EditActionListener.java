/*
 * Five no-argument callbacks that ToolbarController calls from its buttons' click and touch
 * handlers.
 */
package app.ui.toolbar;

public interface EditActionListener {
    void onRevoke();

    void onUndo();

    void onReset();

    void onDiffStart();

    void onDiffEnd();
}
