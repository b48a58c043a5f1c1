package com.sysalio.connected.car.widget;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * a text widget.
 */
public interface Label extends Clickable {
    void setText(String text);

    void setVisible(boolean visible);
}
