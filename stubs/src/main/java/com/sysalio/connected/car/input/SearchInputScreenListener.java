package com.sysalio.connected.car.input;

import com.sysalio.connected.car.ScreenListener;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the app's side of the speller (search input) screen.
 */
public interface SearchInputScreenListener extends ScreenListener {
    void onSuggestionSelected(int index);

    void onInput(String text);
}
