/*
 * Maps CustomStation types to PlaylistStationType, returning null for any type it does not cover.
 */
package com.pridebex.jalsalin.http;

import com.pridebex.jalsalin.api.CustomStation;

/**
 * Adapts enum of CustomStation types to enum used to talk to internal playlist logic
 *
 * @see {@link PlaylistStationType}
 */

public class PlaylistTypeAdapter {

    public PlaylistStationType adapt(CustomStation.KnownType type) {
        switch (type) {
            // Genre and Mood both map to FEATURED, so these two cannot be told apart after
            // adapting. Any other known type returns null.
            case Genre:
                return PlaylistStationType.FEATURED;
            case Mood:
                return PlaylistStationType.FEATURED;
            case Artist:
                return PlaylistStationType.ARTIST;
            case Favorites:
                return PlaylistStationType.FAVORITE;
            case Collection:
                return PlaylistStationType.COLLECTION;
            default:
                return null;
        }
    }

    public PlaylistStationType adapt(CustomStation.Type type) {
        // A null or unknown Type fails the instanceof test and yields null without reaching the
        // switch.
        if (type instanceof CustomStation.KnownType) {
            return adapt((CustomStation.KnownType) type);
        } else {
            return null;
        }
    }
}
