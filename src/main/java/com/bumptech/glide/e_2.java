package com.bumptech.glide;

import app.future.AbstractFuture;
import app.future.Listener;
import app.future.Waiter;

/** Atomic operations on a future's fields and its waiters. */
public abstract class e_2 {
    public abstract void K(Waiter waiter, Waiter next);

    public abstract void L(Waiter waiter, Thread thread);

    public abstract boolean d(AbstractFuture future, Listener expect, Listener update);

    public abstract boolean e(AbstractFuture future, Object expect, Object update);

    public abstract boolean f(AbstractFuture future, Waiter expect, Waiter update);
}
