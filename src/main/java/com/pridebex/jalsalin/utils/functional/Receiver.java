package com.pridebex.jalsalin.utils.functional;

/**
 * The older name of com.jalsalin.functional.Receiver; a Receiver of this package can be handed on
 * wherever that one is asked for.
 */
public interface Receiver<T> extends com.jalsalin.functional.Receiver<T> {
}
