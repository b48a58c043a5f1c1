/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCRequest;

import java.util.Vector;

/** Stores a choice set on the car under an id, for later PerformInteraction requests. */
public class CreateInteractionChoiceSet extends RPCRequest {
    private final Integer mInteractionChoiceSetID;
    private final Vector<Choice> mChoiceSet;

    public CreateInteractionChoiceSet(Integer interactionChoiceSetID, Vector<Choice> choiceSet) {
        mInteractionChoiceSetID = interactionChoiceSetID;
        mChoiceSet = choiceSet;
    }

    public Integer getInteractionChoiceSetID() {
        return mInteractionChoiceSetID;
    }

    public Vector<Choice> getChoiceSet() {
        return mChoiceSet;
    }
}
