/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCNotification;
import com.ford.syncV4.proxy.rpc.enums.ButtonName;
import com.ford.syncV4.proxy.rpc.enums.ButtonPressMode;

/** A hard button, or a soft button (CUSTOM_BUTTON with its soft button id), was pressed. */
public class OnButtonPress extends RPCNotification {
    private final ButtonName mButtonName;
    private final ButtonPressMode mButtonPressMode;
    private final Integer mCustomButtonName;

    public OnButtonPress(ButtonName buttonName, ButtonPressMode buttonPressMode, Integer customButtonName) {
        mButtonName = buttonName;
        mButtonPressMode = buttonPressMode;
        mCustomButtonName = customButtonName;
    }

    public ButtonName getButtonName() {
        return mButtonName;
    }

    public ButtonPressMode getButtonPressMode() {
        return mButtonPressMode;
    }

    public Integer getCustomButtonName() {
        return mCustomButtonName;
    }
}
