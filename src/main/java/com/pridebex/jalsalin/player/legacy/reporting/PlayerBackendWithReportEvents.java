/*
 * Extends the player backend contract with access to a ReportBackendEvents object.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackend;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.ReportBackendEvents;

public interface PlayerBackendWithReportEvents extends PlayerBackend {
    ReportBackendEvents reportEvents();
}
