/*
 * Builds the display name for each kind of playable item, one overload per type. The Station
 * overload picks a suffix by runtime type: custom stations use the station type adapter to choose
 * between the favorites radio suffix and the radio suffix. Featured stations and artists always
 * get the radio suffix. Talk shows, recommendations, cards, podcasts and episodes return their own
 * title or label, and a missing card title or an absent episode gives an empty string.
 */
package com.jalsalin.appinterfaceimpl.utils;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.domain.StationType;
import com.pridebex.jalsalin.appinterface.domain.StationTypeAdapter;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.jalsalin.utils.Strings;

import javax.inject.Inject;

/**
 * Names shown for stations and the content they start from. Custom stations and talk theme
 * stations are radios and get the radio suffix (a favorites station gets the favorites radio
 * suffix); live stations, talk shows and podcasts keep their own name.
 */
public class StationDisplayNameProviderImpl implements StationDisplayNameProvider {

    /**
     * Consulted only for custom stations, to tell a favorites station from other custom stations.
     */
    private final StationTypeAdapter mStationTypeAdapter;

    @Inject
    public StationDisplayNameProviderImpl(@NonNull StationTypeAdapter stationTypeAdapter) {
        mStationTypeAdapter = stationTypeAdapter;
    }

    @Override
    public String getName(Station station) {
        // instanceof is false for null, so a null station skips both branches and the final
        // station.getName() throws NullPointerException.
        if (station instanceof CustomStation) {
            final CustomStation customStation = (CustomStation) station;
            // For example, a custom station named "Mix" that the adapter maps to FAVORITES yields
            // "Mix" plus the favorites radio suffix; any other custom type yields "Mix" plus the
            // plain radio suffix.
            return customStation.getName() + (mStationTypeAdapter.adapt(customStation) == StationType.FAVORITES
                    ? Strings.getFavoritesRadioSuffix() : Strings.getRadioSuffix());
        } else if (station instanceof TalkStation) {
            final TalkStation talkStation = (TalkStation) station;
            // A talk station that is not a theme station keeps its name unchanged, because the
            // empty string is appended.
            return talkStation.getName() + (talkStation.isThemeStation() ? Strings.getRadioSuffix() : "");
        }
        return station.getName();
    }

    @Override
    public String getName(FeaturedStation featuredStation) {
        return featuredStation.getName() + Strings.getRadioSuffix();
    }

    @Override
    public String getName(TalkShow talkShow) {
        return talkShow.getTitle();
    }

    @Override
    public String getName(Artist artist) {
        return artist.getName() + Strings.getRadioSuffix();
    }

    @Override
    public String getName(RecommendationItem recommendationItem) {
        return recommendationItem.getLabel();
    }

    @Override
    public String getName(Card card) {
        // A card without a title gives an empty string rather than null.
        return card.getTitle().orElse("");
    }

    @Override
    public String getName(PodcastItem podcastItem) {
        return podcastItem.getTitle();
    }

    @Override
    public String getName(Optional<Episode> episode) {
        // An absent episode gives an empty string; a present one gives its show name.
        return episode.map(Episode::getShowName).orElse("");
    }
}
