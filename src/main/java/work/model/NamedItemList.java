/*
 * Pairs a name with a list of items; both references are stored as passed, with no copy.
 */
package work.model;

import java.util.List;

public final class NamedItemList {
    public static final int FIELD_ACCESS_MODE_AUTO = 0;

    public final String name;

    public final List items;

    public NamedItemList(String name, List items) {
        this.name = name;
        this.items = items;
    }
}
