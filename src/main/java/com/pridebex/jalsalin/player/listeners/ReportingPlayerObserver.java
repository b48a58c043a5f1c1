/*
 * Declares callbacks for a start, given a position and reporting id, and for completion.
 */
package com.pridebex.jalsalin.player.listeners;

public interface ReportingPlayerObserver {
    void onStart(long startPosition, String reportingId);
    void onComplete();
}
