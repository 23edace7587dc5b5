package app.pe.model.item;

/**
 * A list entry found by its id.
 */
public interface IdItem {
    int getId();
}
