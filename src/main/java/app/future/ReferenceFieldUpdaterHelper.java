package app.future;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Atomic field operations for AbstractFuture and Waiter, built on reflection-based field updaters.
 */
public final class ReferenceFieldUpdaterHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater<AbstractFuture, Listener> listenersUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Object> valueUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Waiter> waiterNextUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Thread> waiterThreadUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Waiter> waitersUpdater;

    public ReferenceFieldUpdaterHelper(AtomicReferenceFieldUpdater<Waiter, Thread> atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater<Waiter, Waiter> atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater<AbstractFuture, Waiter> atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater<AbstractFuture, Listener> atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater<AbstractFuture, Object> atomicReferenceFieldUpdater5) {
        this.waiterThreadUpdater = atomicReferenceFieldUpdater;
        this.waiterNextUpdater = atomicReferenceFieldUpdater2;
        this.waitersUpdater = atomicReferenceFieldUpdater3;
        this.listenersUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter waiter2) {
        this.waiterNextUpdater.lazySet(waiter, waiter2);
    }

    @Override
    public final void putThread(Waiter waiter, Thread object2) {
        this.waiterThreadUpdater.lazySet(waiter, object2);
    }

    /**
     * Swaps the listener stack head. Returns false only once the field no longer holds the
     * expected listener.
     */
    @Override
    public final boolean casListeners(AbstractFuture abstractFuture, Listener listener2, Listener listener3) {
        boolean bl = this.listenersUpdater.compareAndSet(abstractFuture, listener2, listener3);
        // Retries only while the field still holds the expected value. A changed value ends the
        // loop with false.
        while (!bl && this.listenersUpdater.get(abstractFuture) == listener2) {
            bl = this.listenersUpdater.compareAndSet(abstractFuture, listener2, listener3);
        }
        return bl;
    }

    /**
     * Swaps the future's value with the same retry rule. Only one caller can move it away from a
     * given expected value.
     */
    @Override
    public final boolean casValue(AbstractFuture abstractFuture, Object object, Object object2) {
        boolean bl = this.valueUpdater.compareAndSet(abstractFuture, object, object2);
        while (!bl && this.valueUpdater.get(abstractFuture) == object) {
            bl = this.valueUpdater.compareAndSet(abstractFuture, object, object2);
        }
        return bl;
    }

    /**
     * Swaps the waiter stack head, with the same retry rule.
     */
    @Override
    public final boolean casWaiters(AbstractFuture abstractFuture, Waiter waiter2, Waiter waiter3) {
        boolean bl = this.waitersUpdater.compareAndSet(abstractFuture, waiter2, waiter3);
        while (!bl && this.waitersUpdater.get(abstractFuture) == waiter2) {
            bl = this.waitersUpdater.compareAndSet(abstractFuture, waiter2, waiter3);
        }
        return bl;
    }
}
