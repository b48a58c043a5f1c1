/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.DisplayType;

public class DisplayCapabilities {
    private final DisplayType mDisplayType;

    public DisplayCapabilities(DisplayType displayType) {
        mDisplayType = displayType;
    }

    public DisplayType getDisplayType() {
        return mDisplayType;
    }
}
