/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCNotification;
import com.ford.syncV4.proxy.rpc.enums.ButtonEventMode;
import com.ford.syncV4.proxy.rpc.enums.ButtonName;

/** A button went down or up; the press itself follows as OnButtonPress. */
public class OnButtonEvent extends RPCNotification {
    private final ButtonName mButtonName;
    private final ButtonEventMode mButtonEventMode;

    public OnButtonEvent(ButtonName buttonName, ButtonEventMode buttonEventMode) {
        mButtonName = buttonName;
        mButtonEventMode = buttonEventMode;
    }

    public ButtonEventMode getButtonEventMode() {
        return mButtonEventMode;
    }
}
