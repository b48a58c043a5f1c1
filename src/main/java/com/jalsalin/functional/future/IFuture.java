package com.jalsalin.functional.future;

import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;

/**
 * Read side of an asynchronous value. Callers check isPending, register success or failure
 * receivers, and derive new futures by mapping values or recovering from errors, with flat
 * variants taking future-returning functions.
 */
public interface IFuture<T> {

  public boolean isPending();

  public IFuture<T> whenComplete(Receiver<? super T> receiver);

  public IFuture<T> whenFailed(Receiver<Throwable> receiver);

  public <To> IResolvableFuture<To> map(Function<? extends To, ? super T> function);

  public <To> IResolvableFuture<To> flatMap(Function<? extends IFuture<? extends To>, ? super T> function);

  public IResolvableFuture<T> handle(Function<? extends T, ? super Throwable> function);

  public IResolvableFuture<T> flatHandle(Function<? extends IFuture<? extends T>, ? super Throwable> function);

}
