/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCResponse;

public class ShowResponse extends RPCResponse {
    public ShowResponse(Integer correlationID, Boolean success) {
        super(correlationID, success);
    }
}
