package app.functions;

/**
 * The middle snake found in a range: it runs from (startX, startY) to (endX, endY) in (old, new)
 * positions, and reverse tells whether the backward walk found it (DiffUtil's Snake).
 */
public final class Snake {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public boolean reverse;

    /** Length of the matching diagonal inside the snake. */
    public int diagonalSize() {
        return Math.min(endX - startX, endY - startY);
    }
}
