/*
 * Turns player observer callbacks into named asynchronous events for the app layer. It reads
 * current state from the singleton manager's providers, turns it into JSON through the formatter,
 * and passes it to sendAsyncStateResponse. Station and song artwork goes through the two image
 * loader fields. When no loader is passed in, anonymous subclasses send the image bytes as their
 * own events. Track, live station and metadata changes also ask a loader to fetch new images, but
 * only when it is a LiveStationImage or CustomStationImage.
 */
package com.pridebex.jalsalin.connectapi.event.v1_0;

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
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;
import com.pridebex.jalsalin.connectapi.command.modal.CustomplayerSkipMaxDay;
import com.pridebex.jalsalin.connectapi.command.modal.CustomplayerSkipMaxStation;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives player callbacks and forwards them to the app layer as async state events.
 */
public class PlayerStateListener extends DefaultPlayerObserver {

    /**
     * Joined with the app layer's log tag in the constructor to form logTag.
     */
    private static String TAG = "PlayerStateListener";
    private String logTag;

    private AppLayerInterface appLayer;
    private SingletonManagerInterface mSingletonMgr;
    private IHeartCommonsFacadeInterface iheartFacade;
    private GenericFormatter mFormatter;

    /**
     * Filled by the constructor with either the injected loader or a default anonymous one.
     */
    private LiveStationImagesLoaded liveStationImage;
    private CustomStationImagesLoaded customStationImage;


    /**
     * Passes null for both loaders, so the full constructor builds the default ones.
     */
    public PlayerStateListener(SingletonManagerInterface singletonMgr, AppLayerInterface app, IHeartCommonsFacadeInterface iheartFacade, GenericFormatter formatter) {
        this(singletonMgr, app, iheartFacade, formatter, null, null);
    }

    /**
     * The fields are assigned before the init methods run because the anonymous loaders are built
     * from mSingletonMgr, iheartFacade and appLayer. appLayer must be non-null, since getLogTag is
     * called on it at the end.
     */
    public PlayerStateListener(SingletonManagerInterface singletonMgr, AppLayerInterface app, IHeartCommonsFacadeInterface iheartFacade, GenericFormatter formatter, LiveStationImagesLoaded liveStationImagesLoaded, CustomStationImagesLoaded customStationImagesLoaded) {
        mSingletonMgr = singletonMgr;

        appLayer = app;
        this.iheartFacade = iheartFacade;
        mFormatter = formatter;

        // A null argument means that the default loader, which sends its own events, is used.
        if (liveStationImagesLoaded == null) {
            initLiveStationImage();
        } else {
            liveStationImage = liveStationImagesLoaded;
        }


        if (customStationImagesLoaded == null) {
            initCustomStationImage();
        } else {
            customStationImage = customStationImagesLoaded;
        }
        // For example, an app layer tag "X" gives "PlayerStateListener:X".
        logTag = TAG + ":" + appLayer.getLogTag();

    }

    /**
     * The default live loader sends "liveStationImage" for station art. It sends "liveSongImage"
     * for song art, which also carries the live station id.
     */
    private void initLiveStationImage() {
        liveStationImage = new LiveStationImage(mSingletonMgr, iheartFacade, appLayer) {
            @Override
            public void stationLoaded(byte[] bytes, String type) {
                Map<String, String> payload = new HashMap<String, String>();
                payload.put("id", getStationId());
                payload.put("type", getStationType());
                payload.put("subType", getStationSubType());
                appLayer.sendAsyncStateResponse("liveStationImage", bytes, type, payload);
            }

            @Override
            public void songLoaded(byte[] bytes, String type) {
                // The id is read when the image arrives, not when it was requested.
                // currentLiveStation must be non-null here because getId is called on it directly.
                String stationId = String.valueOf(mSingletonMgr.getPlayerStateProvider().currentLiveStation().getId());

                Map<String, String> payload = new HashMap<String, String>();
                payload.put("id", getStationId());
                payload.put("type", getStationType());
                payload.put("subType", getStationSubType());
                payload.put("liveStationId", stationId);
                appLayer.sendAsyncStateResponse("liveSongImage", bytes, type, payload);
            }
        };

    }

    /**
     * Only song images are overridden here, so a station image is handled by CustomStationImage
     * itself.
     */
    private void initCustomStationImage() {
        customStationImage = new CustomStationImage(mSingletonMgr, iheartFacade, appLayer) {
            @Override
            public void songLoaded(byte[] bytes, String type) {
                // The id of the custom radio that is current when the image arrives.
                String stationId = mSingletonMgr.getPlayerStateProvider().currentRadio().getId();
                Map<String, String> payload = new HashMap<String, String>();
                payload.put("id", getStationId());
                payload.put("type", getStationType());
                payload.put("subType", getStationSubType());
                payload.put("customStationId", stationId);
                appLayer.sendAsyncStateResponse("customSongImage", bytes, type, payload);
            }
        };
    }


    @Override
    public void onStateChanged() {
        Log.d(logTag, "onStateChanged");
        // Sent as "true" or "false" under the key playerPlaying.
        boolean state = mSingletonMgr.getPlayProvider().isPlaying();

        appLayer.sendAsyncStateResponse("onStateChanged", createEventData("playerPlaying", Boolean.toString(state)));
    }

    @Override
    public void onCustomRadioChanged() {
        Log.d(logTag, "onRadioChanged");
        CustomStation station = mSingletonMgr.getPlayerStateProvider().currentRadio();
        // The formatter result is cast to JSONObject, and when it is null no event is sent. Live
        // and custom changes share the event name onStationChanged.
        JSONObject json = (JSONObject) mFormatter.getCustomStation(station);
        if (json != null) {
            appLayer.sendAsyncStateResponse("onStationChanged", json);
        }
    }

    @Override
    public void onTrackChanged() {
        Log.d(logTag, "onTrackChanged");
        PlayerStateProvider provider = mSingletonMgr.getPlayerStateProvider();
        Song currentSong = provider.currentSong();

        // With no current song, neither an event nor an image refresh happens.
        if (currentSong == null) {
            return;
        }

        JSONObject json = (JSONObject) mFormatter.getSong(currentSong);


        provider.currentRadio();
        // The thumb provider is read twice. If the state is thumbed down, that wins before thumbed
        // up is checked.
        boolean thumbedDown = mSingletonMgr.getThumbProvider().getThumbState() == ThumbState.THUMBED_DOWN;
        boolean thumbedUp = mSingletonMgr.getThumbProvider().getThumbState() == ThumbState.THUMBED_UP;
        // "2" = thumbed down, "1" = thumbed up, "0" = none
        String thumbsState = "0";
        if (thumbedDown) {
            thumbsState = "2";
        } else if (thumbedUp) {
            thumbsState = "1";
        }

        // Each key is added in its own try, so one failure still lets the other key go in.
        if (json != null) {
            try {
                json.put("thumbsState", thumbsState);
            } catch (JSONException e) {
                Log.e(logTag, "JSONException in onTrackChanged(adding thumbs status: ", e);
            }

            try {
                json.put("thumbsStateEnabled", "true");
            } catch (JSONException e) {
                Log.e(logTag, "JSONException in onTrackChanged(adding thumbs status: ", e);
            }
        }

        // The song image refresh is requested before the track event is sent.
        if (customStationImage instanceof CustomStationImage) {
            ((CustomStationImage) customStationImage).changeCustomStationSongImage();
        }
        if (json != null) {
            appLayer.sendAsyncStateResponse("onTrackChanged", json);
        }
    }

    @Override
    public void onDMCASkipFail(SkipResult result) {
        // The error message is resolved from string resources for the station and day limits.
        Resources resources = appLayer.getServiceContext().getResources();
        String message = null;
        // There is no default branch, so any other SkipResult leaves message null. org.json drops
        // a key put with a null value, so errorMessage is then absent.
        switch (result) {
            case FAILED_NO_DATA:
                message = "No data";
                break;
            case FAILED_STATION:
                message = resources.getString(R.string.error_skip_radio_song_msg_station);
                break;
            case FAILED_DAY:
                message = resources.getString(R.string.error_skip_radio_song_msg_day);
                break;
        }

        Log.d(logTag, "onDMCASkipFail");
        Map<String, String> payload = new HashMap<String, String>();
        // The milliseconds until the next skip is allowed for this result, sent as a string.
        payload.put("timeToNextAvailableSkip", String.valueOf(mSingletonMgr.getDMCARadioSkipManager().getMillisToNextAvailableSkip(result)));
        payload.put("errorMessage", message);


        // If the last skip command was a thumb down, send the data without a modal screen
        if (appLayer.getLastSkipCommandThumbDown()) {
            Log.d(logTag, "onDMCASkipFail thumb down.");

            appLayer.sendAsyncStateResponse("onDMCASkipFail", createEventData(payload));
            return;
        }

        // FAILED_STATION gets the station-limit modal, and every other result, FAILED_NO_DATA
        // included, gets the day-limit modal.
        ModalScreen modalScreen;
        if (result == SkipResult.FAILED_STATION) {
            Log.d(logTag, "onDMCASkipFail skipSong day station limit.");

            modalScreen = new CustomplayerSkipMaxStation();
        } else {
            Log.d(logTag, "onDMCASkipFail skipSong day day limit.");
            modalScreen = new CustomplayerSkipMaxDay();
        }

        appLayer.sendAsyncStateResponse("onDMCASkipFail", createEventData(payload, modalScreen));

    }

    @Override
    public void onLiveRadioChanged() {
        Log.d(logTag, "onLiveRadioChanged");
        LiveStation liveStation =
                mSingletonMgr.getPlayerStateProvider().currentLiveStation();
        // This follows the same pattern as custom stations: a null formatter result sends no
        // event, but the image refresh below still runs.
        JSONObject json = (JSONObject) mFormatter.getLiveStation(liveStation);

        if (json != null) {
            appLayer.sendAsyncStateResponse("onStationChanged", json);
        }

        if (liveStationImage instanceof LiveStationImage) {
            ((LiveStationImage) liveStationImage).changeLiveStationImage();
        }
    }

    @Override
    public void onMetaDataChanged(MetaData metaData) {
        Log.d(logTag, "onMetaDataChanged");


        // While the app layer is not authenticated or has no profile, metadata changes are dropped
        // without any event or image refresh.
        if (!appLayer.getAuthdState()) {
            return;
        } else if (appLayer.getProfile() == null) {
            return;
        }

        JSONObject jsonMetaData = metaData.toJSON();

        // These are the defaults. If there is no usable id and no live station, an empty seedId is
        // sent with type "live" and an empty subtype.
        String seedId = "";
        String songId = "";
        String artistId = "";
        String stationType = "live";
        String stationSubtype = "";
        String thumbState = "false";

        try {

            if (jsonMetaData.has("songId")) {
                songId = jsonMetaData.getString("songId");
            }

            if (jsonMetaData.has("artistId")) {
                artistId = jsonMetaData.getString("artistId");
            }

            // The song id wins over the artist id, and "0" or empty counts as missing. For
            // example, songId "123" gives seed 123 as custom/track with thumbs enabled. songId "0"
            // with artistId "45" gives seed 45 as custom/artist. When neither is usable, the
            // current live station id is used.
            if (songId != null && songId.length() > 0 && !songId.equals("0")) {
                seedId = songId;
                stationType = "custom";
                stationSubtype = "track";
                thumbState = "true";

            } else if (artistId != null && artistId.length() > 0 && !artistId.equals("0")) {
                seedId = artistId;
                stationType = "custom";
                stationSubtype = "artist";
            } else {
                LiveStation liveStation = mSingletonMgr.getPlayerStateProvider().currentLiveStation();
                if (liveStation != null) {
                    seedId = String.valueOf(liveStation.getId());
                    stationType = "live";
                    stationSubtype = "live";
                }
            }
            // thumbsState is always "0" here, and thumbs are enabled only for a track seed.
            jsonMetaData.put("thumbsStateEnabled", thumbState);
            jsonMetaData.put("thumbsState", "0");
            jsonMetaData.put("imageCommand", (JSONObject) mFormatter.getImageCommand(seedId, stationType, stationSubtype));
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in onMetaDataChanged(): ", e);
            return;
        }

        if (liveStationImage instanceof LiveStationImage) {
            ((LiveStationImage) liveStationImage).changeLiveStationSongImage();
        }

        appLayer.sendAsyncStateResponse("onMetaDataChanged", jsonMetaData);
    }

    @Override
    public void onScanAvailableChanged() {
        Log.d(logTag, "onScanAvailableChanged");
        boolean available = mSingletonMgr.getPlayerStateProvider().hasScanAvailable();

        // Availability is sent as "true" or "false" under scanAvailable.
        appLayer.sendAsyncStateResponse("onScanAvailableChanged", createEventData("scanAvailable", Boolean.toString(available)));
    }

    @Override
    public void onBufferingStart() {
        Log.d(logTag, "onBufferingStart()");

        // These are status strings for the client. onBufferingEnd reports "playing" regardless of
        // the actual play state.
        Map<String, String> payload = new HashMap<String, String>();
        payload.put("buffering", "true");
        payload.put("playerStatus", "Buffering...");


        appLayer.sendAsyncStateResponse("onBufferingStart", createEventData(payload));
    }

    @Override
    public void onBufferingEnd() {
        Log.d(logTag, "onBufferingEnd()");

        Map<String, String> payload = new HashMap<String, String>();
        payload.put("buffering", "false");
        payload.put("playerStatus", "playing");

        appLayer.sendAsyncStateResponse("onBufferingEnd", createEventData(payload));
    }

    @Override
    public void onPlayerError(DescriptiveError<PlayerError> error) {
        // Scan availability is sent again before the error event, so the client gets the current
        // scan state first.
        onScanAvailableChanged();

        Log.d(logTag, "onPlayerError");

        appLayer.sendAsyncStateResponse("playerError", createPlayerErrorData(error));
    }

    /**
     * A JSONException is only logged, and the payload is returned, possibly empty.
     */
    private JSONObject createEventData(String key, Object value) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(key, value);
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in playerStateListener#createEventData 1: ", e);
        }
        return payload;
    }

    /**
     * modalScreen is written again on each entry, so an empty map gives a payload with no
     * modalScreen key. modalScreen must be non-null because getJSONRequest is called on it.
     */
    private JSONObject createEventData(Map<String, String> map, ModalScreen modalScreen) {
        JSONObject payload = new JSONObject();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                payload.put(key, value);
                payload.put("modalScreen", modalScreen.getJSONRequest());

            } catch (JSONException e) {
                Log.e(logTag, "JSONException in playerStateListener#createEventData 2: ", e);
            }
        }

        return payload;
    }

    /**
     * Copies each map entry into a new JSONObject. An entry whose put fails is logged and skipped.
     */
    private JSONObject createEventData(Map<String, String> map) {
        JSONObject payload = new JSONObject();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                payload.put(key, value);

            } catch (JSONException e) {
                Log.e(logTag, "JSONException in playerStateListener#createEventData 2: ", e);
            }
        }

        return payload;
    }

    private JSONObject createPlayerErrorData(DescriptiveError<PlayerError> error) {
        // The code is the error object's hashCode. The description is the same fixed text for
        // every error.
        int code = error.hashCode();

        JSONObject payload = new JSONObject();
        try {
            payload.put("code", code);
            payload.put("description", "Player Error");
        } catch (JSONException e) {
            Log.e(logTag, "JSONException in playerStateListener#createPlayerErrorData: ", e);
        }

        return payload;
    }

}
