/*
 * Lazily pulls items from a source sequence's iterator in one of two ways: it keeps the items
 * whose predicate result equals FilteringSequence.sendWhen, or it yields items from a
 * TransformingSequence until that sequence's function first returns false. hasNext and next share
 * a one-item lookahead: nextState and nextItem hold an item fetched ahead, so repeated hasNext
 * calls read the source only once. The constructor that ran fixes state and so decides which of
 * the two advance methods is used.
 */
package app.sequences;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator, KMappedMarker {
    public final Iterator iterator;
    public Object nextItem;
    // -1: not computed yet, 0: no more items, 1: nextItem is ready
    public int nextState;
    // 0: filtering sequence, 1: take-while sequence
    public final int state;
    public final Sequence sequence;

    public FilteringIterator(FilteringSequence filteringSequence) {
        this.state = 0;
        this.sequence = filteringSequence;
        this.iterator = filteringSequence.sequence.iterator();
        this.nextState = -1;
    }

    /**
     * Reads until a match or the end of the source; with sendWhen false an item is kept when the
     * predicate returns false, and items that do not match are consumed and dropped.
     */
    public final void advanceMatching() {
        int found;
        while (true) {
            if (!this.iterator.hasNext()) {
                found = 0;
                break;
            }
            Object item = this.iterator.next();
            FilteringSequence filteringSequence = (FilteringSequence) this.sequence;
            if (((Boolean) filteringSequence.predicate.invoke(item)).booleanValue() == filteringSequence.sendWhen) {
                this.nextItem = item;
                found = 1;
                break;
            }
        }
        this.nextState = found;
    }

    /**
     * Reads exactly one item. With a function of x < 3 over 1, 2, 5, 3, it yields 1 and 2; then 5
     * sets nextState to 0 and 3 is never read.
     */
    public final void advanceWhile() {
        if (this.iterator.hasNext()) {
            Object item = this.iterator.next();
            if (((Boolean) ((TransformingSequence) this.sequence).transformer.invoke(item)).booleanValue()) {
                this.nextState = 1;
                this.nextItem = item;
                return;
            }
        }
        // Also reached when the source is empty; since both methods only advance from -1, state 0
        // ends iteration for good.
        this.nextState = 0;
    }

    @Override
    public boolean hasNext() {
        switch (this.state) {
            case 0:
                if (this.nextState == -1) {
                    advanceMatching();
                }
                return this.nextState == 1;
            default:
                if (this.nextState == -1) {
                    advanceWhile();
                }
                return this.nextState == 1;
        }
    }

    @Override
    public Object next() {
        switch (this.state) {
            case 0:
                if (this.nextState == -1) {
                    advanceMatching();
                }
                if (this.nextState != 0) {
                    Object obj = this.nextItem;
                    // Dropping the reference and resetting to -1 makes the following call fetch a
                    // fresh item.
                    this.nextItem = null;
                    this.nextState = -1;
                    return obj;
                }
                throw new NoSuchElementException();
            default:
                if (this.nextState == -1) {
                    advanceWhile();
                }
                if (this.nextState != 0) {
                    Object obj2 = this.nextItem;
                    this.nextItem = null;
                    this.nextState = -1;
                    return obj2;
                }
                throw new NoSuchElementException();
        }
    }

    @Override
    public void remove() {
        switch (this.state) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public FilteringIterator(TransformingSequence transformingSequence) {
        this.state = 1;
        this.sequence = transformingSequence;
        // The take-while source must be a Sequence; this mode reads
        // TransformingSequence.transformer as its predicate.
        this.iterator = ((Sequence) transformingSequence.source).iterator();
        this.nextState = -1;
    }
}
