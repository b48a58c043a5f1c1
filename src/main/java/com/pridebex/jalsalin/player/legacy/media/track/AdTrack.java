/*
 * Wraps a VAST ad response as a Track so an ad can be handled wherever a Track is expected. The
 * playable URL comes from the response's media file, reporting info is zeroed, and the id, song
 * and episode are fixed placeholder values.
 */
package com.pridebex.jalsalin.player.legacy.media.track;

import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.VastXMLResponse;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.player.track.TrackReportingInfo;

/**
 * Same base class as other Tracks but with {@link TrackReportingInfo#ZERO} and overridden id,
 * song and episode.
 */
public class AdTrack extends Track {

    private final VastXMLResponse mVastXMLResponse;

    public AdTrack(VastXMLResponse vastXMLResponse) {
        super(TrackReportingInfo.ZERO);
        // Stored without a null check; getUrl dereferences it later.
        mVastXMLResponse = vastXMLResponse;
    }

    public VastXMLResponse getVastXMLResponse() {
        return mVastXMLResponse;
    }

    public Class<? extends Track> trackClass() {
        // Returns the runtime class, so a subclass of AdTrack reports itself rather than AdTrack.
        return getClass();
    }

    @Override
    public long getId() {
        // Fixed at -1 for every ad, so ids cannot tell one ad track from another.
        return -1;
    }

    @Override
    public Song getSong() {
        // Callers must handle null song and episode when a track may be an ad.
        return null;
    }
    
    @Override
    public Episode getEpisode() {
        return null;
    }

	@Override
	public String toString() {
		return "AdTrack, ad: "+mVastXMLResponse;
	}

    public String getUrl() {
        return mVastXMLResponse.getMediaFile();
    }

}
