package com.pridebex.jalsalin.model.data;

/**
 * A loading fail case that means some sort of connection issue
 * happened and no data was loaded.
 */
public final class ConnectionFail {

    /**
     * Every instance equals every other, so hashCode is per class.
     */
    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof ConnectionFail);
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
