package app.functions;

import java.util.Comparator;

/** Orders diagonals by their old-list start (DiffUtil's diagonal comparator). */
public final class DiagonalComparator {
    public static final Comparator<Diagonal> BY_OLD_START = new Comparator<Diagonal>() {
        @Override
        public int compare(Diagonal first, Diagonal second) {
            return first.x - second.x;
        }
    };

    private DiagonalComparator() {
    }
}
