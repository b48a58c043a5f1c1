/*
 * Defines how app objects are turned into outbound payloads. Every getter is generic in T, so the
 * implementation chooses the representation (FormatterUtil builds JSONObject), and the caller's
 * assignment fixes T without a compile-time check. The append methods return nothing and take
 * station models, a radio type and an image type.
 */
package com.pridebex.jalsalin.connectapi.core;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.LiveStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.http.retrofit.history.entity.StationEvent;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.podcast.data.PodcastItem;

import java.util.List;

public interface GenericFormatter {
    public <T> T getTalkCategory(Card card);

    public <T> T getTalkShow(Card card);

    public <T> T getTalkShow(PodcastItem podcastItem);

    public <T> T getEpisode(Episode episode);

    public <T> T getMetaData(MetaData metaData);

    public <T> T getCustomTalkStation(PlaybackSourcePlayable offlineSourceCustomStation);

    /**
     * Overloaded by source. FormatterUtil returns null for a null LiveStation but an empty object
     * for a null StationEvent.
     */
    public <T> T getLiveStation(LiveStation liveStation);

    public <T> T getLiveStation(StationEvent liveStation);


    /**
     * Builders for play, preset and remove-favourite commands, keyed by content id and type or by
     * preset index.
     */
    public <T> T getPlayCommand(String contentId, String contentType);
    public <T> T getSetPresetCommand(int index);
    public <T> T getRemoveFavoriteCommand(String contentId, String contentType);


    /**
     * Two-part image request; the three-argument form at the end of the interface adds an image
     * subtype.
     */
    public <T> T getImageCommand(String contentId, String contentType);

    public <T> T getCustomStation(CustomStation customStation);

    public <T> T getCustomStation(StationEvent customStation);

    public <T> T getArtistRadioStation(GenreV2 artist);

    public <T> T getSong(Song song);

    public <T> T getFeaturedRadio(final FeaturedStation station);

    public <T> T getCreateCustomStationCommand(String trackId, String seedType, boolean createStationAndAutoPlay);

    public <T> T getCreateTalkStationCommand(String contentId, boolean createStationAndAutoPlay);

    public <T> T getFeaturedGenre(Genre genre);

    public <T> T getFeaturedArtist(Artist artist);

    public <T> T getFeaturedArtist(RecommendationItem item);

    public <T> T getRecommendationList(List<RecommendationItem> list);

    public <T> T getStationList(List<Station> list);
    public <T> T getFavoriteStations(List<Station> stations);
    /**
     * Here the parameters are named radioType and imageType, while FormatterUtil names the same
     * positions urlPrefix and logoTag; the arguments bind by position.
     */
    public void appendRadioStation(StationModel station, String radioType, String imageType);

    public void appendRadioStationList(List<StationModel> stationModels, String radioType, String imageType);

    public void appendCityLiveStation(LiveStationModel model);

    public <T> T getImageCommand(String contentId, String contentType, String imageType);
}
