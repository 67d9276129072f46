package app.sequences;

import data.SequenceSource;

import functions.UnaryFunction;

import navigation.SequenceOperation;

import java.util.Iterator;

/**
 * kind picks the iterator built on each iterator() call. Every value other than 0 and 1 yields a
 * generator iterator.
 */
public final class TransformingSequence implements Sequence {
    // 0: take-while, 1: mapping, 2: generator
    public final int kind;
    public final Object source;
    public final UnaryFunction transformer;

    /**
     * This constructor always builds a generator sequence (kind 2).
     */
    public TransformingSequence(SequenceSource sequenceSource, SequenceOperation sequenceOperation) {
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

    /**
     * Here source must be a Sequence, because both iterators cast it.
     */
    public TransformingSequence(Sequence sequence, UnaryFunction unaryFunction, int kind) {
        this.kind = kind;
        this.source = sequence;
        this.transformer = unaryFunction;
    }
}
