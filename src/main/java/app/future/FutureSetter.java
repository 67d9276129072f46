/*
 * Runnable that copies a source future's result into a target AbstractFuture, but only while the
 * target's value field still points at this setter.
 */
package app.future;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureSetter implements Runnable {
    public final AbstractFuture future;
    public final ListenableFuture source;

    public FutureSetter(AbstractFuture abstractFuture, ListenableFuture listenableFuture) {
        this.future = abstractFuture;
        this.source = listenableFuture;
    }

    @Override
    public void run() {
        AbstractFuture future = this.future;
        if (future.value != this) {
            return;
        }
        Object object = AbstractFuture.getFutureValue(this.source);
        // Succeeds only if the value is still this setter, so a setter that loses a race skips
        // complete().
        if (AbstractFuture.ATOMIC_HELPER.casValue(future, this, object)) {
            AbstractFuture.complete(future);
        }
    }
}
