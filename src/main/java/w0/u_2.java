package w0;

/**
 * The middle snake found in a range: it runs from (a, b) to (c, d) in (old, new) positions, and e
 * tells whether the backward walk found it (the Snake of recyclerview's DiffUtil).
 */
public final class u_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public boolean e;

    /** Length of the matching diagonal inside the snake. */
    public int a() {
        return Math.min(c - a, d - b);
    }
}
