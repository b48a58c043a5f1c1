/*
 * Maps each toolbar slot name to the integer slot index it occupies. Several ID5 aliases reuse
 * indexes of other constants, for example FAVORITE_BUTTON_POSITION_ID5 and BLANK_BUTTON_POSITION
 * both give 3, so getPosition alone cannot tell them apart.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button;

// Class that defines the position of the toolbar buttons in the toolbar
public enum ToolbarButtonPosition {
    RECENTS_FAVS_BUTTON_POSITION(0),
    FOR_YOU_BUTTON_POSITION(1),
    SEARCH_BUTTON_POSITION(2),
    BLANK_BUTTON_POSITION(3),
    FAVORITE_BUTTON_POSITION(4),
    THUMBS_UP_BUTTON_POSITION(5),
    THUMBS_DOWN_BUTTON_POSITION(6),
    NEXT_BUTTON_POSITION(7),

    // aliases for player buttons in id5
    FAVORITE_BUTTON_POSITION_ID5(3),
    THUMBS_UP_BUTTON_POSITION_ID5(4),
    THUMBS_DOWN_BUTTON_POSITION_ID5(5),
    ID5_CURRENT_TRACK_POSITION(10),
    ID5_NEXT_BUTTON_POSITION(11);

    public static final int PLAYER_OFFSET = 10;
    public static final int MAX_NUMBER_OF_TOOLBAR_BUTTONS = 8;
    public static final int MAX_NUMBER_OF_PLAYER_BUTTONS = 2;
    public static final int MAX_NUMBER_OF_PLAYER_BUTTONS_ANONYMOUS = 2;

    private final int mPos;

    private ToolbarButtonPosition(int pos) {
        // Rejects any index of 20 or more when the enum is first initialised, so adding such a
        // constant makes the whole enum fail to load.
        if (pos >= 20) {
            throw new IllegalArgumentException("Position : " + pos + " is out of max number of buttons allowed : " + 8);
        }
        mPos = pos;
    }

    public int getPosition() {
        return mPos;
    }
}
