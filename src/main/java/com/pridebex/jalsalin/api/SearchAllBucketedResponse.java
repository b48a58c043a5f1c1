/*
 * Holds one bucketed search result: an optional best match plus separate lists of live stations,
 * songs, artists, talk shows, keywords and featured stations. The main constructor rejects null
 * arguments and stores frozen copies of the lists. withoutBestMatch derives a new instance in
 * which the best match is cleared and its duplicate at the head of the matching bucket is removed.
 * BestMatch records the type and id of that top hit, and BestMatchType says which bucket it
 * belongs to.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * encapsulates results from a searchAllBucketed call
 */
@Deprecated
public class SearchAllBucketedResponse implements Entity {
    private static final long serialVersionUID = 1L;
    /**
     * Empty when the reply had no usable best match. It is never null, because the main
     * constructor checks it.
     */
    private final Optional<BestMatch> mBestMatch;
    private final List<LiveStation> mLiveStations;
    private final List<Song> mSongs;
    private final List<Artist> mArtists;
    private final List<TalkShow> mTalkShows;
    private final List<SearchKeyword> mKeywords;
    private final List<FeaturedStation> mFeaturedStations;

    /**
     * Each argument goes through Validate.argNotNull before any field is set. The lists are then
     * passed through Immutability.frozenCopy, so later changes to the caller's lists are not seen
     * here.
     */
    public SearchAllBucketedResponse(Optional<BestMatch> bestMatch,
                                     List<LiveStation> liveStations,
                                     List<Song> songs,
                                     List<Artist> artists,
                                     List<TalkShow> talkShows,
                                     List<SearchKeyword> keywords,
                                     List<FeaturedStation> featuredStations
    ) {
        Validate.argNotNull(bestMatch, "bestMatch");
        Validate.argNotNull(liveStations, "liveStations");
        Validate.argNotNull(songs, "songs");
        Validate.argNotNull(artists, "artists");
        Validate.argNotNull(talkShows, "talkShows");
        Validate.argNotNull(keywords, "keywords");
        Validate.argNotNull(featuredStations, "featuredStations");
        mBestMatch = bestMatch;
        mLiveStations = Immutability.frozenCopy(liveStations);
        mSongs = Immutability.frozenCopy(songs);
        mArtists = Immutability.frozenCopy(artists);
        mTalkShows = Immutability.frozenCopy(talkShows);
        mKeywords = Immutability.frozenCopy(keywords);
        mFeaturedStations = Immutability.frozenCopy(featuredStations);
    }

    /**
     * Shares the same Optional and list instances as copy instead of copying them. It does no null
     * checks, so it relies on copy having been built by the main constructor.
     */
    public SearchAllBucketedResponse(SearchAllBucketedResponse copy) {
        mBestMatch = copy.mBestMatch;
        mLiveStations = copy.mLiveStations;
        mSongs = copy.mSongs;
        mArtists = copy.mArtists;
        mTalkShows = copy.mTalkShows;
        mKeywords = copy.mKeywords;
        mFeaturedStations = copy.mFeaturedStations;
    }

    @SuppressWarnings("PMD.ExcessiveMethodLength")
    public SearchAllBucketedResponse withoutBestMatch() {
        if (!mBestMatch.isPresent()) {
            return this;
        }
        BestMatchType bestMatchType = mBestMatch.get().getBestMatchType();
        return new SearchAllBucketedResponse(
                Optional.<BestMatch>empty(),
                dropFirstIf(bestMatchType == BestMatchType.Station, mLiveStations),
                dropFirstIf(bestMatchType == BestMatchType.Track, mSongs),
                dropFirstIf(bestMatchType == BestMatchType.Artist, mArtists),
                dropFirstIf(bestMatchType == BestMatchType.TalkShow, mTalkShows),
                dropFirstIf(bestMatchType == BestMatchType.Keyword, mKeywords),
                dropFirstIf(bestMatchType == BestMatchType.FeaturedStation, mFeaturedStations));
    }

    /**
     * Only the bucket whose type equals the best match type gets true. All the others are handed
     * back as the same instance.
     */
    private static <T> List<T> dropFirstIf(boolean shouldDrop, List<T> collection) {
        return shouldDrop ? withoutFirst(collection) : collection;
    }

    /**
     * A null or empty list is returned as is, so dropping from an empty bucket is a no-op.
     * Otherwise the result is a new unmodifiable list one shorter than the input.
     */
    private static <T> List<T> withoutFirst(List<T> collection) {
        if (collection == null || collection.size() <= 0) {
            return collection;
        }

        ArrayList<T> modifiableList = new ArrayList<>(collection);
        modifiableList.remove(0);
        return Collections.unmodifiableList(modifiableList);
    }

    public Optional<BestMatch> bestMatch() {
        return mBestMatch;
    }

    public List<LiveStation> liveStations() {
        return mLiveStations;
    }

    public List<Song> songs() {
        return mSongs;
    }

    public List<Artist> artists() {
        return mArtists;
    }

    public List<TalkShow> talkShows() {
        return mTalkShows;
    }

    public List<SearchKeyword> keywords() {
        return mKeywords;
    }

    public List<FeaturedStation> featuredStations() {
        return mFeaturedStations;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mBestMatch", mBestMatch)
                .field("mLiveStations", mLiveStations)
                .field("mSongs", mSongs)
                .field("mArtists", mArtists)
                .field("mTalkShows", mTalkShows)
                .field("mKeywords", mKeywords)
                .field("mFeaturedStations", mFeaturedStations)
                .toString();
    }

    /**
     * The id is not final and may be left null by the one-argument constructor.
     * SearchAllBucketedResponseReader creates it with the type and then calls setId.
     */
    public static final class BestMatch {
        private String mId;
        private final BestMatchType mType;

        public BestMatch(BestMatchType type) {
            mType = type;
        }

        public BestMatch(String id, BestMatchType type) {
            mId = id;
            mType = type;
        }

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        public BestMatchType getBestMatchType() {
            return mType;
        }

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .field("mId", mId)
                    .field("mType", mType)
                    .toString();
        }

    }

    /**
     * Each constant pairs with one list field; withoutBestMatch uses it to choose which list loses
     * its first element.
     */
    public enum BestMatchType {
        Station,
        Artist,
        Track,
        TalkShow,
        FeaturedStation,
        Keyword
    }
}
