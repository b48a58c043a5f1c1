/*
 * Implements HttpConnection over a connected socket using Apache HttpCore's server connection.
 * receive must run first; it reads the request header, which method, url and the response version
 * depend on. The response is built lazily with headers gathered through putHeader and sent by
 * sendHeader or sendNoContentResponse. Body bytes go straight to the socket's output stream after
 * flushing the buffered header. close shuts the connection on a separate thread.
 */
package com.pridebex.jalsalin.player.legacy.player.proxy;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.StatusLine;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.params.BasicHttpParams;

class HttpClientConnection implements HttpConnection {

    DefaultHttpServerConnection _serverConnection;
    HttpRequest _clientRequest;
    RequestLine _requestLine;
    HttpResponse _response;
    Socket _socket;

    /**
     * Rejects an unconnected socket; the raw socket is kept so sendData can write the body
     * directly.
     */
    public HttpClientConnection(Socket connectedSocket) throws IOException {
        if(!connectedSocket.isConnected())
            throw new IllegalArgumentException("Connected socket required.");
        _serverConnection = new DefaultHttpServerConnection();
        _serverConnection.bind(connectedSocket, new BasicHttpParams());
        _socket = connectedSocket;

    }

    @Override
    public void receive() throws IOException {
        try {
            _clientRequest = _serverConnection.receiveRequestHeader();
        } catch (HttpException e) {
            throw new IOException("Http problem: " + e.toString());
        }
        _requestLine = _clientRequest.getRequestLine();
    }

    @Override
    public String method() {
        if (_requestLine == null)
            throw new IllegalStateException("No request line. Was receive called?");
        return _requestLine.getMethod();
    }

    @Override
    public String url() {
        if (_requestLine == null)
            throw new IllegalStateException("No request line. Was receive called?");
        return _requestLine.getUri();
    }

    @Override
    public void putHeader(String name, String value) {
        response().addHeader(name, value);
    }

    /**
     * Needs receive to have run, since the request is read there; returns null when the header is
     * absent.
     */
    @Override
    public String getHeader(String name) {
        Header header =  _clientRequest.getFirstHeader(name);
        if (header != null)
            return header.getValue();
        else
            return null;
    }

    @Override
    public void sendHeader() throws IOException {
        try{
            HttpResponse response = response();

            ProtocolVersion protocolVersion = response.getProtocolVersion();

            // Old-style HTTP 1.0 means no range support
            if (protocolVersion.getMajor() >= 1 && protocolVersion.getMinor() >= 1) {
                // Having a Content-Range header switches the status from 200 to 206 Partial
                // Content.
                if(response.containsHeader("Content-Range")) {
                    response.setStatusLine(
                            new BasicStatusLine(protocolVersion,
                                    HttpStatus.SC_PARTIAL_CONTENT,
                                    "Partial Content")
                        );
                }
            }

            _serverConnection.sendResponseHeader(response);
        } catch (HttpException e) {
            throw new IOException("Http problem: " + e.toString());
        }
    }

    @Override
    public void sendData(byte[] buff, int size) throws IOException {
        // The header may still sit in the connection's buffer, so it is flushed before body bytes
        // go straight to the socket; otherwise body data could arrive ahead of the header.
        _serverConnection.flush(); // flush headers first
        _socket.getOutputStream().write(buff, 0, size);
    }


    @Override
    public void close() {
        // Closes the connection on a background thread
        new Thread(){
            @Override
            public void run() {
                try {
                    _serverConnection.close();
                } catch (IOException ignore) {
                    // just ignore
                }
            }}.start();

    }

    /**
     * Built once and reused, so headers from putHeader build up on one response; a client on
     * HTTP/1.1 gets "HTTP/1.1 200 OK", any other minor version gets HTTP/1.0.
     */
    private HttpResponse response(){
        if (_response == null){
            // Respond with the same HTTP/1.x minor version as the client request
            ProtocolVersion pv = new ProtocolVersion(
                    "HTTP",
                    1,
                    _requestLine.getProtocolVersion().getMinor() == 1 ? 1 : 0);
            StatusLine sl = new BasicStatusLine(pv, HttpStatus.SC_OK, "OK");
            _response = new BasicHttpResponse(sl);
        }
        return _response;
    }

	@Override
	public void sendNoContentResponse() {
		final HttpResponse response = response();
		try {
			final ProtocolVersion protocolVersion = response.getProtocolVersion();
			response.setStatusLine(
			new BasicStatusLine(protocolVersion, HttpStatus.SC_NO_CONTENT, "No Content"));
			_serverConnection.sendResponseHeader(response);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("HttpClientConnection", "Sending No Content Response failed: " + e.toString());
		}
	}

}
