package w0;

/**
 * c items that match from old position a and new position b on (the Diagonal of recyclerview's
 * DiffUtil).
 */
public final class q_2 {
    public final int a;
    public final int b;
    public final int c;

    public q_2(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
