package com.jalsalin.functional.future;

import com.jalsalin.functional.Receiver;

/**
 * Writable future: complete and fail settle it, bind settles it from another future's outcome, and
 * the listener methods return this type for chaining.
 */
public interface IResolvableFuture<T> extends IFuture<T> {

  public abstract IFuture<T> complete(T value);

  public IFuture<T> fail(Throwable t);

  public IResolvableFuture<T> bind(IFuture<? extends T> future);

  @Override
  public IResolvableFuture<T> whenComplete(Receiver<? super T> receiver);

  @Override
  public IResolvableFuture<T> whenFailed(Receiver<Throwable> receiver);

}
