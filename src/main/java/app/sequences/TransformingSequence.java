/*
 * A sequence whose iterator is chosen by kind: 0 gives a take-while FilteringIterator, 1 gives a
 * MappingIterator, and any other value gives a GeneratorIterator. For kinds 0 and 1 the source
 * must be a Sequence, since those iterators cast it.
 */
package app.sequences;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformingSequence implements Sequence {
    // 0: take-while, 1: mapping, 2: generator
    public final int kind;
    public final Object source;
    public final Function1 transformer;

    public TransformingSequence(Function0 sequenceSource, Function1 sequenceOperation) {
        // A Function0 source always selects the generator iterator.
        this.kind = 2;
        this.source = sequenceSource;
        this.transformer = sequenceOperation;
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new FilteringIterator(this);
            case 1:
                return new MappingIterator(this);
            default:
                return new GeneratorIterator(this);
        }
    }

    public TransformingSequence(Sequence sequence, Function1 unaryFunction, int kind) {
        this.kind = kind;
        this.source = sequence;
        this.transformer = unaryFunction;
    }
}
