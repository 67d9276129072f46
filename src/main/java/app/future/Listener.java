package app.future;

import java.util.concurrent.Executor;

/** Node in a future's stack of listeners to run on completion. */
public final class Listener {
    public static final Listener TOMBSTONE = new Listener(null, null);
    public final Runnable task;
    public final Executor executor;
    public Listener next;

    public Listener(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
