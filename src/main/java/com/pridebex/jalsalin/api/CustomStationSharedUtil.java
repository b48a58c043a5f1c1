/*
 * Classifies Favorites stations. A station counts as shared only when it is a Favorites station
 * whose nonzero profile seed id differs from the signed-in user's profile id. A null station is
 * never treated as Favorites or as shared.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.ApplicationManager;

public final class CustomStationSharedUtil {

    public static boolean isFavoritesRadioShared(final CustomStation station) {
        if(station == null) {
            return false;
        }
        final long userProfileId = Long.parseLong(ApplicationManager.instance().user().profileId());
        final boolean isMyProfileFavorites = userProfileId == station.getProfileSeedId(); //If the profile ID is mine, then don't treat as a shared profile.
        return isFavoritesRadio(station) && station.getProfileSeedId() != 0 && !isMyProfileFavorites;
    }

    public static boolean isFavoritesRadio(final CustomStation station) {
        return station != null && CustomStation.KnownType.Favorites.equals(station.getStationType());
    }

}
