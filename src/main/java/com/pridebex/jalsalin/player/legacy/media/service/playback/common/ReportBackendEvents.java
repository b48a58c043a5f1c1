/*
 * Exposes a single observable channel for reporting observers, kept apart from
 * PlayerBackendEvents.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.common;

import com.pridebex.jalsalin.player.listeners.ReportingPlayerObserver;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public interface ReportBackendEvents {
    Subscription<ReportingPlayerObserver> reportingPlayer();
}
