/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.debug;

public enum LoggingBehavior {
    ERRORS, INFORMATIONAL, DEVELOPER_ERRORS, NETWORK_REQUESTS
}
