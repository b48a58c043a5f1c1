/*
 * The availability states that media can report.
 */
package com.pridebex.jalsalin.player.legacy.media.service.sources;

public enum MediaAvailability {
    Available,
    NotAvailable
}
