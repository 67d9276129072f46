package app.functions;

/**
 * A range of the old list [oldListStart, oldListEnd) and of the new list [newListStart, newListEnd)
 * still to be diffed (DiffUtil's Range, which is package-private there; ItemsAdapter inlines the
 * diff).
 */
public final class Range {
    public int oldListStart;
    public int oldListEnd;
    public int newListStart;
    public int newListEnd;

    public int newSize() {
        return newListEnd - newListStart;
    }

    public int oldSize() {
        return oldListEnd - oldListStart;
    }
}
