/*
 * Contract for one proxied HTTP exchange: receive the request, read its method, url and headers,
 * then reply with headers, data or 204.
 */
package com.pridebex.jalsalin.player.legacy.player.proxy;

import java.io.IOException;

public interface HttpConnection {
    void receive() throws IOException;

    String method();

    String url();

    void putHeader(String name, String value);

    String getHeader(String name);

    void sendData(byte[] buff, int size) throws IOException;

    void sendHeader() throws IOException;

    void sendNoContentResponse();

    void close();
}
