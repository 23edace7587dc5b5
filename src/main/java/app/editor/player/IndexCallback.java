/*
 * Declares a callback that receives one int index through onIndex.
 */
package app.editor.player;

public interface IndexCallback {
    void onIndex(int index);
}
