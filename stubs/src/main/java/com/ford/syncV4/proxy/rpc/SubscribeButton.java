/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCRequest;
import com.ford.syncV4.proxy.rpc.enums.ButtonName;

/** Asks the car to report presses of one hard button. */
public class SubscribeButton extends RPCRequest {
    private final ButtonName mButtonName;

    public SubscribeButton(ButtonName buttonName) {
        mButtonName = buttonName;
    }

    public ButtonName getButtonName() {
        return mButtonName;
    }
}
