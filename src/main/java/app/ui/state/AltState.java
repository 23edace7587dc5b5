/*
 * Stateless TabState implementation that is reused through its shared INSTANCE constant.
 */
package app.ui.state;

public final class AltState implements TabState {
    public static final AltState INSTANCE = new AltState();
}
