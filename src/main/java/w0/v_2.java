package w0;

import java.util.Comparator;

/** Orders diagonals by their old-list start (DiffUtil's diagonal comparator). */
public final class v_2 {
    public static final Comparator<q_2> a = new Comparator<q_2>() {
        @Override
        public int compare(q_2 first, q_2 second) {
            return first.a - second.a;
        }
    };

    private v_2() {
    }
}
