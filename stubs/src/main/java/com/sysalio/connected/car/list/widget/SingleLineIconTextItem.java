package com.sysalio.connected.car.list.widget;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * a list row with an icon and one line of text.
 */
public class SingleLineIconTextItem extends SingleLineTextItem {
    private byte[] mIcon;

    public SingleLineIconTextItem(String ident) {
        super(ident);
    }

    public void setIcon(byte[] icon) {
        mIcon = icon;
    }

    public byte[] getIcon() {
        return mIcon;
    }
}
