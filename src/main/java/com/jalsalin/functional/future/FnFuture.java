/*
 * A single-assignment future that starts pending, is settled once by complete or fail, and then
 * calls the matching receivers registered so far. Receivers added after settlement are called at
 * once if the outcome matches. The transform methods delegate to Futures, which wire a new pending
 * future to this one. After settlement both listener lists are dropped, leaving the stored value
 * or error as the only state.
 */
package com.jalsalin.functional.future;

import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.List;

public class FnFuture<T> implements IResolvableFuture<T> {

  /**
   * State codes held in mState; only PENDING ever changes, to COMPLETE or FAILED.
   */
  private static final int PENDING = 0;
  private static final int COMPLETE = 1;
  private static final int FAILED = 2;

  private List<Receiver<? super T>> mCompleteListeners = new ArrayList<>();
  private List<Receiver<Throwable>> mFailedListeners = new ArrayList<>();

  private int mState = PENDING;
  private T mValue;
  private Throwable mError;

  public static <T> IFuture<T> value(T value) {
    return new FnFuture<T>().complete(value);
  }

  public static <T> IFuture<T> failure(Throwable t) {
    return new FnFuture<T>().fail(t);
  }

  @Override
  public boolean isPending() {
    return mState == PENDING;
  }

  @Override
  public FnFuture<T> whenComplete(Receiver<? super T> receiver) {
    // If this future has already failed, the complete list is null, so the receiver is neither
    // called nor kept.
    if (mState == COMPLETE)
      receiver.receive(mValue);
    else if (mCompleteListeners != null) {
      mCompleteListeners.add(receiver);
    }
    return this;
  }

  @Override
  public FnFuture<T> whenFailed(Receiver<Throwable> receiver) {
    if (mState == FAILED) {
      receiver.receive(mError);
    } else if (mFailedListeners != null) {
      mFailedListeners.add(receiver);
    }
    return this;
  }

  @Override
  public <To> FnFuture<To> map(Function<? extends To, ? super T> function) {
    return Futures.map(this, function);
  }

  @Override
  public <To> FnFuture<To> flatMap(
      Function<? extends IFuture<? extends To>, ? super T> function) {
    return Futures.flatten(Futures.map(this, function));
  }

  @Override
  public FnFuture<T> handle(Function<? extends T, ? super Throwable> function) {
    return Futures.handle(this, function);
  }

  @Override
  public FnFuture<T> flatHandle(
      Function<? extends IFuture<? extends T>, ? super Throwable> function) {
    return Futures.flatHandle(this, function);
  }

  @Override
  public IFuture<T> complete(T value) {
    // The first settlement wins, and any later complete or fail call is ignored.
    if (mState != PENDING)
      return this;
    // The state is set before notifying, so a receiver that registers another receiver during the
    // loop is called directly instead of being added to the list being iterated.
    mState = COMPLETE;
    mValue = value;
    for (Receiver<? super T> completeListener : mCompleteListeners) {
      completeListener.receive(value);
    }
    clearListeners();
    return this;
  }

  @Override
  public IFuture<T> fail(Throwable t) {
    if (mState != PENDING)
      return this;
    mState = FAILED;
    mError = t;
    for (Receiver<Throwable> failedListener : mFailedListeners) {
      failedListener.receive(t);
    }
    clearListeners();
    return this;
  }

  @Override
  public FnFuture<T> bind(final IFuture<? extends T> future) {
    // Forwards the other future's outcome into this one; if this future is already settled, the
    // forwarded call has no effect.
    future.whenComplete(new Receiver<T>() {
      @Override
      public void receive(T o) {
        complete(o);
      }
    }).whenFailed(new Receiver<Throwable>() {
      @Override
      public void receive(Throwable t) {
        fail(t);
      }
    });
    return this;
  }

  // Once resolved, listeners are no longer needed; later ones are called directly.
  private void clearListeners() {
    mCompleteListeners = null;
    mFailedListeners = null;
  }

}
