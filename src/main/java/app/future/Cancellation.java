/*
 * Records whether a future was cancelled and with what cause. When
 * AbstractFuture.GENERATE_CANCELLATION_CAUSES is true, both shared constants stay null; otherwise
 * each is one reusable instance without a cause.
 */
package app.future;

public final class Cancellation {
    public static Cancellation CANCELLED;
    public static Cancellation UNCANCELLED;
    public final boolean cancelled;
    public final Throwable cause;

    static {
        if (AbstractFuture.GENERATE_CANCELLATION_CAUSES) {
            UNCANCELLED = null;
            CANCELLED = null;
        } else {
            UNCANCELLED = new Cancellation(false, null);
            CANCELLED = new Cancellation(true, null);
        }
    }

    public Cancellation(boolean cancelled, Throwable cause) {
        this.cancelled = cancelled;
        this.cause = cause;
    }
}
