package app.future;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

/**
 * A future whose state lives in value, with stacks of blocked waiters and listeners; every change
 * goes through ATOMIC_HELPER.
 */
public abstract class AbstractFuture {
    public static final boolean GENERATE_CANCELLATION_CAUSES =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
    /** Stands for a null result, so a null value still means "not set". */
    public static final Object NULL = new Object();
    public static final AtomicHelper ATOMIC_HELPER = new ReferenceFieldUpdaterHelper(
            AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "thread"),
            AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "next"),
            AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Waiter.class, "waiters"),
            AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Listener.class, "listeners"),
            AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Object.class, "value"));

    public volatile Object value;
    public volatile Listener listeners;
    public volatile Waiter waiters;

    /** The value to store for a finished source: its result, a Failure or a Cancellation. */
    public static Object getFutureValue(ListenableFuture source) {
        if (source instanceof AbstractFuture) {
            return ((AbstractFuture) source).value;
        }
        boolean cancelled = source.isCancelled();
        if (cancelled && !GENERATE_CANCELLATION_CAUSES) {
            return Cancellation.CANCELLED;
        }
        try {
            Object result = getUninterruptibly(source);
            return result == null ? NULL : result;
        } catch (ExecutionException e) {
            return new Failure(e.getCause());
        } catch (CancellationException e) {
            return cancelled ? new Cancellation(true, e) : new Failure(e);
        } catch (Throwable t) {
            return new Failure(t);
        }
    }

    private static Object getUninterruptibly(ListenableFuture source) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return source.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Wakes every blocked waiter, then runs every listener once. */
    public static void complete(AbstractFuture future) {
        Waiter head;
        do {
            head = future.waiters;
        } while (!ATOMIC_HELPER.casWaiters(future, head, Waiter.TOMBSTONE));
        for (Waiter w = head; w != null; w = w.next) {
            Thread thread = w.thread;
            if (thread != null) {
                ATOMIC_HELPER.putThread(w, null);
                LockSupport.unpark(thread);
            }
        }
        Listener listener;
        do {
            listener = future.listeners;
        } while (!ATOMIC_HELPER.casListeners(future, listener, Listener.TOMBSTONE));
        // The stack holds the newest first; reversed, listeners run in the order they were added.
        Listener reversed = null;
        while (listener != null) {
            Listener next = listener.next;
            listener.next = reversed;
            reversed = listener;
            listener = next;
        }
        for (Listener l = reversed; l != null; l = l.next) {
            l.executor.execute(l.task);
        }
    }
}
