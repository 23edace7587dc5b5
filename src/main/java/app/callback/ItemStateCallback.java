/*
 * Reports delete-mode changes with a size, and per-position check toggles.
 */
package app.callback;

public interface ItemStateCallback {
    void onStateChanged(boolean isDeleteMode, int size);

    void onItemChecked(int position, boolean isChecked);
}
