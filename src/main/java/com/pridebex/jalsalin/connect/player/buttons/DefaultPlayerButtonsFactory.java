/*
 * Default factory that builds the live, custom and talk button rows; it is declared abstract, so
 * it is used only through a subclass.
 */
package com.pridebex.jalsalin.connect.player.buttons;

import android.view.ViewGroup;

public abstract class DefaultPlayerButtonsFactory implements ButtonsFactory {
    @Override
    public Buttons createLiveStationButtons(ViewGroup parent) {
        return new LiveStationButtons(parent);
    }

    @Override
    public Buttons createCustomStationButtons(ViewGroup parent) {
        return new CustomStationButtons(parent);
    }

    @Override
    public Buttons createTalkStationButtons(ViewGroup parent) {
        return new TalkStationButtons(parent);
    }
}
