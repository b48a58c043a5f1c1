/*
 * Serves registered responses over loopback HTTP/1.0 for the player tests. Responses live in a
 * concurrent map keyed by path. The constructor binds a free port and starts a daemon accept
 * thread, and each connection then gets its own daemon thread. That thread reads the request,
 * strips the query, counts the path and writes either the registered response or a 404. Closing
 * the listening socket ends the accept loop, and live responses stop at their next check.
 */
package com.pridebex.jalsalin.player;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small HTTP/1.0 server on 127.0.0.1 for the player's tests: each path, whatever the query,
 * answers with fixed headers and body, then the connection closes. Unknown paths get 404.
 */
public final class LoopbackHttpServer implements AutoCloseable {

    /**
     * Headers are complete CRLF-ended lines without the blank line that ends the block; live marks
     * a body followed by endless filler.
     */
    private static final class Response {
        final String headers;
        final byte[] body;
        final boolean live;

        Response(String headers, byte[] body, boolean live) {
            this.headers = headers;
            this.body = body;
            this.live = live;
        }
    }

    private final ServerSocket mSocket;
    /**
     * Written by the test thread and read by client threads, hence the concurrent map.
     */
    private final Map<String, Response> mResponses = new ConcurrentHashMap<>();
    /**
     * Request counts per path without query, including paths that got a 404.
     */
    private final Map<String, Integer> mRequests = new ConcurrentHashMap<>();

    public LoopbackHttpServer() throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back; backlog 50.
        mSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final Thread thread = new Thread(this::acceptLoop, "LoopbackHttpServer");
        // Daemon, so a server that is never closed does not keep the test JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    public void serve(String path, String contentType, byte[] body, String... extraHeaders) {
        // Content-Length comes from the body, so the client knows where the response ends.
        mResponses.put(path, new Response(headers(contentType, extraHeaders) + "Content-Length: " + body.length + "\r\n", body, false));
    }

    /**
     * A live stream: the body, then zero bytes every 50 ms until the client or the server closes.
     * Zeros keep an ICY stream's framing, as empty metadata blocks.
     */
    public void serveLive(String path, String contentType, byte[] body, String... extraHeaders) {
        // No Content-Length here, so the client reads until the connection closes.
        mResponses.put(path, new Response(headers(contentType, extraHeaders), body, true));
    }

    /**
     * Each extra header gets its own CRLF; answer() adds the blank line that ends the header
     * block.
     */
    private static String headers(String contentType, String... extraHeaders) {
        final StringBuilder headers = new StringBuilder("Content-Type: " + contentType + "\r\n");
        for (String header : extraHeaders) {
            headers.append(header).append("\r\n");
        }
        return headers.toString();
    }

    public void serve(String path, String contentType, String body) {
        serve(path, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + mSocket.getLocalPort() + path;
    }

    /**
     * Returns 0 for a path never requested, since the map has no entry for it.
     */
    public int requestCount(String path) {
        final Integer count = mRequests.get(path);
        return count == null ? 0 : count;
    }

    private void acceptLoop() {
        while (!mSocket.isClosed()) {
            try {
                final Socket client = mSocket.accept();
                final Thread thread = new Thread(() -> answer(client), "LoopbackHttpClient");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException closed) {
                // close() makes accept() throw, which is the only way this loop exits while open.
                return;
            }
        }
    }

    private void answer(Socket client) {
        try (Socket socket = client) {
            // ISO-8859-1 maps every byte to one char, so reading the request cannot fail on its
            // bytes.
            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            final String requestLine = in.readLine();
            String line;
            // Reads up to the blank line that ends the request headers, so the whole request is
            // consumed before the reply.
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                // headers are not needed
            }
            // A client that closes without sending a line gives an empty target; otherwise "GET
            // /a.aac?x=1 HTTP/1.1" gives "/a.aac?x=1".
            final String target = requestLine == null ? "" : requestLine.split(" ")[1];
            // The query is not part of the path: players add tracking parameters to stream URLs.
            final String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            // Counted before the lookup, so requests for unknown paths are counted too; "/a" and
            // "/a?x=1" add to the same count.
            mRequests.merge(path, 1, Integer::sum);
            final Response response = mResponses.get(path);
            final OutputStream out = socket.getOutputStream();
            if (response == null) {
                out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                out.write(("HTTP/1.0 200 OK\r\n" + response.headers + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(response.body);
                // Each round flushes, waits 50 ms, then writes 64 zero bytes, about 1280 bytes a
                // second; a write to a closed client throws and ends the loop.
                while (response.live && !mSocket.isClosed()) {
                    out.flush();
                    Thread.sleep(50);
                    out.write(new byte[64]);
                }
            }
            out.flush();
        } catch (IOException | InterruptedException ignored) {
            // the client went away
        }
    }

    @Override
    public void close() throws IOException {
        // Live loops notice this only at their next check, so one more 50 ms round may run.
        mSocket.close();
    }
}
