/*
 * Declares the atomic operations AbstractFuture needs on its value, listeners and waiters fields
 * and on Waiter links. Each cas method returns whether the field held expect and was replaced.
 */
package app.future;

/** Atomic operations on a future's fields and its waiters. */
public abstract class AtomicHelper {
    public abstract void putNext(Waiter waiter, Waiter next);

    public abstract void putThread(Waiter waiter, Thread thread);

    public abstract boolean casListeners(AbstractFuture future, Listener expect, Listener update);

    public abstract boolean casValue(AbstractFuture future, Object expect, Object update);

    public abstract boolean casWaiters(AbstractFuture future, Waiter expect, Waiter update);
}
