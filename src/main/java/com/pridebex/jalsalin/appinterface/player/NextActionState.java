package com.pridebex.jalsalin.appinterface.player;

/**
 * Next acts as either scan or skip, depending on which enabled value is returned.
 */
public enum NextActionState {
    ENABLED_FOR_SCAN,
    ENABLED_FOR_SKIP,
    DISABLED,
    NONE /*means next action button should not be shown */
}
