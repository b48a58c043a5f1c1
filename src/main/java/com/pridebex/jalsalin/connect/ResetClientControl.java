/*
 * Declares setters for an authentication-required flag and a client id.
 */
package com.pridebex.jalsalin.connect;

public interface ResetClientControl {
    public void setAuthenticationRequired(boolean required);

    public void setClientId(String clientId);
}
