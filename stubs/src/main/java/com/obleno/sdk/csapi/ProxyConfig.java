/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi;

public final class ProxyConfig {
    public static String host;
    public static int port;

    private ProxyConfig() {
    }
}
