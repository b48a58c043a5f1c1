package com.sysalio.connected.car.widget;

import com.sysalio.connected.car.ScreenListener;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * a widget the user can pick. Its screen listener is the
 * screen the car opens when it is picked.
 */
public interface Clickable {
    ScreenListener getScreenListener();

    void setScreenListener(ScreenListener screenListener);

    Object getData();

    void setData(Object data);

    void setFocus();
}
