/*
 * Reports what the player is on and how far into it. execute reads the current track and episode
 * from the player state provider and fills the response synchronously with a song, an episode or
 * an error status. Successful responses also carry the elapsed seconds and the current system time
 * in seconds, so both use the same unit.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.EpisodeModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.SongModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.player.track.Track;

public class GetPlayerElapsedTime extends V2APICommand {

    @Override
    public GenericResponse execute() {
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterPlayerElapsedTime();
            }

            @Override
            public void transform() {
            }
        };

        PlayerStateProvider playerStateProvider = singletonManager.getPlayerStateProvider();

        Track currentTrack = playerStateProvider.currentTrack();
        Episode currentEpisode = playerStateProvider.currentEpisode();
        // Whole seconds since the epoch; for example 5,500 ms gives 5.
        Long currentTime = System.currentTimeMillis() / 1000;

        // The SDIN check comes first, so those profiles get the command-missing status even while
        // something is playing.
        if (appLayer.getProfile().getProfileType() == GenericProfile.ProfileType.SDIN) {
            // SDIN profiles don't support this command
            responseModel.setStatus(StatusManager.getCommandMissingError());
        } else if (currentTrack == null || !currentTrack.getSong().isPresent()) {
                // A song takes priority, and an episode is reported only when there is no track or
                // the track has no song.
                if (currentEpisode != null) {
					EpisodeModel mEpisode = (EpisodeModel) formatter.getEpisode(currentEpisode);
                    responseModel.setEpisode(mEpisode);
                    long elapsedTime = getElapsedTime(playerStateProvider);
                    responseModel.setElapsedTime(elapsedTime);
                    responseModel.setSystemTime(currentTime);
                    responseModel.setStatus(StatusManager.getSuccessfulStatus());
                } else {
                    // Neither a song nor an episode is playing, so report
                    // that the elapsed time is not available
                    responseModel.setStatus(StatusManager.getElapsedTimeNotAvailable());
                }
            }else {
                // isPresent was checked in the condition above, so get cannot be called on an
                // empty value here.
                Song currentSong = currentTrack.getSong().get();
                SongModel mSong = (SongModel) formatter.getSong(currentSong);
                long elapsedTime = getElapsedTime(playerStateProvider);
                responseModel.setTrack(mSong);
                responseModel.setElapsedTime(elapsedTime);
                responseModel.setSystemTime(currentTime);
                responseModel.setStatus(StatusManager.getSuccessfulStatus());
            }

        commandResponse.setResponse(responseModel);
        return commandResponse;
        }

    // Returns the current track position in seconds, or 0 if there is none
    private long getElapsedTime(PlayerStateProvider playerStateProvider) {
        // Positions of zero or below report 0; otherwise the millisecond position is divided by
        // 1000, so 125000 gives 125.
        if (singletonManager.getPlayerProgressProvider().getProgress().getTrackPositionInMillis() > 0) {
            Math.round(singletonManager.getPlayerProgressProvider().getProgress().getTrackPositionInMillis() / 1000);
            return Math.round(singletonManager.getPlayerProgressProvider().getProgress().getTrackPositionInMillis() / 1000);
        }
        return 0;
    }
}
