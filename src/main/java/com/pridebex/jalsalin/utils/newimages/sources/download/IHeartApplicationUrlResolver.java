/*
 * Static overloads map API objects to the catalog resource their logo is found by. An episode and
 * a talk show both map to a Show resource, so an episode's logo resolves through its show's id.
 * Custom and talk stations pick the resource from their kind and return null when no kind matches,
 * so callers must handle a null result.
 */
package com.pridebex.jalsalin.utils.newimages.sources.download;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.BaseResource;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.CatalogResource;

/**
 * This is a series of methods for obtaining an image resource for various api objects.
 *
 */
public class IHeartApplicationUrlResolver {


    public static BaseResource logoFor(Episode episode) {
        return new CatalogResource.Show(episode.getShowId());
    }

    public static BaseResource logoFor(LiveStation station) {
        return new CatalogResource.Live(station.getId());
    }

    public static BaseResource logoFor(CustomStation customStation) {
        // Artist and Track stations use their seed ids, while Mood and Genre stations both resolve
        // through the featured station id; every other station type yields null.
        if (customStation.getStationType().equals(CustomStation.KnownType.Artist)) {
            return new CatalogResource.Artist(customStation.getArtistSeedId());
        } else if (customStation.getStationType().equals(CustomStation.KnownType.Track)) {
            return new CatalogResource.Track(customStation.getSongSeedId());
        } else if (customStation.getStationType().equals(CustomStation.KnownType.Mood) || customStation.getStationType().equals(CustomStation.KnownType.Genre)) {
            return new CatalogResource.Featured(customStation.getFeaturedStationId());
        } else {
            return null;
        }
    }

    public static BaseResource logoFor(TalkShow show) {
        return new CatalogResource.Show(show.getId());
    }

    public static BaseResource logoFor(TalkStation station) {
        // A theme seed takes precedence over a show seed
        if (station.isThemeStation()) {
            // This branch is checked first, so a station reporting both a theme and a show seed
            // gets the theme's logo.
            return new CatalogResource.Theme(station.getSeedTheme());
        } else if (station.isShowStation()) {
            return new CatalogResource.Show(station.getSeedShow());
        } else {
            return null;
        }

    }

}
