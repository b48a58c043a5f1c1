/*
 * Builds derived futures. Each helper creates a pending FnFuture, registers on the source, and
 * settles the new future from the source's outcome. An exception thrown by the user function
 * becomes a failure. flatten and flatHandle settle through bind, so the result follows an inner
 * future.
 */
package com.jalsalin.functional.future;

import com.jalsalin.functional.Function;

public final class Futures {

  public static <From, To> FnFuture<To> map(IFuture<From> source,
                                            final Function<? extends To, ? super From> function) {
    final FnFuture<To> mappedFuture = new FnFuture<>();
    // A source failure passes through unchanged, and a thrown function error fails mappedFuture
    // rather than escaping into the source's notification loop.
    source.whenFailed(mappedFuture::fail).whenComplete(value -> {
      final To mappedValue;
      try {
        mappedValue = function.call(value);
      } catch (Throwable t) {
        mappedFuture.fail(t);
        return;
      }
      mappedFuture.complete(mappedValue);
    });
    return mappedFuture;
  }

  public static <T> FnFuture<T> handle(IFuture<T> source,
                                       final Function<? extends T, ? super Throwable> handler) {
    final FnFuture<T> handledFuture = new FnFuture<>();
    // Success passes through unchanged. On failure the handler's value recovers the future: a
    // source that fails with a handler returning 0 completes with 0.
    source.whenComplete(handledFuture::complete).whenFailed(error -> {
      final T handledValue;
      try {
        handledValue = handler.call(error);
      } catch (Throwable t) {
        handledFuture.fail(t);
        return;
      }
      handledFuture.complete(handledValue);
    });
    return handledFuture;
  }

  public static <T> FnFuture<T> flatHandle(IFuture<T> source,
                                           final Function<? extends IFuture<? extends T>, ? super Throwable> handler) {
    final FnFuture<T> handledFuture = new FnFuture<>();
    source.whenComplete(handledFuture::complete).whenFailed(error -> {
      final IFuture<? extends T> handledValue;
      try {
        handledValue = handler.call(error);
      } catch (Throwable t) {
        handledFuture.fail(t);
        return;
      }
      handledFuture.bind(handledValue);
    });
    return handledFuture;
  }

  public static <T> FnFuture<T> flatten(IFuture<? extends IFuture<? extends T>> source) {
    final FnFuture<T> result = new FnFuture<>();
    // When the outer future completes, result is bound to the inner future it carries.
    source.whenComplete(result::bind).whenFailed(result::fail);
    return result;
  }

  public static <From, To> Function<IFuture<To>, IFuture<From>> lift(final Function<To, From> function) {
    return future -> future.map(function);
  }
}
