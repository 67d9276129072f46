/*
 * Wraps the Throwable a future failed with; the constructor's getClass() call rejects null with a
 * NullPointerException.
 */
package app.future;

public final class Failure {
    public static final Failure FAILURE = new Failure(new FailureCause("Failure occurred while trying to finish a future.", 2));
    public final Throwable cause;

    public Failure(Throwable th) {
        th.getClass();
        this.cause = th;
    }
}
