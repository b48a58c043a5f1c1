/* Stand-in for the native AAC decoder library (com.spoledge.aacdecoder), which no registry serves:
 * it reads the stream and its ICY metadata and reports progress, but decodes no audio. */
package com.spoledge.aacdecoder;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/** Opens an icy:// URL as the same address over HTTP. */
public class IcyURLStreamHandler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
    }
}
