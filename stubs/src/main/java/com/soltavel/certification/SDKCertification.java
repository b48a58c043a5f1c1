package com.soltavel.certification;

/**
 * Stand-in for the head unit SDK's certification of the app (the SDK and its certificate service
 * are not available). Like a licence check it stays in force: with no certificate to check, it
 * refuses (0, 'authentication failed').
 */
public class SDKCertification {
    public int getAutomotiveAPICertification() {
        return 0;
    }
}
