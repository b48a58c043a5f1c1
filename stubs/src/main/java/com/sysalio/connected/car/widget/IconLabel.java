package com.sysalio.connected.car.widget;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * a text widget with an icon (PNG bytes).
 */
public interface IconLabel extends Label {
    void setImage(byte[] icon);
}
