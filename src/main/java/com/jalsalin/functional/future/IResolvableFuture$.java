package com.jalsalin.functional.future;

import com.jalsalin.functional.Receiver;

// Static helpers forwarding to the resolvable future's listener registration.
public abstract class IResolvableFuture$<T> implements IFuture<T> {

  /**
   * Raw types here, so the receiver's parameter type is not checked against the future's element
   * type.
   */
  public static IFuture whenComplete(IResolvableFuture $this, Receiver receiver) {
    return $this.whenComplete(receiver);
  }

  public static IFuture whenFailed(IResolvableFuture $this, Receiver receiver) {
    return $this.whenFailed(receiver);
  }
}
