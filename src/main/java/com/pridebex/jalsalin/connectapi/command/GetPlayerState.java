/*
 * Builds a snapshot of the player state at once, returning the full response from execute rather
 * than a pending one. The snapshot contains the current song, the current custom or live station,
 * the thumb state, the metadata, scan availability and the playing flag. Flags are written as the
 * strings "true" and "false". If a custom station and a live station are both set, only the custom
 * station is reported. A JSONException while building the snapshot gives the command-failed
 * status.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbState;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPlayerState extends BaseAPICommand {

    private CommandResponse mResponse;

//=============================================================================
// Execute
//=============================================================================

    @Override
    public GenericResponse execute() {
        mResponse = new CommandResponse();

        PlayerStateProvider mPlayer = singletonManager.getPlayerStateProvider();

        JSONObject root = new JSONObject();
        JSONObject state = new JSONObject();

        Track currentTrack = mPlayer.currentTrack();
        CustomStation currentRadio = mPlayer.currentRadio();
        LiveStation currentLiveStation = mPlayer.currentLiveStation();
        boolean hasSkip = mPlayer.hasScanAvailable();
        boolean isPlaying = singletonManager.getPlayProvider().isPlaying();
        MetaData metaData = singletonManager.getPlayerMetadataProvider().getMetadata();

        Song currentSong = null;
        try {
            // The song is optional on a track. It is formatted only when present, and its presence
            // later decides whether custom-station thumbs are reported.
            if (currentTrack != null && currentTrack.getSong().isPresent()) {
                currentSong = currentTrack.getSong().get();
                state.put("track", formatter.getSong(currentSong));
            }
            if (currentRadio != null) {
                JSONObject curRadObj = (JSONObject) formatter.getCustomStation(currentRadio);
                // Changes the formatted object in place before it is stored, so the reply shows
                // the name with "Radio" added.
                this.appendRadio(curRadObj);
                state.put("customStation", curRadObj);

                //  Thumb States
                if (currentSong != null) {
                    // The thumb codes are "2" for down, "1" for up and "0" for neither. They are
                    // reported only when a song is playing on a custom station.
                    boolean isThumbedDown = singletonManager.getThumbProvider().getThumbState() == ThumbState.THUMBED_DOWN;
                    boolean isThumbedUp = singletonManager.getThumbProvider().getThumbState() == ThumbState.THUMBED_UP;

                    String thumbState = "0";
                    if (isThumbedDown) {
                        thumbState = "2";
                    } else if (isThumbedUp) {
                        thumbState = "1";
                    }

                    state.put("thumbsState", thumbState);
                    state.put("thumbsStateEnabled", "true");
                }
            } else if (currentLiveStation != null) {
                JSONObject curRadObj = (JSONObject) formatter.getLiveStation(currentLiveStation);
                state.put("liveStation", curRadObj);

                //  Thumb States
                if (metaData != null) {
                    // Live stations always report state "0". Thumbs are enabled only when the
                    // metadata carries a positive song id; with no metadata, neither thumb field
                    // is written.
                    if (metaData.getSongId() > 0) {
                        state.put("thumbsStateEnabled", "true");
                        state.put("thumbsState", "0");
                    } else {
                        state.put("thumbsStateEnabled", "false");
                        state.put("thumbsState", "0");
                    }
                }
            }

            if (metaData != null) {
                state.put("metaData", metaData.toJSON());
            }

            // Both values are always written, as the strings "true" or "false".
            state.put("hasScanAvailable", String.valueOf(hasSkip));
            state.put("isPlaying", String.valueOf(isPlaying));


            root.put("state", state);
            root.put("errors", JSONObject.NULL);
            root.put("ihrcp", apiVersion);

        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in GetPlayerStateCommand#execute()");
            return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
        }

        return mResponse.setResponse(root);
    }

    /**
     * Adds " Radio" unless the name already ends with "Radio", ignoring case and trailing
     * whitespace. For example, "Jazz" becomes "Jazz Radio" and "Rock radio  " is left alone.
     * "Radio Hits" becomes "Radio Hits Radio", because only a match at the end counts. A
     * JSONException is logged, and the name is then left as it is.
     */
    private void appendRadio(JSONObject radio) {

        // Append radio to station name if it doesn't have it already
        if (radio != null && radio.has("name")) {
            try {
                Pattern p = Pattern.compile("Radio\\s*?$", Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(radio.getString("name"));
                if (!m.find()) {
                    radio.put("name", radio.getString("name") + " Radio");
                }
            } catch (JSONException e) {
                Log.e(appLayer.getLogTag(), "JSONException in GetPlayerState#appendRadio()", e);
            }
        }
    }

}
