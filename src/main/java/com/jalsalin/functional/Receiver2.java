/*
 * Callback that accepts two values and returns nothing at all.
 */
package com.jalsalin.functional;

public interface Receiver2<A,B> {
    void receive(A a, B b);
}
