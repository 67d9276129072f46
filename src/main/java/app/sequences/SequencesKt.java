package app.sequences;

import collections.AbstractSequence;
import collections.EmptyItems;

import intrinsics.KotlinIntrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends AbstractSequence {
    /**
     * Empty gives the shared EmptyItems, one item gives listOf, and more items give a new
     * ArrayList. Callers cannot rely on mutability.
     */
    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyItems.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return KotlinIntrinsics.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        do {
            arrayList.add(it.next());
        } while (it.hasNext());
        return arrayList;
    }
}
