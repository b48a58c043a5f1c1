package com.sysalio.connected.car.list.widget;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * a list row with an icon and two lines of text.
 */
public class DualLineIconTextItem extends SingleLineIconTextItem {
    private String mLine2;

    public DualLineIconTextItem(String ident) {
        super(ident);
    }

    public void setLine2(String line2) {
        mLine2 = line2;
    }

    public String getLine2() {
        return mLine2;
    }
}
