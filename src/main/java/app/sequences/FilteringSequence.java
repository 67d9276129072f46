/*
 * Filters a TransformingSequence with IsNullFunction.INSTANCE and sendWhen false, so iteration
 * keeps the items for which that function returns false.
 */
package app.sequences;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class FilteringSequence implements Sequence {

    public final Sequence sequence;

    public final boolean sendWhen;

    public final Function1 predicate;

    public FilteringSequence(TransformingSequence transformingSequence) {
        IsNullFunction isNullFunction = IsNullFunction.INSTANCE;
        this.sequence = transformingSequence;
        this.sendWhen = false;
        this.predicate = isNullFunction;
    }

    @Override
    public Iterator iterator() {
        // Each call starts an independent pass with a new source iterator.
        return new FilteringIterator(this);
    }
}
