/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy;

/** A request the app sends to the car; the car answers with the same correlation id. */
public abstract class RPCRequest extends RPCMessage {
    private Integer mCorrelationID;

    public Integer getCorrelationID() {
        return mCorrelationID;
    }

    public void setCorrelationID(Integer correlationID) {
        mCorrelationID = correlationID;
    }
}
