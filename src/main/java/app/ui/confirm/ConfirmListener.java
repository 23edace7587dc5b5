/*
 * Callback interface with two no-argument notifications, onSure and onCancel, for implementers.
 */
package app.ui.confirm;

public interface ConfirmListener {
    void onSure();

    void onCancel();
}
