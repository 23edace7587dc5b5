package base.adapter.listener;

/**
 * Told which item of a list was picked, with its position.
 */
public interface ItemClickListener<T> {
    void onItemClick(int position, T item);
}
