/*
 * Holds the per-category result lists of a search reply. It is read through
 * RawSearchResponse.results and consumed by SearchResponse.from. Nothing here converts or
 * validates data, and no field has an initializer, so any list the body does not set stays null.
 */
package com.pridebex.jalsalin.search;

import com.pridebex.jalsalin.search.data.AlbumSearch;
import com.pridebex.jalsalin.search.data.ArtistSearch;
import com.pridebex.jalsalin.search.data.FeaturedStationSearch;
import com.pridebex.jalsalin.search.data.KeywordSearch;
import com.pridebex.jalsalin.search.data.LiveStationSearch;
import com.pridebex.jalsalin.search.data.PlaylistSearch;
import com.pridebex.jalsalin.search.data.PodcastSearch;
import com.pridebex.jalsalin.search.data.TalkShowSearch;
import com.pridebex.jalsalin.search.data.TrackSearch;

import java.util.List;

public class SearchAllResponse {

    public List<ArtistSearch> artists;

    public List<LiveStationSearch> stations;

    public List<TrackSearch> tracks;

    public List<KeywordSearch> keywords;

    public List<AlbumSearch> albums;

    public List<PodcastSearch> podcasts;

    public List<PlaylistSearch> playlists;

    public List<FeaturedStationSearch> featuredStations;

    public List<TalkShowSearch> talkShows;

}
