/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCNotification;

/** The driver used a menu entry or voice command added with AddCommand. */
public class OnCommand extends RPCNotification {
    private final Integer mCmdID;

    public OnCommand(Integer cmdID) {
        mCmdID = cmdID;
    }

    public Integer getCmdID() {
        return mCmdID;
    }
}
