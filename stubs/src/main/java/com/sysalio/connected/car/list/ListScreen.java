package com.sysalio.connected.car.list;

import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.internal.InternalScreen;
import com.sysalio.connected.car.list.widget.ListScreenList;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * a screen of one or more lists (sections).
 */
public class ListScreen extends InternalScreen {
    private final List<ListScreenList> mLists = new ArrayList<>();

    public ListScreen(String ident, ScreenListener listener, Screen parent) {
        super(ident, listener, parent);
    }

    /**
     * Keeps the first lists and their rows; adds empty ones or drops the rest.
     */
    public void setNumberOfLists(int count) {
        while (mLists.size() > count) {
            mLists.remove(mLists.size() - 1);
        }
        while (mLists.size() < count) {
            mLists.add(new ListScreenList(getIdent() + ".list" + mLists.size()));
        }
    }

    public int getNumberOfLists() {
        return mLists.size();
    }

    public ListScreenList getList(int index) {
        return mLists.get(index);
    }
}
