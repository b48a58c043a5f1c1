/*
 * A single-method source that delivers values of type T as an RxJava Observable.
 */
package com.pridebex.jalsalin.appinterface;

import rx.Observable;

public interface DataProvider<T> {
    Observable<T> get();
}
