/*
 * Lazy sequence of text pieces in input from startIndex, bounded by limit and split by the
 * delimiter finder; every iterator() call builds a new DelimitedTextIterator that reads these
 * fields.
 */
package text.util;

import kotlin.jvm.functions.Function2;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class DelimitedTextSequence implements Sequence {
    public final CharSequence input;
    public final int limit;
    public final Function2 delimiter;
    public final int startIndex;

    public DelimitedTextSequence(String input, int startIndex, int limit, DelimiterFinder delimiter) {
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.delimiter = delimiter;
    }

    @Override
    public final Iterator iterator() {
        return new DelimitedTextIterator(this);
    }
}
