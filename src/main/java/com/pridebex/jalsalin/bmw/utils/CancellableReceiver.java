/*
 * Wraps a Receiver so deliveries can be switched off. After cancel(), receive drops every value
 * instead of forwarding it, and nothing restores the wrapped receiver.
 */
package com.pridebex.jalsalin.bmw.utils;

import com.jalsalin.functional.Receiver;
import com.jalsalin.util.Cancellable;

public class CancellableReceiver<T> implements Receiver<T>, Cancellable {

    private Receiver<T> mReceiver;

    public CancellableReceiver(Receiver<T> myReceiver) {
        mReceiver = myReceiver;
    }

    @Override
    public void cancel() {
        mReceiver = null;
    }

    @Override
    public void receive(T t) {
        if (mReceiver != null) {
            mReceiver.receive(t);
        }
    }
}
