/*
 * Forwards live-radio station actions to a PlaylistService: adding and removing stations, thumbing
 * and un-thumbing tracks, and listing stations. Every call tags the request with
 * PlaylistStationType.LIVE. Each call hands the caller's AsyncCallback straight through, so
 * results arrive only through that callback.
 */
package com.pridebex.jalsalin.mystations;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.IgnoredResponse;
import com.pridebex.jalsalin.api.LiveRadioServiceResponse;
import com.pridebex.jalsalin.api.PlaylistThumbState;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.SortBy;
import com.pridebex.jalsalin.http.rest.PlaylistService;
import com.jalsalin.error.Validate;

import java.util.Collections;

/**
 * Wraps api level calls to add/remove/thumb live radio stations.
 */
public class MyLiveStationsApi {

    // Fields ================================================================================

    private final PlaylistService mPlaylistService;

    // Public ================================================================================

    public MyLiveStationsApi( PlaylistService playlistService ) {
        // Rejects a null service up front, because every method dereferences it without checking.
        Validate.argNotNull( playlistService, "playlistService" );
        
        mPlaylistService = playlistService;
    }

    public void addLiveRadio( String profileId, String stationId, String stationName, AsyncCallback<IgnoredResponse> callback ) {
        // stationId must parse as a long: "42" becomes 42L, while a non-numeric id throws
        // NumberFormatException before the service is reached. The Optional holds false rather
        // than being empty, and an empty string list goes with it.
        mPlaylistService.addContent( profileId, PlaylistStationType.LIVE, Long.parseLong(stationId), stationName, Optional.ofNullable(false), Collections.<String>emptyList(), callback );
    }

    public void removeLiveRadio( String profileId, String stationId, AsyncCallback<GenericStatusResponse> callback ) {
        // Unlike addLiveRadio, the id is passed on as a String without parsing, so no
        // NumberFormatException can come from here.
        mPlaylistService.deleteStation( profileId, PlaylistStationType.LIVE, stationId, callback );
    }

    public void liveThumbsTrack( String profileId, String bucketId, long trackId, boolean isThumbUp,
            String reason, int timeListened, AsyncCallback<GenericStatusResponse> callback ) {

        PlaylistThumbState thumbState = null;
        
        // The boolean maps to exactly one of two states with no neutral value; clearing a thumb
        // goes through unThumbTrack instead.
        if ( isThumbUp ) {
            thumbState = PlaylistThumbState.UP;
        } else {
            thumbState = PlaylistThumbState.DOWN;
        }
        
        mPlaylistService.thumbContent( profileId, PlaylistStationType.LIVE, bucketId, trackId, thumbState, reason, timeListened, callback );
    }

    public void unThumbTrack( String profileId, String bucketId, long trackId, AsyncCallback<GenericStatusResponse> callback ) {
        mPlaylistService.resetThumbs( profileId, PlaylistStationType.LIVE, bucketId, trackId, callback );
    }

    public void getLiveRadioAll( String profileId, AsyncCallback<LiveRadioServiceResponse> callback ) {
        // Asks for the LIVE type only, passing 0 and Integer.MAX_VALUE as the numeric bounds, no
        // sort order and an empty string list.
        mPlaylistService.getStationsByType( profileId, 0, Integer.MAX_VALUE, Collections.singleton(PlaylistStationType.LIVE), Optional.<SortBy>empty(), Collections.<String>emptyList(), callback );
    }

}
