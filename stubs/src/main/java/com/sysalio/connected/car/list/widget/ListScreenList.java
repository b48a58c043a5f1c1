package com.sysalio.connected.car.list.widget;

import com.sysalio.connected.car.internal.widget.InternalWidget;
import com.sysalio.connected.car.widget.Item;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * one list (section) of a list screen, with its name label.
 */
public class ListScreenList extends InternalWidget {
    private final InternalWidget mName;
    private Item[] mItems = new Item[0];

    public ListScreenList(String ident) {
        super(ident);
        mName = new InternalWidget(ident + ".name");
    }

    public InternalWidget getName() {
        return mName;
    }

    public void setItems(Item[] items) {
        mItems = items.clone();
    }

    public Item[] getItems() {
        return mItems.clone();
    }
}
