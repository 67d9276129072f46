package text.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.IntRange;

/**
 * Walks the ranges between delimiters. After limit - 1 ranges, or when no delimiter is left, the
 * rest of the input is the last range.
 */
public final class DelimitedTextIterator implements Iterator<IntRange>, KMappedMarker {
    private final DelimitedTextSequence sequence;
    // -1: not computed yet, 0: done, 1: nextItem is ready
    private int nextState = -1;
    private int currentStartIndex;
    private int nextSearchIndex;
    private IntRange nextItem;
    private int counter;

    public DelimitedTextIterator(DelimitedTextSequence sequence) {
        this.sequence = sequence;
        currentStartIndex = Math.max(0, Math.min(sequence.startIndex, sequence.input.length()));
        nextSearchIndex = currentStartIndex;
    }

    private void calcNext() {
        CharSequence input = sequence.input;
        if (nextSearchIndex < 0) {
            nextState = 0;
            nextItem = null;
            return;
        }
        Pair<Integer, Integer> match = null;
        boolean limitReached = sequence.limit > 0 && ++counter >= sequence.limit;
        if (!limitReached && nextSearchIndex <= input.length()) {
            match = (Pair<Integer, Integer>) sequence.delimiter.invoke(input, nextSearchIndex);
        }
        if (match == null) {
            nextItem = new IntRange(currentStartIndex, input.length() - 1);
            nextSearchIndex = -1;
        } else {
            int index = match.getFirst();
            int length = match.getSecond();
            nextItem = new IntRange(currentStartIndex, index - 1);
            currentStartIndex = index + length;
            // An empty delimiter would match the same place again, so the search moves on by one.
            nextSearchIndex = currentStartIndex + (length == 0 ? 1 : 0);
        }
        nextState = 1;
    }

    @Override
    public boolean hasNext() {
        if (nextState == -1) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public IntRange next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        IntRange result = nextItem;
        nextItem = null;
        nextState = -1;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
