/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy;

/** The car's answer to a request, carrying the request's correlation id. */
public abstract class RPCResponse extends RPCMessage {
    private final Integer mCorrelationID;
    private final Boolean mSuccess;

    protected RPCResponse(Integer correlationID, Boolean success) {
        mCorrelationID = correlationID;
        mSuccess = success;
    }

    public Integer getCorrelationID() {
        return mCorrelationID;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }
}
