/*
 * Turns player observer callbacks into protocol events for a connected client: playback state,
 * station and track changes, live metadata, scan availability, buffering, player errors,
 * skip-limit failures and session end. Most handlers read current state from the singleton
 * manager's providers and format it with the GenericFormatter. The result is wrapped in EventData
 * inside a ResponseModel with an event id, button state or mask, and the API version. That model
 * is attached to an inline CommandResponse whose filter() names the event's filter, and sent
 * events go through processResponse, which drops a result byte-identical to the previous one. When
 * the profile allows async images, separate loader objects push station, song and episode artwork
 * as their own async responses.
 */
package com.pridebex.jalsalin.connectapi.event.v2_0;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.command.component.CustomStationImagesLoaded;
import com.pridebex.jalsalin.connectapi.command.component.LiveStationImagesLoaded;
import com.pridebex.jalsalin.connectapi.command.component.TalkStationImagesLoaded;
import com.pridebex.jalsalin.connectapi.command.component.v2_0.CustomStationImage;
import com.pridebex.jalsalin.connectapi.command.component.v2_0.LiveStationImage;
import com.pridebex.jalsalin.connectapi.command.component.v2_0.TalkStationImage;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.GenericFormatter;
import com.pridebex.jalsalin.connectapi.core.IHeartCommonsFacadeInterface;
import com.pridebex.jalsalin.connectapi.core.SingletonManagerInterface;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.Buffering;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.ButtonStates;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.DMCASkipFail;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.EventData;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.MetaDataEvent;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.PlayerErrorEvent;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.SessionEnd;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.CustomStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.CustomTalkStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.EpisodeModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.LiveStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.ModalScreen;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.SongModel;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.syntax.v2_0.CommandSyntax;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.radios.SkipResult;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerStateListener
        extends DefaultPlayerObserver
        implements CommandSyntax {

    /**
     * Joined with the app layer's own log tag at the end of the constructor to form logTag.
     */
    private static String TAG = "PlayerStateListener";

    /**
     * Assigned as the constructor's last step, so instance log lines carry both this class's tag
     * and the app layer's; the talk image loader also reads it through PlayerStateListener.this.
     */
    private String logTag;

    /**
     * Source of the player state provider, play provider and DMCA skip manager, which the handlers
     * query afresh on each call instead of caching their answers.
     */
    private SingletonManagerInterface singletonMgr;
    private AppLayerInterface appLayer;
    /**
     * Turns player objects such as songs, stations, episodes and metadata into protocol models and
     * builds image commands; the handlers cast its results to the concrete v2_0 model types, so a
     * different return type would throw ClassCastException.
     */
    private GenericFormatter formatter;
    private IHeartCommonsFacadeInterface iheartFacade;
    /**
     * Built once in the constructor; every handler that attaches buttons asks it for the current
     * ButtonStates at send time.
     */
    private ButtonStateManager mButtonStateManager;
    /**
     * Final bytes of the last response passed to processResponse, possibly null, compared with
     * Arrays.equals so an identical follow-up is dropped. Because it starts as null, a first
     * response whose filtering yields null is treated as a repeat.
     */
    private byte[] lastStateSent = null;

    /* Image Building Support */
    private LiveStationImagesLoaded liveStationImage;
    /**
     * Like liveStationImage, this stays null unless async images were enabled when the constructor
     * ran; handlers reach the loaders only through instanceof checks, which are false for null, so
     * a later profile change cannot lead to a call on a missing loader.
     */
    private CustomStationImagesLoaded customStationImage;
    /**
     * Follows the same rules as the other loaders; its episode images go out under the
     * "talkStationImage" key with no metadata map.
     */
    private TalkStationImagesLoaded mTalkStationImage;

    /**
     * Passes null for all three loaders, so the built-in ones are created when async images are
     * enabled, and takes the podcast model from the host app integration of the IHRCPContext
     * singleton.
     */
    public PlayerStateListener(SingletonManagerInterface singletonMgr,
                               AppLayerInterface appLayer,
                               IHeartCommonsFacadeInterface iheartFacade,
                               GenericFormatter formatter) {
        this(singletonMgr, appLayer, iheartFacade, formatter, null, null, null, IHRCPContext.instance().getHostAppIntegration().getPodcastModel());
    }


    /**
     * Stores the collaborators, creates the button state manager, then picks each image loader: a
     * caller-supplied loader is used as given and a null one is replaced by the built-in anonymous
     * loader. The podcast model is used only to build the button state manager.
     */
    public PlayerStateListener(SingletonManagerInterface singletonMgr,
                               AppLayerInterface appLayer,
                               IHeartCommonsFacadeInterface iheartFacade,
                               GenericFormatter formatter,
                               LiveStationImagesLoaded liveStationImage,
                               CustomStationImagesLoaded customStationImage,
                               TalkStationImagesLoaded talkStationImage,
                               @NonNull PodcastModel model) {

        this.singletonMgr = singletonMgr;
        this.appLayer = appLayer;
        this.iheartFacade = iheartFacade;
        this.formatter = formatter;
        // The profile is read here, once, and handed to the manager; nothing in this class
        // rebuilds the manager if the app layer later reports a different profile.
        this.mButtonStateManager = new ButtonStateManager(singletonMgr, this.appLayer.getProfile(), model);

        // A reduced profile, or one without async image support, gets no loaders at all, leaving
        // all three fields null.
        if (hasAsyncImages()) {
            /* Use the given image loaders, or create default ones */
            Log.d(logTag, "enabling asynch images");
            if (liveStationImage == null) {
                initLiveStationImage();
            } else {
                this.liveStationImage = liveStationImage;
            }
            if (customStationImage == null) {
                initCustomStationImage();
            } else {
                this.customStationImage = customStationImage;
            }
            if (talkStationImage == null) {
                initTalkStationImage();
            } else {
                this.mTalkStationImage = talkStationImage;
            }
        }
        logTag = TAG + ":" + this.appLayer.getLogTag();
    }

    /**
     * The default live loader is an anonymous subclass whose callbacks push image bytes straight
     * to the app layer, bypassing processResponse, so image responses are never deduplicated
     * against state events.
     */
    private void initLiveStationImage() {
        liveStationImage = new LiveStationImage(singletonMgr, iheartFacade, appLayer) {

            @Override
            public void stationLoaded(byte[] image, String contentType) {
                // The id, type and subType entries come from the loader's own getters for the
                // station it loaded.
                HashMap<String, String> meta = new HashMap<String, String>();

                meta.put("id", getStationId());
                meta.put("type", getStationType());
                meta.put("subType", getStationSubType());

                PlayerStateListener.this.appLayer.sendAsyncStateResponse("liveStationImage", image, contentType, meta);
            }

            @Override
            public void songLoaded(byte[] image, String contentType) {

                // A song image is sent only while a live station is current; with none, the loaded
                // bytes are discarded.
                if (PlayerStateListener.this.singletonMgr.getPlayerStateProvider().currentLiveStation() != null) {
                    String stationId = PlayerStateListener.this.singletonMgr.getPlayerStateProvider().currentLiveStation().getId();
                    HashMap<String, String> meta = new HashMap<String, String>();

                    meta.put("id", getStationId());
                    meta.put("type", getStationType());
                    meta.put("subType", getStationSubType());
                    // String.valueOf turns a null station id into the text "null" instead of a
                    // null map value.
                    meta.put("liveStationId", String.valueOf(stationId));

                    PlayerStateListener.this.appLayer.sendAsyncStateResponse("liveSongImage", image, contentType, meta);
                }
            }
        };
    }

    private void initCustomStationImage() {
        // Only song images are handled here; they reuse the "liveSongImage" key and are told apart
        // from live ones by the customStationId entry in place of liveStationId.
        customStationImage = new CustomStationImage(singletonMgr, iheartFacade, appLayer) {
            @Override
            public void songLoaded(byte[] image, String contentType) {
                CustomStation customStation = PlayerStateListener.this.singletonMgr.getPlayerStateProvider().currentRadio();

                // With no custom radio current the loaded bytes are dropped.
                if (customStation != null) {
                    String stationId = customStation.getId();
                    HashMap<String, String> meta = new HashMap<String, String>();

                    meta.put("id", getStationId());
                    meta.put("type", getStationType());
                    meta.put("subType", getStationSubType());
                    meta.put("customStationId", stationId);

                    PlayerStateListener.this.appLayer.sendAsyncStateResponse("liveSongImage", image, contentType, meta);
                }

            }
        };
    }

    private void initTalkStationImage() {
        // Episode images use the three-argument sendAsyncStateResponse, so unlike the station
        // loaders no id or type metadata goes with them.
        mTalkStationImage = new TalkStationImage(singletonMgr, iheartFacade, appLayer) {
            @Override
            public void sendEpisodeImage(byte[] episodeImage, String contentType) {
                Log.d(PlayerStateListener.this.logTag, "sending talk station image with contentType: " + contentType);
                PlayerStateListener.this.appLayer.sendAsyncStateResponse("talkStationImage", episodeImage, contentType);
            }
        };
    }

    /**
     * getFinalResponse yields the filtered bytes, and only the immediately preceding result is
     * remembered. For example, two onBufferingStart calls in a row with matching bytes send one
     * event, while onBufferingStart, onBufferingEnd, onBufferingStart send three, since each
     * differs from the one before it.
     */
    private void processResponse(CommandResponse commandResponse) {
        // filtering...
        byte[] filteredResponse = commandResponse.getFinalResponse();

        // if its the same response as the last one, ignore it...
        if (Arrays.equals(filteredResponse, lastStateSent)) {
            Log.d(logTag, "IGNORING DUPLICATE PLAYER STATE EVENT");
        } else {
            // Stored even when null, so after a null result any non-null response counts as new
            // and is sent.
            lastStateSent = filteredResponse;

            if (filteredResponse != null) {
                appLayer.sendAsyncStateResponse(filteredResponse);
            }
        }

    }

    /**
     * The playing flag comes from the play provider rather than the state provider, and
     * initPlayerPlaying receives the reduced flag alongside it.
     */
    @Override
    public void onStateChanged() {

        Log.d(logTag, "onPlayerStateChanged");
        boolean isPlaying = singletonMgr.getPlayProvider().isPlaying();

        EventData eventData = new EventData();
        eventData.initPlayerPlaying(appLayer.getProfile().isReduced(), isPlaying);

        // Each handler subclasses CommandResponse inline so that filter() names the filter for its
        // own event; the model is attached later with setResponse, just before processResponse
        // runs.
        CommandResponse commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStateChangedEvent();
            }
        };

        ResponseModel model = new ResponseModel();
        model.setEventId("onPlayerStateChanged");
        model.setEventData(eventData);

        /* Send Button State Information only if the profile is not reduced */
        ButtonStates buttonStates = mButtonStateManager.getButtonStates();
        if (!appLayer.getProfile().isReduced()) {
            model.setButtonState(buttonStates);
        } else {
            // A reduced profile gets only the compact mask taken from the same ButtonStates
            // instead of the full object.
            model.setButtonStateMask(buttonStates.getButtonStateMask());
        }

        // Every outgoing model in this class is stamped with the app layer's API version.
        model.setIhrcp(appLayer.getApiVersion());

        commandResponse.setResponse(model);

        processResponse(commandResponse);
    }

    /**
     * Logs and sends nothing when no custom radio is current. Otherwise the station model gets the
     * localized radio and favorites suffixes appended, and is sent under the event id
     * "onStationChanged", which the live and talk station handlers also use.
     */
    @Override
    public void onCustomRadioChanged() {
        Log.d(logTag, "onCustomRadioChanged");
        CustomStation currentRadio = singletonMgr.getPlayerStateProvider().currentRadio();
        if (currentRadio != null) {
            CustomStationModel s = (CustomStationModel) formatter.getCustomStation(currentRadio);
            final String appendString = appLayer.getServiceContext().getResources().getString(R.string.radio_append);
            final String appendFavoritesString = appLayer.getServiceContext().getResources().getString(R.string.favorites_radio_append);
            formatter.appendRadioStation(s, appendString, appendFavoritesString);
            EventData eventData = new EventData();
            eventData.setStation(s);

            CommandResponse commandResponse = new CommandResponse(appLayer.getProfile()) {
                // The empty override means whatever the base CommandResponse does in postTransform
                // is not run for this event.
                @Override
                public void postTransform() {

                }

                @Override
                public void filter() {
                    getFilterUtil().filterRadioChanged();
                }
            };

            ResponseModel r = new ResponseModel();
            r.setEventId("onStationChanged");
            r.setEventData(eventData);

            /* Should be on all profiles as this is considered to be a reduced event */
            ButtonStates buttonStates = mButtonStateManager.getButtonStates();
            if (!appLayer.getProfile().isReduced()) {
                r.setButtonState(buttonStates);
            } else {
                r.setButtonStateMask(buttonStates.getButtonStateMask());
            }

            r.setIhrcp(appLayer.getApiVersion());
            commandResponse.setResponse(r);
            processResponse(commandResponse);

        } else {
            Log.d(logTag, "onCustomRadioChanged: currentRadio is null");
        }

    }

    /**
     * Reads the current podcast as an Optional; when it is absent, only a log line results.
     * Formatting goes through getCustomTalkStation with the same suffix strings as custom radio,
     * and filtering uses filterTalkRadioEvent.
     */
    @Override
    public void onTalkRadioChanged() {
        Log.d(logTag, "onTalkRadioChanged");
        Optional<PlaybackSourcePlayable> currentTalk = singletonMgr.getPlayerStateProvider().currentPodcast();
        if (currentTalk.isPresent()) {
            CustomTalkStationModel s = (CustomTalkStationModel) formatter.getCustomTalkStation(currentTalk.get());
            final String appendString = appLayer.getServiceContext().getResources().getString(R.string.radio_append);
            final String appendFavoritesString = appLayer.getServiceContext().getResources().getString(R.string.favorites_radio_append);
            formatter.appendRadioStation(s, appendString, appendFavoritesString);
            EventData eventData = new EventData();
            eventData.setStation(s);

            CommandResponse commandResponse = new CommandResponse(appLayer.getProfile()) {
                @Override
                public void postTransform() {

                }

                /**
                 * This is a filtering call.  Filter the contents of what is to be returned to the user.
                 */
                @Override
                public void filter() {
                    getFilterUtil().filterTalkRadioEvent();
                }
            };

            ResponseModel r = new ResponseModel();
            r.setEventId("onStationChanged");
            r.setEventData(eventData);

            /* Should be on all profiles as this is considered to be a reduced event */
            ButtonStates buttonStates = mButtonStateManager.getButtonStates();
            if (!appLayer.getProfile().isReduced()) {
                r.setButtonState(buttonStates);
            } else {
                r.setButtonStateMask(buttonStates.getButtonStateMask());
            }

            r.setIhrcp(appLayer.getApiVersion());
            commandResponse.setResponse(r);
            processResponse(commandResponse);

        } else {
            Log.d(logTag, "onTalkRadioChanged: currentTalk is null");
        }

    }

    /**
     * Builds exactly the same onStationChanged event as onTalkRadioChanged. If both callbacks run
     * back to back and produce the same bytes, processResponse drops the second. Its
     * missing-podcast log line reuses the onTalkRadioChanged wording, so log searches for that
     * text match both.
     */
    @Override
    public void onPlaybackSourcePlayableChanged() {
        Optional<PlaybackSourcePlayable> currentTalk = singletonMgr.getPlayerStateProvider().currentPodcast();
        if (currentTalk.isPresent()) {
            CustomTalkStationModel s = (CustomTalkStationModel) formatter.getCustomTalkStation(currentTalk.get());
            final String appendString = appLayer.getServiceContext().getResources().getString(R.string.radio_append);
            final String appendFavoritesString = appLayer.getServiceContext().getResources().getString(R.string.favorites_radio_append);
            formatter.appendRadioStation(s, appendString, appendFavoritesString);
            EventData eventData = new EventData();
            eventData.setStation(s);

            CommandResponse commandResponse = new CommandResponse(appLayer.getProfile()) {
                @Override
                public void postTransform() {

                }

                /**
                 * This is a filtering call.  Filter the contents of what is to be returned to the user.
                 */
                @Override
                public void filter() {
                    getFilterUtil().filterTalkRadioEvent();
                }
            };

            ResponseModel r = new ResponseModel();
            r.setEventId("onStationChanged");
            r.setEventData(eventData);

            /* Should be on all profiles as this is considered to be a reduced event */
            ButtonStates buttonStates = mButtonStateManager.getButtonStates();
            if (!appLayer.getProfile().isReduced()) {
                r.setButtonState(buttonStates);
            } else {
                r.setButtonStateMask(buttonStates.getButtonStateMask());
            }

            r.setIhrcp(appLayer.getApiVersion());
            commandResponse.setResponse(r);
            processResponse(commandResponse);

        } else {
            Log.d(logTag, "onTalkRadioChanged: currentTalk is null");
        }

    }

    /**
     * A current song takes precedence over a current episode, and when both are null nothing is
     * sent. Both branches use event id "onTrackChanged" and filterTrackChanged, differing in
     * setTrack versus setEpisode and in which image loader is asked to refresh.
     */
    @Override
    public void onTrackChanged() {
        Log.d(logTag, "onTrackChanged");
        PlayerStateProvider stateProvider = singletonMgr.getPlayerStateProvider();
        final Song currentSong = stateProvider.currentSong();
        final Episode currentEpisode = stateProvider.currentEpisode();
        if (currentSong != null) {
            CommandResponse commandResponse;
            SongModel s = (SongModel) formatter.getSong(currentSong);
            EventData eventData = new EventData();
            eventData.setTrack(s);

            /* Send a new image about custom station on track change */
            if (hasAsyncImages()) {
                // The song image refresh is requested before the track event is sent; instanceof
                // excludes both a null loader and injected loaders of other types, since only
                // CustomStationImage offers changeCustomStationSongImage.
                if (customStationImage instanceof CustomStationImage) {
                    ((CustomStationImage) customStationImage).changeCustomStationSongImage();
                }
            }

            commandResponse = new CommandResponse(appLayer.getProfile()) {
                /**
                 * This is a filtering call.  Filter the contents of what is to be returned to the user.
                 */
                @Override
                public void filter() {
                    getFilterUtil().filterTrackChanged();
                }
            };

            ResponseModel r = new ResponseModel();
            r.setEventId("onTrackChanged");
            r.setEventData(eventData);

            /* Send Button State Information only if the profile is not reduced */
            ButtonStates buttonStates = mButtonStateManager.getButtonStates();
            if (!appLayer.getProfile().isReduced()) {
                r.setButtonState(buttonStates);
            } else {
                r.setButtonStateMask(buttonStates.getButtonStateMask());
            }

            r.setIhrcp(appLayer.getApiVersion());
            commandResponse.setResponse(r);
            processResponse(commandResponse);
        } else if (currentEpisode != null) {
            CommandResponse commandResponse;
            EpisodeModel s = (EpisodeModel) formatter.getEpisode(currentEpisode);
            EventData eventData = new EventData();
            eventData.setEpisode(s);

            /* Send a new image about the Talk Station on Episode change */
            if (hasAsyncImages()) {
                Log.d(logTag, "about to call changeTalkStationEpisodeImage()");
                // Same guard for the talk loader; only TalkStationImage offers
                // changeTalkStationEpisodeImage.
                if (mTalkStationImage instanceof TalkStationImage)
                    ((TalkStationImage) mTalkStationImage).changeTalkStationEpisodeImage();
            }

            commandResponse = new CommandResponse(appLayer.getProfile()) {
                /**
                 * This is a filtering call.  Filter the contents of what is to be returned to the user.
                 */
                @Override
                public void filter() {
                    getFilterUtil().filterTrackChanged();
                }
            };

            ResponseModel r = new ResponseModel();
            r.setEventId("onTrackChanged");
            r.setEventData(eventData);

            /* Send Button State Information only if the profile is not reduced */
            ButtonStates buttonStates = mButtonStateManager.getButtonStates();
            if (!appLayer.getProfile().isReduced()) {
                r.setButtonState(buttonStates);
            } else {
                r.setButtonStateMask(buttonStates.getButtonStateMask());
            }

            r.setIhrcp(appLayer.getApiVersion());
            commandResponse.setResponse(r);
            processResponse(commandResponse);
        }

    }

    /**
     * Maps the skip result to a message: day and station limits use localized strings,
     * FAILED_NO_DATA uses the fixed text "No data", and any other value leaves the message null.
     * The response filters with filterDMCASkipFail and also overrides transform to call
     * transformModal.
     */
    @Override
    public void onDMCASkipFail(SkipResult result) {
        Resources res = appLayer.getServiceContext().getResources();
        String errorMessage = null;
        switch (result) {
            case FAILED_DAY:
                errorMessage = res.getString(R.string.error_skip_radio_song_msg_day);
                break;
            case FAILED_STATION:
                errorMessage = res.getString(R.string.error_skip_radio_song_msg_station);
                break;
            case FAILED_NO_DATA:
                errorMessage = "No data";
                break;
        }
        CommandResponse commandResponse;

        commandResponse = new CommandResponse(appLayer.getProfile()) {
            /**
             * This is a filtering call.  Filter the contents of what is to be returned to the user.
             */
            @Override
            public void filter() {
                getFilterUtil().filterDMCASkipFail();
            }

            @Override
            public void transform() {
                getFilterUtil().transformModal();
            }

        };

        ResponseModel r = new ResponseModel();
        r.setEventId("onDMCASkipFail");
        r.setIhrcp(appLayer.getApiVersion());
        // The model is handed over while its event data is still unset; each branch below sets it
        // before processResponse runs.
        commandResponse.setResponse(r);

        Log.d(logTag, "onDMCASkipFail");
        DMCASkipFail failure = new DMCASkipFail();
        EventData eventData = new EventData();
        eventData.setDmca(failure);
        failure.setErrorMessage(errorMessage);
        // The wait until the next allowed skip, in milliseconds, is computed by the DMCA skip
        // manager for this particular result.
        failure.setTimeToNextAvailableSkip(singletonMgr.getDMCARadioSkipManager().getMillisToNextAvailableSkip(result));
        // After a skip issued as a thumb down, the failure is sent without a modal screen;
        // otherwise a modal is attached to the failure first.
        if (appLayer.getLastSkipCommandThumbDown()) {
            Log.d(logTag, "onDMCASkipFail thumb down.");
            r.setEventData(eventData);
            processResponse(commandResponse);
        } else {
            ModalManager mgr = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());
            ModalScreen screen;

            // Only FAILED_STATION picks the station-limit modal; FAILED_DAY, FAILED_NO_DATA and
            // any other result fall through to the day-limit modal. For example, FAILED_NO_DATA
            // after a plain skip shows the day-limit modal carrying the message "No data".
            if (result == SkipResult.FAILED_STATION) {
                Log.d(logTag, "onDMCASkipFail skipSong day station limit.");
                screen = mgr.customPlayerSkipMaxStationModal();
            } else {
                Log.d(logTag, "onDMCASkipFail skipSong day day limit.");
                screen = mgr.customPlayerSkipMaxDayModal();
            }

            failure.setModalScreen(screen);
            r.setEventData(eventData);
            processResponse(commandResponse);
        }
    }

    /**
     * Unlike the custom and talk handlers, no suffix strings are appended to the live station. The
     * station image refresh is requested only after the event has gone through processResponse.
     */
    @Override
    public void onLiveRadioChanged() {
        Log.d(logTag, "onLiveRadioChanged");
        LiveStation o = singletonMgr.getPlayerStateProvider().currentLiveStation();
        if (o != null) {

            LiveStationModel s = (LiveStationModel) formatter.getLiveStation(o);
            EventData eventData = new EventData();
            eventData.setStation(s);

            CommandResponse commandResponse = new CommandResponse(appLayer.getProfile()) {
                @Override
                public void postTransform() {

                }

                /**
                 * This is a filtering call.  Filter the contents of what is to be returned to the user.
                 */
                @Override
                public void filter() {
                    getFilterUtil().filterLiveRadioChanged();
                }
            };

            ResponseModel r = new ResponseModel();
            r.setEventId("onStationChanged");
            r.setEventData(eventData);

            /* Should be on all profiles as this is considered to be a reduced event */
            ButtonStates buttonStates = mButtonStateManager.getButtonStates();
            if (!appLayer.getProfile().isReduced()) {
                r.setButtonState(buttonStates);
            } else {
                r.setButtonStateMask(buttonStates.getButtonStateMask());
            }

            r.setIhrcp(appLayer.getApiVersion());
            commandResponse.setResponse(r);
            processResponse(commandResponse);

            // Only the default LiveStationImage loader offers changeLiveStationImage; a null or
            // injected loader of another type is skipped.
            if (hasAsyncImages()) {
                if (liveStationImage instanceof LiveStationImage)
                    ((LiveStationImage) liveStationImage).changeLiveStationImage();
            }

        } else {
            Log.d(logTag, "onLiveRadioChanged: currentRadio is null");
        }

    }

    /**
     * Returns without sending when the app layer is not authenticated or has no profile. Otherwise
     * it formats the metadata, picks an image target, attaches an image command to the metadata
     * event, asks the live loader for new song art, then sends onMetadataChanged.
     */
    @Override
    public void onMetaDataChanged(MetaData metaData) {
        if (!appLayer.getAuthdState()) {
            return;
        }
        if (appLayer.getProfile() == null) {
            return;
        }

        MetaDataEvent evt = (MetaDataEvent) formatter.getMetaData(metaData);
        EventData eventData = new EventData();
        eventData.setLiveMetadata(evt);

        Log.d(logTag, "onMetadataChanged");

        /* Check to see if the metadata has items that will generate image ops */
        JSONObject metaData_json = metaData.toJSON();

        // Image target priority: songId if non-empty and not "0", else artistId under the same
        // test, else the current live station. For example, songId "0" with artistId "512" gives
        // itemID "512" and type "artist".
        String songID = "";
        String artistID = "";
        String itemID = "";
        String type = "";
        try {
            if (metaData_json.has("songId")) {
                songID = metaData_json.getString("songId");
            }
            if (metaData_json.has("artistId")) {
                artistID = metaData_json.getString("artistId");
            }
            if ((songID != null) && (songID.length() > 0) && (!songID.equals("0"))) {
                itemID = songID;
                type = "track";
            } else if ((artistID != null) && (artistID.length() > 0) && (!artistID.equals("0"))) {
                itemID = artistID;
                type = "artist";
            } else {
                /* Neither song nor artist present: fall back to the current live station */
                LiveStation liveStation = singletonMgr.getPlayerStateProvider().currentLiveStation();
                // With no live station either, itemID and type stay empty strings and an image
                // command is still built from them.
                if (liveStation != null) {
                    itemID = String.valueOf(liveStation.getId());
                    type = "live";
                }
            }

            CommandModel imageCommand = (CommandModel) formatter.getImageCommand(itemID, type);
            evt.setImageCommand(imageCommand);
        } catch (JSONException jEx) {
            Log.e(logTag, "JSONException in onMetadataChanged(): ", jEx);
            return;
        }

        /* Rebuild Live Station/Song Image Data */
        if (hasAsyncImages()) {
            if (liveStationImage instanceof LiveStationImage)
                ((LiveStationImage) liveStationImage).changeLiveStationSongImage();
        }

        CommandResponse commandResponse = new CommandResponse(appLayer.getProfile()) {
            /**
             * This is a filtering call.  Filter the contents of what is to be returned to the user.
             */
            @Override
            public void filter() {
                getFilterUtil().filterMetaDataChanged();
            }
        };

        ResponseModel r = new ResponseModel();
        r.setEventId("onMetadataChanged");
        r.setEventData(eventData);

        /* Send Button State Information only if the profile is not reduced */
        ButtonStates buttonStates = mButtonStateManager.getButtonStates();
        if (!appLayer.getProfile().isReduced()) {
            r.setButtonState(buttonStates);
        } else {
            r.setButtonStateMask(buttonStates.getButtonStateMask());
        }

        r.setIhrcp(appLayer.getApiVersion());
        commandResponse.setResponse(r);

        processResponse(commandResponse);
    }

    @Override
    public void onScanAvailableChanged() {
        Log.d(logTag, "onScanAvailableChanged");
        // The flag comes from the state provider; initScanAvailable also receives the reduced
        // flag, and button state or mask is attached as for playback changes.
        boolean hasScanAvailable = singletonMgr.getPlayerStateProvider().hasScanAvailable();

        EventData eventData = new EventData();
        eventData.initScanAvailable(appLayer.getProfile().isReduced(), hasScanAvailable);

        CommandResponse commandResponse = new CommandResponse(appLayer.getProfile()) {
            /**
             * This is a filtering call.  Filter the contents of what is to be returned to the user.
             */
            @Override
            public void filter() {
                getFilterUtil().filterScanAvailableChanged();
            }

        };

        ResponseModel model = new ResponseModel();
        model.setEventId("onScanAvailableChanged");
        model.setEventData(eventData);

        /* Send Button State Information only if the profile is not reduced */
        ButtonStates buttonStates = mButtonStateManager.getButtonStates();
        if (!appLayer.getProfile().isReduced()) {
            model.setButtonState(buttonStates);
        } else {
            model.setButtonStateMask(buttonStates.getButtonStateMask());
        }

        model.setIhrcp(appLayer.getApiVersion());

        commandResponse.setResponse(model);

        processResponse(commandResponse);
    }

    /**
     * Buffering events carry no button state. The start event sets buffering true with status
     * "Buffering...", its counterpart sets false with "playing", and both use filterBuffering.
     */
    @Override
    public void onBufferingStart() {
        Log.d(logTag, "onBufferingStart");

        Buffering bufferState = new Buffering();
        bufferState.initBuffering(appLayer.getProfile().isReduced(), true);
        bufferState.setPlayerStatus("Buffering...");

        EventData eventData = new EventData();
        eventData.setBufferingState(bufferState);

        CommandResponse commandResponse = new CommandResponse(appLayer.getProfile()) {
            /**
             * This is a filtering call.  Filter the contents of what is to be returned to the user.
             */
            @Override
            public void filter() {
                getFilterUtil().filterBuffering();
            }

        };

        ResponseModel model = new ResponseModel();
        model.setEventId("onBufferingStart");
        model.setEventData(eventData);

        model.setIhrcp(appLayer.getApiVersion());

        commandResponse.setResponse(model);

        processResponse(commandResponse);

    }

    /**
     * Mirror of onBufferingStart; two end events in a row with matching bytes are reduced to one
     * by processResponse.
     */
    @Override
    public void onBufferingEnd() {
        Log.d(logTag, "onBufferingEnd");

        Buffering bufferState = new Buffering();
        bufferState.initBuffering(appLayer.getProfile().isReduced(), false);
        bufferState.setPlayerStatus("playing");

        EventData eventData = new EventData();
        eventData.setBufferingState(bufferState);

        CommandResponse commandResponse = new CommandResponse(appLayer.getProfile()) {
            /**
             * This is a filtering call.  Filter the contents of what is to be returned to the user.
             */
            @Override
            public void filter() {
                getFilterUtil().filterBuffering();
            }

        };

        ResponseModel model = new ResponseModel();
        model.setEventId("onBufferingEnd");
        model.setEventData(eventData);

        model.setIhrcp(appLayer.getApiVersion());

        commandResponse.setResponse(model);

        processResponse(commandResponse);

    }

    /**
     * Logs the diagnostics text, then emits a scan-availability event before building the error
     * event itself; no button state is attached.
     */
    @Override
    public void onPlayerError(DescriptiveError<PlayerError> descriptiveError) {
        Log.e(logTag, "onPlayerError\n" + buildErrorLogMessage(descriptiveError.diagnosticsMessage()));

        // This goes through processResponse, so lastStateSent holds the scan event when the error
        // is compared. Two identical errors in a row are therefore both sent, as scan, error,
        // scan, error each differ from their predecessor.
        onScanAvailableChanged();

        CommandResponse commandResponse = new CommandResponse(appLayer.getProfile()) {
            /**
             * This is a filtering call.  Filter the contents of what is to be returned to the user.
             */
            @Override
            public void filter() {
                getFilterUtil().filterPlayerError();
            }
        };
        // An error with no handleable value is reported as CANT_GET_SOURCE.
        PlayerError error = descriptiveError.handleable().isPresent() ? descriptiveError.handleable().get() : PlayerError.CANT_GET_SOURCE;

        ResponseModel model = new ResponseModel();
        model.setEventId("onPlayerError");

        PlayerErrorEvent errorEvent = createPlayerErrorData(error);
        EventData eventData = new EventData();
        eventData.setPlayerError(errorEvent);

        //FIXME put this in correct spot...
        if (error == PlayerError.RADIO_OUT_OF_TRACKS) {
            // Only RADIO_OUT_OF_TRACKS adds the station-unavailable modal, and it goes on the
            // model itself, not inside the event data as the skip-failure modal does.
            ModalManager mgr = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());
            model.setModalScreen(mgr.stationUnavailable());
        }

        model.setEventData(eventData);

        model.setIhrcp(appLayer.getApiVersion());
        commandResponse.setResponse(model);

        processResponse(commandResponse);
    }


    /**
     * Falls back to a fixed text when the error carries no diagnostics message.
     */
    private String buildErrorLogMessage(Optional<String> optDiagnosticsMessage) {
        return optDiagnosticsMessage.orElse("No detail available");
    }

    private PlayerErrorEvent createPlayerErrorData(PlayerError error) {
        // The code sent is the enum ordinal, so reordering or inserting PlayerError constants
        // changes the numbers clients receive; the description is always "Player Error".
        int code = error.ordinal();
        PlayerErrorEvent playerError = new PlayerErrorEvent();
        playerError.setCode(code);
        playerError.setDescription("Player Error");
        return playerError;
    }

    /**
     * Not an observer override, so it runs only when called directly with the ending session's id.
     * The event always reports StatusManager.CODE_USER_END_SESSION and carries no button state.
     */
    public void onEndSession(String sessionID) {
        Log.d(logTag, "onEndSession");

        SessionEnd session = new SessionEnd();
        session.setSessionId(sessionID);
        session.setCode(StatusManager.CODE_USER_END_SESSION);

        EventData eventData = new EventData();
        eventData.setSessionEnd(session);

        CommandResponse commandResponse = new CommandResponse(appLayer.getProfile()) {
            /**
             * This is a filtering call.  Filter the contents of what is to be returned to the user.
             */
            @Override
            public void filter() {
                getFilterUtil().filterSessionEnd();
            }

        };

        ResponseModel model = new ResponseModel();
        model.setEventId("onEndSession");
        model.setEventData(eventData);

        model.setIhrcp(appLayer.getApiVersion());

        commandResponse.setResponse(model);

        processResponse(commandResponse);

    }

    /**
     * Reads the profile on each call, so handlers follow the current profile while loader creation
     * used the one present at construction; a non-reduced profile and async image support are both
     * required.
     */
    private boolean hasAsyncImages() {
        return !appLayer.getProfile().isReduced() && appLayer.getProfile().hasAsyncImages();
    }
}
