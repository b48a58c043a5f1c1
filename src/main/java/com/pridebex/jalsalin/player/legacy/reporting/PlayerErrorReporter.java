/*
 * Turns player errors into streaming reports. sendUDPForError maps the error's handleable value to
 * a MusicStreamingReport.Builder and hands it to the receiver, but only while something playable
 * is set.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManagerState;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.jalsalin.functional.Receiver;

public class PlayerErrorReporter {

    public PlayerErrorReporter(Receiver<MusicStreamingReport.Builder> onStreamReport) {
        mOnStreamReport = onStreamReport;
    }

    public void sendUDPForError(DescriptiveError<PlayerError> descriptiveError, LowLevelPlayerManagerState lowLevelState) {
        NowPlaying nowPlaying = lowLevelState.nowPlaying();
        // If none of custom, talk or a playable source is set, no report is sent.
        if (nowPlaying.getCustom() != null ||
            nowPlaying.getTalk() != null ||
            nowPlaying.getPlaybackSourcePlayable() != null) {

            // handleable() is optional, and when it is empty nothing is sent.
            descriptiveError.handleable()
                    .map(this::newStreamErrorReport)
                    .ifPresent(mOnStreamReport::receive);
        }
    }

    final MusicStreamingReport.Builder newStreamErrorReport(PlayerError playerError) {
        // Most errors give type "f" with a short description. PLAYER_TIMED_OUT gives "b" with a
        // null description, and errors not listed give "f" with "unknown".
        switch (playerError) {
            case RADIO_OUT_OF_TRACKS:
                return newStreamErrorReport("f", "notrack");
            case INVALID_URL:
                return newStreamErrorReport("f", "invalid_url");
            case CANT_GET_SOURCE:
                return newStreamErrorReport("f", "cant_get_source");
            case PLAYER_TIMED_OUT:
                return newStreamErrorReport("b", null);
            case USER_LOGGED_OUT:
                return newStreamErrorReport("f", "logged_out");
            default:
                return newStreamErrorReport("f", "unknown");
        }
    }

    private MusicStreamingReport.Builder newStreamErrorReport(String type, String description) {
        return new MusicStreamingReport.Builder(type)
                .eventDescription(description);
    }

    private final Receiver<MusicStreamingReport.Builder> mOnStreamReport;
}
