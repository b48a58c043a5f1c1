package com.pridebex.jalsalin.appinterface.user;

import rx.Observable;

/**
 * Readiness is exposed only as an Rx stream; there is no synchronous getter.
 */
public interface ApplicationReadyStateProvider {

    /**
     * Emits true when application moves to the ready state
     */
    Observable<Boolean> isReady();
}
