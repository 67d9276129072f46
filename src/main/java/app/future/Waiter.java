package app.future;

/**
 * Node in a future's stack of blocked threads.
 */
public final class Waiter {
    /**
     * Sentinel built without a thread.
     */
    public static final Waiter TOMBSTONE = new Waiter(0);
    public volatile Waiter next;
    public volatile Thread thread;

    /**
     * Records the calling thread so it can be woken later.
     */
    public Waiter() {
        AbstractFuture.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }

    // Creates a waiter without registering the current thread.
    public Waiter(int i) {}
}
