package w0;

/**
 * A range of the old list [a, b) and of the new list [c, d) still to be diffed (the Range of
 * recyclerview's DiffUtil, which is package-private there; ItemsAdapter inlines the diff).
 */
public final class t_2 {
    public int a;
    public int b;
    public int c;
    public int d;

    /** Size of the new-list part, d - c. */
    public int a() {
        return d - c;
    }

    /** Size of the old-list part, b - a. */
    public int b() {
        return b - a;
    }
}
