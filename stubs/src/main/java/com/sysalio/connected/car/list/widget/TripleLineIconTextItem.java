package com.sysalio.connected.car.list.widget;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * a list row with an icon and three lines of text.
 */
public class TripleLineIconTextItem extends DualLineIconTextItem {
    private String mLine3;

    public TripleLineIconTextItem(String ident) {
        super(ident);
    }

    public void setLine3(String line3) {
        mLine3 = line3;
    }

    public String getLine3() {
        return mLine3;
    }
}
