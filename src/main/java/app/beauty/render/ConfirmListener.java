/*
 * Single-method callback; implementers run their code when onSure is invoked.
 */
package app.beauty.render;

public interface ConfirmListener {
    void onSure();
}
