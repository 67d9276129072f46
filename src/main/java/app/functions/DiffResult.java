package app.functions;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The outcome of a diff (the DiffResult of recyclerview's DiffUtil, without move detection): the
 * matching diagonals, closed by empty ones at both ends, and one status per old and new position. A
 * matched position holds the other list's position shifted left by 4 and, in its low bits, 1 when
 * the contents are the same or 2 when they changed; 0 means removed or inserted.
 */
public final class DiffResult {
    public static final int NOT_CHANGED = 1;
    public static final int CHANGED = 2;
    public static final int OFFSET = 4;

    public final List<Diagonal> diagonals;
    public final int[] oldItemStatuses;
    public final int[] newItemStatuses;
    public final DiffInput input;
    public final int oldListSize;
    public final int newListSize;

    /** The status arrays are reused, so each must hold at least its list's size. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DiffResult(DiffInput input, List diagonals, int[] oldStatuses, int[] newStatuses) {
        this.diagonals = diagonals;
        this.oldItemStatuses = oldStatuses;
        this.newItemStatuses = newStatuses;
        this.input = input;
        this.oldListSize = input.adapter.items.size();
        this.newListSize = input.newItems.size();
        Arrays.fill(oldStatuses, 0);
        Arrays.fill(newStatuses, 0);
        addEdgeDiagonals();
        findMatchingItems();
    }

    private void addEdgeDiagonals() {
        Diagonal first = diagonals.isEmpty() ? null : diagonals.get(0);
        if (first == null || first.x != 0 || first.y != 0) {
            diagonals.add(0, new Diagonal(0, 0, 0));
        }
        diagonals.add(new Diagonal(oldListSize, newListSize, 0));
    }

    private void findMatchingItems() {
        for (Diagonal diagonal : diagonals) {
            for (int i = 0; i < diagonal.size; i++) {
                int oldPos = diagonal.x + i;
                int newPos = diagonal.y + i;
                boolean same = input.adapter.areContentsTheSame(oldPos, newPos, input.newItems);
                int flag = same ? NOT_CHANGED : CHANGED;
                oldItemStatuses[oldPos] = (newPos << OFFSET) | flag;
                newItemStatuses[newPos] = (oldPos << OFFSET) | flag;
            }
        }
    }

    /**
     * Takes from updates the postponed move of position posInList on the given side and shifts the
     * current position of those queued after it; null when there is none.
     */
    public static PostponedUpdate getPostponedUpdate(Collection<PostponedUpdate> updates, int posInList, boolean removal) {
        PostponedUpdate found = null;
        Iterator<PostponedUpdate> iterator = updates.iterator();
        while (iterator.hasNext()) {
            PostponedUpdate update = iterator.next();
            if (update.posInOwnerList == posInList && update.removal == removal) {
                found = update;
                iterator.remove();
                break;
            }
        }
        while (iterator.hasNext()) {
            PostponedUpdate update = iterator.next();
            if (removal) {
                update.currentPos--;
            } else {
                update.currentPos++;
            }
        }
        return found;
    }
}
