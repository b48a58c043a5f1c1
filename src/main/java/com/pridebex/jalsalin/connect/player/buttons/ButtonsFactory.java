/*
 * Creates a button row for each station type within one parent view.
 */
package com.pridebex.jalsalin.connect.player.buttons;

import android.view.ViewGroup;

public interface ButtonsFactory {
    Buttons createLiveStationButtons(ViewGroup parent);
    Buttons createCustomStationButtons(ViewGroup parent);
    Buttons createTalkStationButtons(ViewGroup parent);
}
