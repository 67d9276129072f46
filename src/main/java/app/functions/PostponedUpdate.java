package app.functions;

/**
 * A move whose other end is not reached yet while updates are dispatched: its position in its own
 * list, its current position in the list being changed, and whether it is the removal end
 * (DiffUtil's PostponedUpdate).
 */
public final class PostponedUpdate {
    public int posInOwnerList;
    public int currentPos;
    public boolean removal;

    public PostponedUpdate(int posInOwnerList, int currentPos, boolean removal) {
        this.posInOwnerList = posInOwnerList;
        this.currentPos = currentPos;
        this.removal = removal;
    }
}
