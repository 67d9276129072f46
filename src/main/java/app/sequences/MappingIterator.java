/*
 * Maps a TransformingSequence's source lazily: each next call reads one source item and returns
 * the transformer's result, while hasNext only asks the source.
 */
package app.sequences;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class MappingIterator implements Iterator, KMappedMarker {
    public final Iterator iterator;
    public final TransformingSequence sequence;

    public MappingIterator(TransformingSequence transformingSequence) {
        this.sequence = transformingSequence;
        this.iterator = ((Sequence) transformingSequence.source).iterator();
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        // The transformer runs once per next call and never on hasNext; exceptions from the
        // source, such as NoSuchElementException, pass straight through.
        return this.sequence.transformer.invoke(this.iterator.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
