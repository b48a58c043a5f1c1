/*
 * Carries the details needed to play one ad: the track id, player key, parent id, a played-from
 * code and the ads part of a stream-URL response. Every field is final and set once in the
 * constructor, so an instance is read only through its accessors, and toString lists all five
 * fields for logging.
 */
package com.pridebex.jalsalin.player.legacy.media;

import com.pridebex.jalsalin.api.GetStreamUrlResponse;
import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

public final class AdToPlay {

    private final long mTrackId;
    private final String mPlayerKey;
    private final String mParentId;
    private final int mPlayedFrom;
    private final GetStreamUrlResponse.AdsResponse mAdsResponse;

    public AdToPlay(long trackId, String playerKey,
                    String parentId, int playedFrom, GetStreamUrlResponse.AdsResponse adsResponse) {
        // The three reference arguments are checked with Validate.argNotNull; trackId and
        // playedFrom are primitives and take any value, including zero.
        Validate.argNotNull(playerKey, "playerKey");
        Validate.argNotNull(parentId, "parentId");
        Validate.argNotNull(adsResponse, "adsResponse");
        mTrackId = trackId;
        mPlayerKey = playerKey;
        mParentId = parentId;
        mPlayedFrom = playedFrom;
        mAdsResponse = adsResponse;
    }

    public long trackId() {
        return mTrackId;
    }

    public String playerKey() {
        return mPlayerKey;
    }

    public String parentId() {
        return mParentId;
    }

    public int playedFrom() {
        return mPlayedFrom;
    }

    public GetStreamUrlResponse.AdsResponse adsResponse() {
        return mAdsResponse;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mTrackId", mTrackId)
                .field("mPlayerKey", mPlayerKey)
                .field("mParentId", mParentId)
                .field("mPlayedFrom", mPlayedFrom)
                .field("mAdsResponse", mAdsResponse)
                .toString();
    }
}
