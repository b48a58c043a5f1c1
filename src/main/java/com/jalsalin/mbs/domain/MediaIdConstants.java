package com.jalsalin.mbs.domain;

import android.net.Uri;

/**
 * Bases of the media ids this service hands to its clients. Every id has the authority "mbs", which
 * MediaIdMatcher matches on; the first path segment says whether an id is browsed, played or names
 * the porch view.
 */
public interface MediaIdConstants {
    Uri BASE_URI = Uri.parse("media://mbs");
    Uri BASE_BROWSE_URI = BASE_URI.buildUpon().appendPath("browse").build();
    Uri BASE_PLAY_URI = BASE_URI.buildUpon().appendPath("play").build();
    Uri BASE_PLAYER_ALERT_URI = BASE_URI.buildUpon().appendPath("player_alert").build();
    Uri BASE_PORCH_VIEW_URI = BASE_URI.buildUpon().appendPath("porch").build();
}
