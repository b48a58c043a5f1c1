/*
 * Contract for the current user: ids, upgrade capabilities and profile data.
 */
package com.pridebex.jalsalin.user;

public interface User {
    String getProfildId();
    String getSessionId();
    UserCapabilities getCapabilities();
    UserProfile getProfile();
}
