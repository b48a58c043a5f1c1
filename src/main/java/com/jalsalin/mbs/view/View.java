package com.jalsalin.mbs.view;

/**
 * A view for the MBS - Is responsible of building the List of item that the MBS will send.
 */
public interface View {

    /**
     * @return the unique identifier of the view, should be the same as the query mediaId that the
     * view represent
     */
    String getId();

    /**
     * Notify the view that he is now visible on screen.
     */
    void onEnter();

    /**
     * Notify the view that he is no longer visible on screen
     */
    void onExit();
}
