/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCRequest;

import java.util.Vector;

/** Prompts the driver to pick from a stored choice set; the car answers with the choice id. */
public class PerformInteraction extends RPCRequest {
    private final String mInitialPrompt;
    private final String mDisplayText;
    private final Vector<Integer> mInteractionChoiceSetIDList;

    public PerformInteraction(String initialPrompt, String displayText,
                              Vector<Integer> interactionChoiceSetIDList) {
        mInitialPrompt = initialPrompt;
        mDisplayText = displayText;
        mInteractionChoiceSetIDList = interactionChoiceSetIDList;
    }

    public String getInitialPrompt() {
        return mInitialPrompt;
    }

    public Vector<Integer> getInteractionChoiceSetIDList() {
        return mInteractionChoiceSetIDList;
    }
}
