/*
 * Stateless TabState implementation exposed through a shared INSTANCE constant for reuse.
 */
package app.ui.state;

public final class DefaultState implements TabState {

    public static final DefaultState INSTANCE = new DefaultState();
}
