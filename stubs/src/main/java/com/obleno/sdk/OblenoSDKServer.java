/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk;

public class OblenoSDKServer {

    public enum ServerProtocol {
        HTTP, HTTPS
    }

    public final ServerProtocol protocol;
    public final String server;

    private OblenoSDKServer(ServerProtocol protocol, String server) {
        this.protocol = protocol;
        this.server = server;
    }

    public static OblenoSDKServer createOblenoServer(ServerProtocol protocol, String server) {
        return new OblenoSDKServer(protocol, server);
    }

    public String getProtocolString() {
        return protocol == ServerProtocol.HTTPS ? "https" : "http";
    }
}
