package com.sysalio.connected.car.list.widget;

import com.sysalio.connected.car.widget.Item;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * a list row with one line of text.
 */
public class SingleLineTextItem extends Item {
    private String mLine;

    public SingleLineTextItem(String ident) {
        super(ident);
    }

    public void setLine(String line) {
        mLine = line;
    }

    public String getLine() {
        return mLine;
    }
}
