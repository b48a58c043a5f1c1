package com.pridebex.jalsalin.utils.functional;

/**
 * The older name of com.jalsalin.functional.Getter; a Getter of this package can be handed on
 * wherever that one is asked for.
 */
public interface Getter<T> extends com.jalsalin.functional.Getter<T> {
}
