/*
 * Implements AtomicHelper's field operations with reflection-based AtomicReferenceFieldUpdaters,
 * one per volatile field: a Waiter's thread and next link, and an AbstractFuture's waiters,
 * listeners and value. The put methods use lazySet, an ordered write that other threads may see a
 * little later. The cas methods swap a field only if it still holds the expected reference,
 * compared by identity.
 */
package app.future;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceFieldUpdaterHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater<AbstractFuture, Listener> listenersUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Object> valueUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Waiter> waiterNextUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Thread> waiterThreadUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Waiter> waitersUpdater;

    public ReferenceFieldUpdaterHelper(AtomicReferenceFieldUpdater<Waiter, Thread> waiterThreadUpdater, AtomicReferenceFieldUpdater<Waiter, Waiter> waiterNextUpdater, AtomicReferenceFieldUpdater<AbstractFuture, Waiter> waitersUpdater, AtomicReferenceFieldUpdater<AbstractFuture, Listener> listenersUpdater, AtomicReferenceFieldUpdater<AbstractFuture, Object> valueUpdater) {
        this.waiterThreadUpdater = waiterThreadUpdater;
        this.waiterNextUpdater = waiterNextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter next) {
        // No full fence here: another thread may briefly still read the old next link.
        this.waiterNextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        this.waiterThreadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean casListeners(AbstractFuture future, Listener expect, Listener update) {
        // A failed compareAndSet is retried only while the field still equals expect, so false
        // means another reference was seen there; for example, with expect A while the field holds
        // B, one attempt is made and false is returned.
        boolean swapped = this.listenersUpdater.compareAndSet(future, expect, update);
        while (!swapped && this.listenersUpdater.get(future) == expect) {
            swapped = this.listenersUpdater.compareAndSet(future, expect, update);
        }
        return swapped;
    }

    @Override
    public final boolean casValue(AbstractFuture future, Object expect, Object update) {
        // Same retry rule for value, the field whose successful swap in FutureSetter is followed
        // by AbstractFuture.complete.
        boolean swapped = this.valueUpdater.compareAndSet(future, expect, update);
        while (!swapped && this.valueUpdater.get(future) == expect) {
            swapped = this.valueUpdater.compareAndSet(future, expect, update);
        }
        return swapped;
    }

    @Override
    public final boolean casWaiters(AbstractFuture future, Waiter expect, Waiter update) {
        boolean swapped = this.waitersUpdater.compareAndSet(future, expect, update);
        while (!swapped && this.waitersUpdater.get(future) == expect) {
            swapped = this.waitersUpdater.compareAndSet(future, expect, update);
        }
        return swapped;
    }
}
