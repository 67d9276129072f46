/*
 * Collects a sequence into a List. It returns Kotlin's shared EmptyList when there are no items,
 * listOf's single-element list for one item, and an ArrayList otherwise.
 */
package app.sequences;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt {
    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return CollectionsKt.listOf(next);
        }
        ArrayList list = new ArrayList();
        list.add(next);
        // The do-while is sound here because the check above proved a second item exists.
        do {
            list.add(it.next());
        } while (it.hasNext());
        return list;
    }
}
