/*
 * Contract for reporting an error with a title and message.
 */
package com.pridebex.jalsalin.media.service;

public interface ErrorStatsReporter {
    public void report(String title, String message);
}
