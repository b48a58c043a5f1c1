/*
 * Final state of a connection: it closes the client and returns null, which ends the feeder's work
 * loop on that thread.
 */
package com.pridebex.jalsalin.player.legacy.player.proxy;

class StateClosing extends State {
    final HttpConnection _client;

    public StateClosing(PlayerFeeder proxy, HttpConnection client) {
        super(proxy);
        _client = client;
    }

    public State work() {
        _client.close();
        return null;
    }
    
    public String toString() {
        return "Closing connection";
    }

}
