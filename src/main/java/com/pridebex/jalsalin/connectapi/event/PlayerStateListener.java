/*
 * Player observer that turns player callbacks into async state responses, each a JSON object sent
 * through the app layer under an event name. It reads the current song, station, metadata and
 * thumbs state from the singleton manager's providers and formats them with the GenericFormatter.
 * It then adds extra fields such as thumbs state and an image command before sending. On buffering
 * start it sends a "Buffering..." placeholder, throttled per station by the shared tracker from
 * BufferingManager: a start stamps a time, an end removes it, and a real track or metadata change
 * clears every station. Image loaders are asked to refresh, and their results arrive as separate
 * responses.
 */
package com.pridebex.jalsalin.connectapi.event;

import android.content.res.Resources;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbState;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.command.component.CustomStationImage;
import com.pridebex.jalsalin.connectapi.command.component.CustomStationImagesLoaded;
import com.pridebex.jalsalin.connectapi.command.component.LiveStationImage;
import com.pridebex.jalsalin.connectapi.command.component.LiveStationImagesLoaded;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.GenericFormatter;
import com.pridebex.jalsalin.connectapi.core.IHeartCommonsFacadeInterface;
import com.pridebex.jalsalin.connectapi.core.SingletonManagerInterface;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.radios.SkipResult;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerStateListener extends DefaultPlayerObserver {
    private static String TAG = "PlayerStateListener";
    private SingletonManagerInterface mSingletonMgr;
    private AppLayerInterface appLayer;
    private IHeartCommonsFacadeInterface iheartFacade;
    private LiveStationImagesLoaded liveStationImage;
    private CustomStationImagesLoaded customStationImage;
    private GenericFormatter mFormatter;
    /**
     * Combines TAG with the app layer's own tag; set at the end of the constructor.
     */
    private String logTag;

    public PlayerStateListener(
            SingletonManagerInterface smi,
            AppLayerInterface ali,
            IHeartCommonsFacadeInterface ihcfi,
            GenericFormatter formatter) {
        // Passing null loaders makes the full constructor build the default anonymous loaders.
        this(smi, ali, ihcfi, formatter, null, null);
    }

    public PlayerStateListener(
            SingletonManagerInterface smi,
            AppLayerInterface ali,
            IHeartCommonsFacadeInterface ihcfi,
            GenericFormatter formatter,
            LiveStationImagesLoaded liveStationImage,
            CustomStationImagesLoaded customStationImage) {
        this.mSingletonMgr = smi;
        this.appLayer = ali;
        this.iheartFacade = ihcfi;
        this.mFormatter = formatter;

        // With no loader supplied, a default one is built that forwards loaded images as
        // responses. A supplied loader is kept as is, and image refreshes later run only if it is
        // a LiveStationImage.
        if(liveStationImage == null) {
            initLiveStationImage();
        } else {
            this.liveStationImage = liveStationImage;
        }

        if(customStationImage == null){
            initCustomStationImage();
        } else {
            this.customStationImage = customStationImage;
        }

        // ali is dereferenced here, so it must be non-null.
        logTag = TAG + ":" + ali.getLogTag();
    }

    private void initLiveStationImage() {
        // Anonymous subclass that sends the raw image bytes and path back as "liveStationImage" or
        // "liveSongImage" responses.
        this.liveStationImage = new LiveStationImage(mSingletonMgr, iheartFacade, appLayer) {
            public void stationLoaded(byte[] data, String path) {
                PlayerStateListener.this.appLayer.sendAsyncStateResponse("liveStationImage", data, path);
            }

            public void songLoaded(byte[] data, String path) {
                PlayerStateListener.this.appLayer.sendAsyncStateResponse("liveSongImage", data, path);
            }
        };
    }

    private void initCustomStationImage() {
        // Only the song-image callback is overridden for custom stations, so only
        // "customSongImage" responses come from this loader.
        this.customStationImage = new CustomStationImage(mSingletonMgr, iheartFacade, appLayer) {
            public void songLoaded(byte[] data, String path) {
                PlayerStateListener.this.appLayer.sendAsyncStateResponse("customSongImage", data, path);
            }
        };
    }

    @Override
    public void onStateChanged() {
        Log.d(logTag, "onStateChanged");
        boolean isPlaying = mSingletonMgr.getPlayProvider().isPlaying();
        // Payload is {"playerPlaying": true|false}.
        appLayer.sendAsyncStateResponse("onStateChanged", createEventData("playerPlaying", isPlaying));
    }

    @Override
    public void onCustomRadioChanged() {
        Log.d(logTag, "onCustomRadioChanged");
        CustomStation station = mSingletonMgr.getPlayerStateProvider().currentRadio();
        if(station == null) {
            return;
        }
        // The formatter result is cast to JSONObject. appendRadio may add a " Radio" suffix to the
        // name, and a null result sends nothing.
        JSONObject stationObj = (JSONObject) mFormatter.getCustomStation(station);
        appendRadio(stationObj);
        if(stationObj != null) {
            appLayer.sendAsyncStateResponse("onStationChanged", stationObj);
        }
    }

    @Override
    public void onTrackChanged() {
        Log.d(logTag, "onTrackChanged");
        Song song = mSingletonMgr.getPlayerStateProvider().currentSong();
        if(song == null) {
            return;
        }
        JSONObject songObj = (JSONObject)mFormatter.getSong(song);
        if(songObj == null) {
            return;
        }
        // Thumbs are sent as strings: "0" for none, "1" for up, "2" for down. Down is checked
        // first, so a thumbed-down song sends "2".
        boolean thumbedDown = (mSingletonMgr.getThumbProvider().getThumbState() == ThumbState.THUMBED_DOWN);
        boolean thumbedUp = (mSingletonMgr.getThumbProvider().getThumbState() == ThumbState.THUMBED_UP);
        String thumbs = "0";
        if (thumbedDown)
            thumbs = "2";
        else if (thumbedUp)
            thumbs = "1";

        try {
            songObj.put("thumbsState", thumbs);
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in onTrackChanged(adding thumbs status: ", e);
        }

        try {
            // Custom-station tracks always report thumbs as enabled, as the string "true".
            songObj.put("thumbsStateEnabled", "true");
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in onTrackChanged(adding thumbs status: ", e);
        }

        if(songObj != null) {
            appLayer.sendAsyncStateResponse("onTrackChanged", songObj);
            Log.d(logTag, "in onTrackChanged: calling changeCustomStationSongImage");

            // The song-image refresh only runs for a CustomStationImage loader, including the
            // default one; a supplied loader of another type gets no call.
            if(customStationImage instanceof CustomStationImage){
                ((CustomStationImage)customStationImage).changeCustomStationSongImage();
            }

            // Clearing the shared custom tracker after a real track change lets the next buffering
            // start on any custom station push its placeholder at once. Without it, the
            // placeholder would wait out the 5000 ms window.
            BufferTracker bt = BufferingManager.instance("custom");
            bt.mBufferCallMap.clear();
        }
    }

    /**
     * Sends the current song as an onTrackChanged response with title "Buffering..." and an empty
     * artist, at most once per 5000 ms per station id. Nothing is sent if the song, the station or
     * the formatted song is null.
     */
    private void bufferingStartCustom() {
        Log.d(logTag, "bufferingStartCustom");
        Song song = mSingletonMgr.getPlayerStateProvider().currentSong();
        CustomStation station = mSingletonMgr.getPlayerStateProvider().currentRadio();
        if(song == null || station == null) {
            return;
        }

        BufferTracker bt = BufferingManager.instance("custom");

        // Example: a start pushed at t, then another at t+3000, gives 3000 < 5000, so the second
        // is skipped; one at t+5000 or later is sent.
        if(!bt.shouldPushStart(station.getId())){
            Log.d(TAG, "custom shouldPushStart returned false returning");

            return;
        }else{
            Log.d(TAG, "custom shouldPushStart returned true");
        }

        JSONObject songObj = (JSONObject) mFormatter.getSong(song);
        if(songObj == null) {
            return;
        }
        boolean thumbedDown = (mSingletonMgr.getThumbProvider().getThumbState() == ThumbState.THUMBED_DOWN);
        boolean thumbedUp = (mSingletonMgr.getThumbProvider().getThumbState() == ThumbState.THUMBED_UP);
        String thumbs = "0";
        if (thumbedDown)
            thumbs = "2";
        else if (thumbedUp)
            thumbs = "1";

        try {
            songObj.put("thumbsState", thumbs);
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in bufferingStartCustom(adding thumbs status: ", e);
        }

        try {
            songObj.put("artistName", "");
            // Placeholder values overwrite the formatter's artist and title; the key here is
            // "title", while the live placeholder uses "songTitle".
            songObj.put("title", "Buffering...");
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in bufferingStartCustom setting buffering status and clearing artist", e);
        }

        try {
            songObj.put("thumbsStateEnabled", "true");
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in onTrackChanged(adding thumbs status: ", e);
        }

        if(songObj != null) {
            appLayer.sendAsyncStateResponse("onTrackChanged", songObj);
            // The time is stamped only after a send, so a skipped or failed start does not extend
            // the window.
            bt.setUpdate(station.getId(), new Date().getTime());
        }
    }

    /**
     * Resends the real song under onTrackChanged to replace the placeholder, then removes this
     * station's stamp so its next buffering start is not throttled. Unlike onTrackChanged, it
     * neither refreshes the song image nor clears other stations' stamps.
     */
    private void bufferingEndCustom() {
        Log.d(logTag, "onTrackChanged");
        Song song = mSingletonMgr.getPlayerStateProvider().currentSong();
        CustomStation station = mSingletonMgr.getPlayerStateProvider().currentRadio();
        if(song == null || station == null) {
            return;
        }

        BufferTracker bt = BufferingManager.instance("custom");
        JSONObject songObj = (JSONObject)mFormatter.getSong(song);
        if(songObj == null) {
            return;
        }
        boolean thumbedDown = (mSingletonMgr.getThumbProvider().getThumbState() == ThumbState.THUMBED_DOWN);
        boolean thumbedUp = (mSingletonMgr.getThumbProvider().getThumbState() == ThumbState.THUMBED_UP);
        String thumbs = "0";
        if (thumbedDown)
            thumbs = "2";
        else if (thumbedUp)
            thumbs = "1";

        try {
            songObj.put("thumbsState", thumbs);
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in onTrackChanged(adding thumbs status: ", e);
        }

        try {
            songObj.put("thumbsStateEnabled", "true");
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in onTrackChanged(adding thumbs status: ", e);
        }

        if(songObj != null) {
            appLayer.sendAsyncStateResponse("onTrackChanged", songObj);
            Log.d(logTag, "in onTrackChanged: calling changeCustomStationSongImage");

            bt.remove(station.getId());
        }
    }

    /**
     * Builds the same metadata JSON as onMetaDataChanged, then overwrites songTitle and artistName
     * with the "Buffering..." placeholder. It sends the result under onMetaDataChanged, throttled
     * per live station.
     */
    private void bufferingStartLive() {
        mSingletonMgr.getPlayProvider();
        MetaData metadata = mSingletonMgr.getPlayerMetadataProvider().getMetadata();
        LiveStation station = mSingletonMgr.getPlayerStateProvider().currentLiveStation();
        BufferTracker bt = BufferingManager.instance("live");

        if(metadata == null || station == null) {
            return;
        }

        // Live station ids are turned into strings with String.valueOf, so the key matches the
        // ones used by setUpdate and remove.
        if(!bt.shouldPushStart(String.valueOf(station.getId()))){
            Log.d(TAG, "live shouldPushStart returned false returning");

            return;
        }else{
            Log.d(TAG, "live shouldPushStart returned true continuing");
        }

        JSONObject obj = metadata.toJSON();
        String curSongId = "";
        String curArtistId = "";
        String thumbsEnabled = "false";
        String imageCommandType = "live";
        String imageCommandId = "";
        String imageCommandSource = "";
        try {
            if (obj.has("songId")) {
                curSongId = obj.getString("songId");
            }
            if (obj.has("artistId")) {
                curArtistId = obj.getString("artistId");
            }

            // Image source priority: a song id that is non-empty and not "0" gives type custom,
            // source track, and thumbs enabled; otherwise such an artist id gives custom/artist;
            // otherwise the live station's own id is used with source live. Example: songId "0"
            // and artistId "42" give getImageCommand("42", "custom", "artist") and thumbsEnabled
            // "false".
            if (curSongId != null && curSongId.length() > 0 && !curSongId.equals("0")) {
                imageCommandType = "custom";
                imageCommandSource = "track";
                imageCommandId = curSongId;
                thumbsEnabled = "true";
            } else if (curArtistId != null && curArtistId.length() > 0 && !curArtistId.equals("0")) {
                imageCommandType = "custom";
                imageCommandSource = "artist";
                imageCommandId = curArtistId;
            } else {
                // Fall back to the live station's image
                LiveStation currentStation = mSingletonMgr.getPlayerStateProvider().currentLiveStation();
                if (currentStation != null) {
                    imageCommandId = String.valueOf(currentStation.getId());
                    imageCommandSource = "live";
                }
            }

            obj.put("thumbsStateEnabled", thumbsEnabled);
            // Thumbs state always starts at "0" for live metadata.
            obj.put("thumbsState", "0");

            JSONObject imageCommand = (JSONObject)mFormatter.getImageCommand(imageCommandId, imageCommandType, imageCommandSource);
            obj.put("imageCommand", imageCommand);

            obj.put("songTitle", "Buffering...");
            obj.put("artistName", "");
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in onMetaDataChanged(): ", e);
            // On a JSON failure nothing is sent and no time is stamped, so the next start is not
            // throttled by this one.
            return;
        }

        appLayer.sendAsyncStateResponse("onMetaDataChanged", obj);

        bt.setUpdate(String.valueOf(station.getId()), new Date().getTime());
    }

    /**
     * Resends the real metadata, with the same image-command rules as onMetaDataChanged, to
     * replace the live placeholder. It then removes this station's stamp. Unlike onMetaDataChanged
     * it does not require a profile and does not clear other stations.
     */
    private void bufferingEndLive() {
        MetaData metadata = mSingletonMgr.getPlayerMetadataProvider().getMetadata();
        LiveStation station = mSingletonMgr.getPlayerStateProvider().currentLiveStation();
        BufferTracker bt = BufferingManager.instance("live");

        if(metadata == null || station == null) {
            return;
        }

        JSONObject obj = metadata.toJSON();
        String curSongId = "";
        String curArtistId = "";
        String thumbsEnabled = "false";
        String imageCommandType = "live";
        String imageCommandId = "";
        String imageCommandSource = "";
        try {
            if (obj.has("songId")) {
                curSongId = obj.getString("songId");
            }
            if (obj.has("artistId")) {
                curArtistId = obj.getString("artistId");
            }

            if (curSongId != null && curSongId.length() > 0 && !curSongId.equals("0")) {
                imageCommandType = "custom";
                imageCommandSource = "track";
                imageCommandId = curSongId;
                thumbsEnabled = "true";
            } else if (curArtistId != null && curArtistId.length() > 0 && !curArtistId.equals("0")) {
                imageCommandType = "custom";
                imageCommandSource = "artist";
                imageCommandId = curArtistId;
            } else {
                // Fall back to the live station's image
                LiveStation currentStation = mSingletonMgr.getPlayerStateProvider().currentLiveStation();
                if (currentStation != null) {
                    imageCommandId = String.valueOf(currentStation.getId());
                    imageCommandSource = "live";
                }
            }

            obj.put("thumbsStateEnabled", thumbsEnabled);
            obj.put("thumbsState", "0");

            JSONObject imageCommand = (JSONObject)mFormatter.getImageCommand(imageCommandId, imageCommandType, imageCommandSource);
            obj.put("imageCommand", imageCommand);
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in onMetaDataChanged(): ", e);
            return;
        }

        // The song-image refresh is requested before the metadata response is sent, and only for a
        // LiveStationImage loader.
        if(liveStationImage instanceof LiveStationImage){
            ((LiveStationImage)liveStationImage).changeLiveStationSongImage();
        }

        appLayer.sendAsyncStateResponse("onMetaDataChanged", obj);

        bt.remove(String.valueOf(station.getId()));
    }

    @Override
    public void onDMCASkipFail(SkipResult skipResult) {
    	Resources res = appLayer.getServiceContext().getResources();
    	String errorMessage = null;

    	// Only these three results set a message; any other SkipResult leaves errorMessage null
    	// when it is put into the map.
    	switch(skipResult) {
	    	case FAILED_NO_DATA:
	    		errorMessage = res.getString(R.string.error_skip_radio_song_msg_no_data);
	    		break;
	    	case FAILED_DAY:
	    		errorMessage =  res.getString(R.string.error_skip_radio_song_msg_day);
	    		break;
	    	case FAILED_STATION:
	    		errorMessage =  res.getString(R.string.error_skip_radio_song_msg_station);
	    		break;
    	}

    	Log.d(logTag, "onDMCASkipFail: " + errorMessage);

    	// The wait is sent as a decimal string of milliseconds under timeToNextAvailableSkip.
    	long millisToNextAvailableSkip = mSingletonMgr.getDMCARadioSkipManager().getMillisToNextAvailableSkip(skipResult);

    	Map<String, String> messages = new HashMap<String, String>();
    	messages.put("timeToNextAvailableSkip", String.valueOf(millisToNextAvailableSkip));
    	messages.put("errorMessage", errorMessage);

    	appLayer.sendAsyncStateResponse("onDMCASkipFail", createEventData(messages));
    }

    @Override
    public void onLiveRadioChanged() {
        Log.d(logTag, "onLiveRadioChanged");
        LiveStation station = mSingletonMgr.getPlayerStateProvider().currentLiveStation();
        if(station == null) {
            return;
        }
        // The station image refresh runs even when the formatter returns null and no
        // onStationChanged response is sent.
        JSONObject obj = (JSONObject)mFormatter.getLiveStation(station);

        if(obj != null) {
            appLayer.sendAsyncStateResponse("onStationChanged", obj);
        }

        if(liveStationImage instanceof LiveStationImage){
            ((LiveStationImage)liveStationImage).changeLiveStationImage();
        }

    }

    @Override
    public void onMetaDataChanged(MetaData metadata) {
        Log.d(logTag, "onMetaDataChanged");
        // Metadata is dropped entirely while the app layer has no profile.
        if(appLayer.getProfile() == null) {
            return;
        }
        if(metadata == null) {
            return;
        }
        JSONObject obj = metadata.toJSON();
        String curSongId = "";
        String curArtistId = "";
        String thumbsEnabled = "false";
        String imageCommandType = "live";
        String imageCommandId = "";
        String imageCommandSource = "";
        try {
            if (obj.has("songId")) {
                curSongId = obj.getString("songId");
            }
            if (obj.has("artistId")) {
                curArtistId = obj.getString("artistId");
            }

            // Same song, then artist, then station priority as the buffering handlers; only a real
            // song id enables thumbs.
            if (curSongId != null && curSongId.length() > 0 && !curSongId.equals("0")) {
                imageCommandType = "custom";
                imageCommandSource = "track";
                imageCommandId = curSongId;
                thumbsEnabled = "true";
            } else if (curArtistId != null && curArtistId.length() > 0 && !curArtistId.equals("0")) {
                imageCommandType = "custom";
                imageCommandSource = "artist";
                imageCommandId = curArtistId;
            } else {
                // Fall back to the live station's image
                LiveStation station = mSingletonMgr.getPlayerStateProvider().currentLiveStation();
                if (station != null) {
                    imageCommandId = String.valueOf(station.getId());
                    imageCommandSource = "live";
                }
            }

            obj.put("thumbsStateEnabled", thumbsEnabled);
            obj.put("thumbsState", "0");

            JSONObject imageCommand = (JSONObject)mFormatter.getImageCommand(imageCommandId, imageCommandType, imageCommandSource);
            obj.put("imageCommand", imageCommand);
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in onMetaDataChanged(): ", e);
            return;
        }

        if(liveStationImage instanceof LiveStationImage){
            ((LiveStationImage)liveStationImage).changeLiveStationSongImage();
        }

        appLayer.sendAsyncStateResponse("onMetaDataChanged", obj);

        // A real metadata change clears every live station's stamp, so the next buffering start
        // pushes its placeholder at once.
        BufferTracker bt = BufferingManager.instance("live");
        bt.mBufferCallMap.clear();
    }

    @Override
    public void onScanAvailableChanged() {
        Log.d(logTag, "onScanAvailableChanged");
        boolean scanAvailable = mSingletonMgr.getPlayerStateProvider().hasScanAvailable();
        // Payload is {"scanAvailable": true|false}.
        appLayer.sendAsyncStateResponse("onScanAvailableChanged", createEventData("scanAvailable", scanAvailable));
    }

    @Override
    public void onBufferingStart() {
        PlayerStateProvider psp = mSingletonMgr.getPlayerStateProvider();

        Log.d(TAG, "onBufferingStart");

        // Custom is checked before live; if the provider reports neither, buffering events are
        // ignored.
        if(psp.isCustomStation()) {
            bufferingStartCustom();
        } else if(psp.isLiveStation()) {
            bufferingStartLive();
        }
    }

    @Override
    public void onBufferingEnd() {
        PlayerStateProvider psp = mSingletonMgr.getPlayerStateProvider();

        Log.d(TAG, "onBufferingEnd");

        if(psp.isCustomStation()) {
            bufferingEndCustom();
        } else if(psp.isLiveStation()) {
            bufferingEndLive();
        }
    }

    @Override
    public void onPlayerError(DescriptiveError<PlayerError> e) {
        // A player error first re-sends scan availability, then sends the error response.
        onScanAvailableChanged();
        Log.d(logTag, "onPlayerError");
        appLayer.sendAsyncStateResponse("playerError", createPlayerErrorData(e));
    }

    /**
     * Wraps one key/value pair; on a JSONException the error is logged and the object is returned
     * without that key.
     */
    private JSONObject createEventData(String key, Object value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e1) {
            Log.e(logTag, "JSONException in playerStateListener#createEventData 1: ", e1);
        }
        return jsonObject;
    }

    /**
     * Copies each map entry into a new object in the map's iteration order; a failing put is
     * logged and skipped, and the rest are still copied.
     */
    private JSONObject createEventData(Map<String, String> values) {
        JSONObject jsonObject = new JSONObject();
        for (String key : values.keySet()) {
            String value = values.get(key);
            try {
                jsonObject.put(key, value);
            } catch (JSONException e1) {
                Log.e(logTag, "JSONException in playerStateListener#createEventData 2: ", e1);
            }
        }
        return jsonObject;
    }

    private JSONObject createPlayerErrorData(DescriptiveError<PlayerError> e) {
        // The "code" field is the error object's hashCode, and the description is fixed text.
        int code = e.hashCode();
        JSONObject errorData = new JSONObject();
        try {
            errorData.put("code", code);
            errorData.put("description", "Player Error");
        } catch (JSONException e1) {
            Log.e(logTag, "JSONException in playerStateListener#createPlayerErrorData: ", e1);
        }
        return errorData;
    }

    /**
     * Adds " Radio" to the station name unless it already ends in "radio" in any case, optionally
     * followed by whitespace. There is no word boundary, so "Rock" becomes "Rock Radio" while
     * "Hitradio" and "Jazz Radio " stay unchanged.
     */
    private void appendRadio(JSONObject jsonObject) {
        if(jsonObject == null || !jsonObject.has("name")) {
            return;
        }

        try {
            String name = jsonObject.getString("name");
            Pattern p = Pattern.compile("Radio\\s*?$", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(name);
            if(!m.find()) {
                name += " Radio";
                jsonObject.put("name", name);
            }
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in GetPlayerState#appendRadio()", e);
        }
    }
}
