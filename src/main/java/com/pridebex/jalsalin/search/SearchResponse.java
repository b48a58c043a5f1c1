/*
 * Turns a raw search reply into one value object holding an optional best match and nine typed
 * result lists, one per kind of hit. The static factory from is the usual way in. It checks the
 * raw reply and its results block, wraps the nullable best match in an Optional, passes each raw
 * list through emptyListIfNull and hands them all to the constructor. The constructor checks every
 * argument for null, keeps the Optional as given and stores each list through
 * Immutability.frozenCopy. The getters then return the stored objects with no further work.
 */
package com.pridebex.jalsalin.search;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.search.data.AlbumSearch;
import com.pridebex.jalsalin.search.data.ArtistSearch;
import com.pridebex.jalsalin.search.data.BestMatchSearch;
import com.pridebex.jalsalin.search.data.FeaturedStationSearch;
import com.pridebex.jalsalin.search.data.KeywordSearch;
import com.pridebex.jalsalin.search.data.LiveStationSearch;
import com.pridebex.jalsalin.search.data.PlaylistSearch;
import com.pridebex.jalsalin.search.data.PodcastSearch;
import com.pridebex.jalsalin.search.data.TalkShowSearch;
import com.pridebex.jalsalin.search.data.TrackSearch;
import com.pridebex.jalsalin.utils.CollectionsUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.List;

public class SearchResponse {

    /**
     * Holds an empty Optional, never null, when the raw reply carried no bestMatch.
     */
    @NonNull
    private final Optional<BestMatchSearch> mBestMatch;

    @NonNull
    private final List<KeywordSearch> mKeywords;

    /**
     * Filled from the raw stations list, not from a field named liveStations.
     */
    @NonNull
    private final List<LiveStationSearch> mLiveStations;

    @NonNull
    private final List<ArtistSearch> mArtists;

    @NonNull
    private final List<TrackSearch> mTracks;

    @NonNull
    private final List<AlbumSearch> mAlbums;

    @NonNull
    private final List<PlaylistSearch> mPlaylists;

    @NonNull
    private final List<PodcastSearch> mPodcasts;

    @NonNull
    private final List<TalkShowSearch> mTalkShows;

    @NonNull
    private final List<FeaturedStationSearch> mFeaturedStations;

    /**
     * Reads only bestMatch and results from the raw reply. For example, a reply whose bestMatch
     * and tracks are null but whose results block is present yields an empty bestMatch() and a
     * tracks list taken from emptyListIfNull(null). A null results block is refused by the second
     * check.
     */
    @NonNull
    public static SearchResponse from(@NonNull RawSearchResponse rawSearchResponse) {
        Validate.argNotNull(rawSearchResponse, "rawSearchResponse");
        // Must follow the first check, because reading results from a null reply would fail before
        // any argument check could report it; the name reported here is searchAllResponse, not
        // results.
        Validate.argNotNull(rawSearchResponse.results, "searchAllResponse");
        final SearchAllResponse searchAllResponse = rawSearchResponse.results;
        // Argument order must match the constructor exactly: stations fill the liveStations slot,
        // and albums come before playlists, unlike the getter order below.
        return new SearchResponse(
                Optional.ofNullable(rawSearchResponse.bestMatch),
                CollectionsUtils.emptyListIfNull(searchAllResponse.keywords),
                CollectionsUtils.emptyListIfNull(searchAllResponse.stations),
                CollectionsUtils.emptyListIfNull(searchAllResponse.artists),
                CollectionsUtils.emptyListIfNull(searchAllResponse.tracks),
                CollectionsUtils.emptyListIfNull(searchAllResponse.albums),
                CollectionsUtils.emptyListIfNull(searchAllResponse.playlists),
                CollectionsUtils.emptyListIfNull(searchAllResponse.podcasts),
                CollectionsUtils.emptyListIfNull(searchAllResponse.talkShows),
                CollectionsUtils.emptyListIfNull(searchAllResponse.featuredStations)
        );
    }

    /**
     * Public so tests can build a response without a raw reply; all ten arguments must be
     * non-null, with an empty Optional or list standing for no hits.
     */
    @VisibleForTesting
    public SearchResponse(@NonNull Optional<BestMatchSearch> bestMatch,
                          @NonNull List<KeywordSearch> keywords,
                          @NonNull List<LiveStationSearch> liveStations,
                          @NonNull List<ArtistSearch> artists,
                          @NonNull List<TrackSearch> tracks,
                          @NonNull List<AlbumSearch> albums,
                          @NonNull List<PlaylistSearch> playlists,
                          @NonNull List<PodcastSearch> podcasts,
                          @NonNull List<TalkShowSearch> talkShows,
                          @NonNull List<FeaturedStationSearch> featuredStations) {
        Validate.argNotNull(bestMatch, "bestMatch");
        Validate.argNotNull(keywords, "keywords");
        Validate.argNotNull(liveStations, "liveStations");
        Validate.argNotNull(artists, "artists");
        Validate.argNotNull(tracks, "tracks");
        Validate.argNotNull(albums, "albums");
        Validate.argNotNull(playlists, "playlists");
        Validate.argNotNull(podcasts, "podcasts");
        Validate.argNotNull(talkShows, "talkShows");
        Validate.argNotNull(featuredStations, "featuredStations");
        // The Optional is stored as given, while each list goes through frozenCopy, so the getters
        // return what frozenCopy produced rather than the list the caller passed.
        mBestMatch = bestMatch;
        mKeywords = Immutability.frozenCopy(keywords);
        mLiveStations = Immutability.frozenCopy(liveStations);
        mArtists = Immutability.frozenCopy(artists);
        mTracks = Immutability.frozenCopy(tracks);
        mAlbums = Immutability.frozenCopy(albums);
        mPlaylists = Immutability.frozenCopy(playlists);
        mPodcasts = Immutability.frozenCopy(podcasts);
        mTalkShows = Immutability.frozenCopy(talkShows);
        mFeaturedStations = Immutability.frozenCopy(featuredStations);
    }

    @NonNull
    public Optional<BestMatchSearch> bestMatch() {
        return mBestMatch;
    }

    @NonNull
    public List<KeywordSearch> keywords() {
        return mKeywords;
    }

    @NonNull
    public List<LiveStationSearch> liveStations() {
        return mLiveStations;
    }

    @NonNull
    public List<ArtistSearch> artists() {
        return mArtists;
    }

    @NonNull
    public List<TrackSearch> tracks() {
        return mTracks;
    }

    @NonNull
    public List<PlaylistSearch> playlists() {
        return mPlaylists;
    }

    @NonNull
    public List<PodcastSearch> podcasts() {
        return mPodcasts;
    }

    @NonNull
    public List<AlbumSearch> albums() {
        return mAlbums;
    }

    @NonNull
    public List<TalkShowSearch> talkShows() {
        return mTalkShows;
    }

    @NonNull
    public List<FeaturedStationSearch> featuredStations() {
        return mFeaturedStations;
    }
}
