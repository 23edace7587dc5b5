package lib.kit.ui.adapter.base.listener;

/**
 * Row click of the uisdk lists (BaseRVAdapter.setOnItemClickListener). Some adapters report a
 * selection through onItemSelected; it is the same click.
 */
public interface ItemClickListener<T> {
    void onItemClick(int position, T item);

    default void onItemSelected(int position, T item) {
        onItemClick(position, item);
    }
}
