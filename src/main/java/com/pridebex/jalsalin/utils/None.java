package com.pridebex.jalsalin.utils;

/**
 * Placeholder class, used where a result value is expected but carries no data.
 */
public final class None {
    /**
     * Shared single instance, so results can be compared to it by identity.
     */
    public static final None PLACEHOLDER = new None();
    
    private None() {
        // Empty, disallow instance creation.
    }
}
