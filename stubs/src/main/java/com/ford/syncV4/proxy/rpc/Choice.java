/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import java.util.Vector;

/** One entry of an interaction choice set: a menu name and the voice commands that pick it. */
public class Choice {
    private Integer mChoiceID;
    private String mMenuName;
    private Vector<String> mVrCommands;

    public void setChoiceID(Integer choiceID) {
        mChoiceID = choiceID;
    }

    public Integer getChoiceID() {
        return mChoiceID;
    }

    public void setMenuName(String menuName) {
        mMenuName = menuName;
    }

    public String getMenuName() {
        return mMenuName;
    }

    public void setVrCommands(Vector<String> vrCommands) {
        mVrCommands = vrCommands;
    }

    public Vector<String> getVrCommands() {
        return mVrCommands;
    }
}
