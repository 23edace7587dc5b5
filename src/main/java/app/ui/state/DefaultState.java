package app.ui.state;

public final class DefaultState implements o.c {

    /**
     * Shared instance of a class with no fields of its own.
     */
    public static final DefaultState INSTANCE = new DefaultState();
}
