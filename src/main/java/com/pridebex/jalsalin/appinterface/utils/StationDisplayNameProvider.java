/*
 * Contract for turning items into display strings, with one getName overload per item type. The
 * caller's static argument type picks the overload at compile time. For the Optional<Episode>
 * overload, implementations decide what an absent episode is named.
 */
package com.pridebex.jalsalin.appinterface.utils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.podcast.data.PodcastItem;

public interface StationDisplayNameProvider {
    String getName(Station station);

    String getName(FeaturedStation featuredStation);

    String getName(TalkShow talkShow);

    String getName(Artist artist);

    String getName(RecommendationItem recommendationItem);

    String getName(Card card);

    String getName(PodcastItem podcastItem);

    String getName(Optional<Episode> episode);
}
