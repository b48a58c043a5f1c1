/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCResponse;

/** The driver's pick from a PerformInteraction, or a failure when none was made. */
public class PerformInteractionResponse extends RPCResponse {
    private final Integer mChoiceID;

    public PerformInteractionResponse(Integer correlationID, Boolean success, Integer choiceID) {
        super(correlationID, success);
        mChoiceID = choiceID;
    }

    public Integer getChoiceID() {
        return mChoiceID;
    }
}
