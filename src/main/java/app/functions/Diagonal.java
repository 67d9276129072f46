package app.functions;

/** size items that match from old position x and new position y on (DiffUtil's Diagonal). */
public final class Diagonal {
    public final int x;
    public final int y;
    public final int size;

    public Diagonal(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
