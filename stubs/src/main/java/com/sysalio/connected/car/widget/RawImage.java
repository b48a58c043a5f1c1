package com.sysalio.connected.car.widget;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * an image widget (PNG bytes).
 */
public interface RawImage extends Clickable {
    void setImage(byte[] icon);

    void setVisible(boolean visible);
}
