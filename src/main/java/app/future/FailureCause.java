package app.future;

/** A cause shared by every failure it marks, so it keeps no stack trace. */
public final class FailureCause extends Throwable {
    public FailureCause(String message, int kind) {
        super(message);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
