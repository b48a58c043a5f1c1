/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCRequest;

import java.util.Vector;

/** Adds a menu entry and/or voice commands; using one sends OnCommand with its id. */
public class AddCommand extends RPCRequest {
    private final Integer mCmdID;
    private final String mMenuText;
    private final Integer mParentID;
    private final Integer mPosition;
    private final Vector<String> mVrCommands;

    public AddCommand(Integer cmdID, String menuText, Integer parentID, Integer position,
                      Vector<String> vrCommands) {
        mCmdID = cmdID;
        mMenuText = menuText;
        mParentID = parentID;
        mPosition = position;
        mVrCommands = vrCommands;
    }

    public Integer getCmdID() {
        return mCmdID;
    }

    public String getMenuText() {
        return mMenuText;
    }
}
