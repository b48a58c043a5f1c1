/*
 * Describes a track source for radio-style queries: how many tracks to ask for and an asynchronous
 * request whose result is either a typed error or the loaded tracks.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading;

import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.track.Track;
import com.jalsalin.functional.Either;

import java.util.List;

import rx.Single;

public interface LoadingTraits<RadioType> {

    enum LoadingError {
        UserIsLoggedOut, OutOfTracks
    }

    /**
     * Emits one value; a failure reason such as being logged out travels as the error side rather
     * than as a stream error.
     */
    Single<Either<DescriptiveError<LoadingError>, List<Track>>> request(RadioType query);

    int numberOfTracksToRequest();
}
