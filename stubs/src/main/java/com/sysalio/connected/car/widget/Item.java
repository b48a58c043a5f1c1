package com.sysalio.connected.car.widget;

import com.sysalio.connected.car.internal.widget.InternalWidget;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * one row of a list. Its screen listener is the screen
 * the car opens when the row is picked.
 */
public class Item extends InternalWidget {
    public Item(String ident) {
        super(ident);
    }
}
