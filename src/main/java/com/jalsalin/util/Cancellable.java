/*
 * Single-method interface whose cancel call takes no arguments and returns nothing.
 */
package com.jalsalin.util;

public interface Cancellable {
    void cancel();
}
