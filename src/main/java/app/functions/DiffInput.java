/*
 * Pairs an adapter with a new list so the diff compares items through the adapter.
 */
package app.functions;

import java.util.List;

public final class DiffInput {

    public final ItemsAdapter adapter;

    public final List newItems;

    public DiffInput(ItemsAdapter adapter, List newItems) {
        this.adapter = adapter;
        this.newItems = newItems;
    }
}
