package w0;

/**
 * A move whose other end is not reached yet while updates are dispatched: a is the position in its
 * own list, b the current position in the list being changed, c whether it is the removal end (the
 * PostponedUpdate of recyclerview's DiffUtil).
 */
public final class s_2 {
    public int a;
    public int b;
    public boolean c;

    public s_2(int a, int b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
