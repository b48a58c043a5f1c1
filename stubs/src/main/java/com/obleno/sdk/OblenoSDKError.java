/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk;

public class OblenoSDKError {

    private final String message;

    public OblenoSDKError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
