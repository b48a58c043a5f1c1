package com.pridebex.jalsalin.utils.functional;

/**
 * The older name of com.jalsalin.functional.Immutability, whose static helpers it inherits.
 */
public final class Immutability extends com.jalsalin.functional.Immutability {

    private Immutability() {
    }
}
