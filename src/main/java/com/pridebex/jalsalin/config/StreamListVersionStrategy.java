package com.pridebex.jalsalin.config;

/**
 * Determines which stream list version to show the user.
 */
public interface StreamListVersionStrategy {

    /**
     * Returns 'live' stream list version which user will see.
     */
    public String getVersion();

}
