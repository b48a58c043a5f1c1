/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCRequest;

public class DeleteInteractionChoiceSet extends RPCRequest {
    private final Integer mInteractionChoiceSetID;

    public DeleteInteractionChoiceSet(Integer interactionChoiceSetID) {
        mInteractionChoiceSetID = interactionChoiceSetID;
    }

    public Integer getInteractionChoiceSetID() {
        return mInteractionChoiceSetID;
    }
}
