/*
 * Outcome of a next action: success, or one of three failure reasons.
 */
package com.pridebex.jalsalin.appinterface.player;

public enum NextResult {
    SUCCESS,
    FAILED_STATION,
    FAILED_DAY,
    FAILED_NO_DATA
}
