/*
 * Mutable holder for a request outcome: a raw, untyped result list and a ConnectionError, each set
 * and read independently.
 */
package com.pridebex.jalsalin.http;

import com.pridebex.jalsalin.api.connection.ConnectionError;

import java.util.List;

public class Result {

    List list;
    ConnectionError mError;

    public ConnectionError error() {
        return mError;
    }

    public void setError(ConnectionError error) {
        mError = error;
    }

    public List list() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
