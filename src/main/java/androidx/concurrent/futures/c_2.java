package androidx.concurrent.futures;

/** A cause shared by every failure it marks, so it keeps no stack trace. */
public final class c_2 extends Throwable {
    public c_2(String message, int kind) {
        super(message);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
