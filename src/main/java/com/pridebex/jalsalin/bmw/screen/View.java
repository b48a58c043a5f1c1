package com.pridebex.jalsalin.bmw.screen;

/**
 * Base interface for all views.
 */
public interface View {

    /**
     * Called when the car screen is entered.
     */
    void onEnter();

    /**
     * Called when the car screen is left.
     */
    void onExit();
}
