/*
 * First state for each accepted connection: it reads the request method and picks the next state.
 * GET and HEAD go to StateGetHandling, with data sent only for GET. Any other method, or a failure
 * reading the method, goes straight to StateClosing with no reply.
 */
package com.pridebex.jalsalin.player.legacy.player.proxy;

import java.io.IOException;

class StateStartCycle extends State {
    final HttpConnection _client;
    private static final int HEAD_REQUEST = 0;
    private static final int GET_REQUEST = 1;
    private static final int UNKNOWN_REQUEST_TYPE = -1;

    public StateStartCycle(PlayerFeeder player, HttpConnection client) {
        super(player);
        _client = client;
    }

    public State work() {
        try {
            return newStateAccordingToType(determineRequestType(_client), _client);
        } catch (IOException exception) {
            return new StateClosing(getProxy(), _client);
        }
    }

    public String toString() {
        return "Waiting for connection";
    }
    
    /**
     * Method names are compared exactly, so "get" in lower case counts as unknown.
     */
    private int determineRequestType(HttpConnection data) throws IOException {
        final String method = data.method();
        int requestCode = UNKNOWN_REQUEST_TYPE;
        if (method.equals("GET"))
            requestCode = GET_REQUEST;
        else if (method.equals("HEAD"))
            requestCode = HEAD_REQUEST;

        return requestCode;
    }
    
    private State newStateAccordingToType(int type, HttpConnection client) {
        // The flag passed to StateGetHandling tells it whether to stream the body after the
        // headers.
        if (type == HEAD_REQUEST)
            return new StateGetHandling(getProxy(), client, false);
        else if ( type == GET_REQUEST)
            return new StateGetHandling(getProxy(), client, true);
        else
            return new StateClosing(getProxy(), client);
    }
}
