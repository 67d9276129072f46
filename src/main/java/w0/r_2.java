package w0;

import app.functions.DiffInput;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The outcome of a diff (the DiffResult of recyclerview's DiffUtil, without move detection): the
 * matching diagonals, closed by empty ones at both ends, and one status per old (b) and new (c)
 * position. A matched position holds the other list's position shifted left by 4 and, in its low
 * bits, 1 when the contents are the same or 2 when they changed; 0 means removed or inserted. e and
 * f are the old and new sizes.
 */
public final class r_2 {
    public static final int NOT_CHANGED = 1;
    public static final int CHANGED = 2;
    public static final int OFFSET = 4;

    public final List<q_2> a;
    public final int[] b;
    public final int[] c;
    public final DiffInput d;
    public final int e;
    public final int f;

    /** The status arrays are reused, so each must hold at least its list's size. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public r_2(DiffInput input, List diagonals, int[] oldStatuses, int[] newStatuses) {
        this.a = diagonals;
        this.b = oldStatuses;
        this.c = newStatuses;
        this.d = input;
        this.e = input.adapter.items.size();
        this.f = input.newItems.size();
        Arrays.fill(oldStatuses, 0);
        Arrays.fill(newStatuses, 0);
        addEdgeDiagonals();
        findMatchingItems();
    }

    private void addEdgeDiagonals() {
        q_2 first = a.isEmpty() ? null : a.get(0);
        if (first == null || first.a != 0 || first.b != 0) {
            a.add(0, new q_2(0, 0, 0));
        }
        a.add(new q_2(e, f, 0));
    }

    private void findMatchingItems() {
        for (q_2 diagonal : a) {
            for (int i = 0; i < diagonal.c; i++) {
                int oldPos = diagonal.a + i;
                int newPos = diagonal.b + i;
                boolean same = d.adapter.areContentsTheSame(oldPos, newPos, d.newItems);
                int flag = same ? NOT_CHANGED : CHANGED;
                b[oldPos] = (newPos << OFFSET) | flag;
                c[newPos] = (oldPos << OFFSET) | flag;
            }
        }
    }

    /**
     * Takes from updates the postponed move of position posInList on the given side and shifts the
     * current position of those queued after it; null when there is none.
     */
    public static s_2 a(Collection<s_2> updates, int posInList, boolean removal) {
        s_2 found = null;
        Iterator<s_2> iterator = updates.iterator();
        while (iterator.hasNext()) {
            s_2 update = iterator.next();
            if (update.a == posInList && update.c == removal) {
                found = update;
                iterator.remove();
                break;
            }
        }
        while (iterator.hasNext()) {
            s_2 update = iterator.next();
            if (removal) {
                update.b--;
            } else {
                update.b++;
            }
        }
        return found;
    }
}
