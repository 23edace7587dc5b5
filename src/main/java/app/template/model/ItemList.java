/*
 * Wraps a list of items of any type, and getItems returns that same list.
 */
package app.template.model;

import java.util.List;

public class ItemList<E> {

    public List<E> items;

    public ItemList(String title, List<E> items) {
        this.items = items;
    }

    public List<E> getItems() {
        return items;
    }
}
