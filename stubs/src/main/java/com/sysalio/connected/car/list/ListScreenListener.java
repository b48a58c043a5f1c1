package com.sysalio.connected.car.list;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.widget.Item;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the app's side of a list screen.
 */
public interface ListScreenListener extends ScreenListener {
    void onItemClick(int section, int position, Item item);
}
