/*
 * Turns player callbacks into client events. When its data is present, each observer method reads
 * the current song, episode, station, metadata, buffering, error or session state. It wraps that
 * state in an EventData inside a ResponseModel and stamps it with an event id, the API version
 * and, for most events, the button states. It then hands a CommandResponse, whose filter override
 * picks the event-specific filter, to processResponse. processResponse is the single exit point:
 * it compares the final bytes with the last ones sent, a single value shared across all event
 * types, and forwards only changed payloads to the app layer. When the profile is not reduced and
 * supports async images, up to three image helpers are built at construction and asked to load
 * artwork; their callbacks push the bytes to the app layer separately as named image responses.
 */
package com.pridebex.jalsalin.connectapi.event.v2_1;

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
import com.pridebex.jalsalin.connectapi.model.event.v2_0.DMCASkipFail;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.EventData;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.MetaDataEvent;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.PlayerErrorEvent;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.SessionEnd;
import com.pridebex.jalsalin.connectapi.model.event.v2_1.ButtonStates;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerStateListener extends DefaultPlayerObserver implements CommandSyntax {

    private static final String TAG = "PlayerStateListener";
    private final GenericFormatter mFormatter;
    private final IHeartCommonsFacadeInterface mIHeartFacade;
    private final ButtonStateManager mButtonStateManager;
    private final SingletonManagerInterface mSingletonMgr;
    private AppLayerInterface mAppLayer;
    private String mLogTag;
    /**
     * Bytes of the last payload that passed through processResponse, stored even when null. It is
     * one value for all event types, so a duplicate is detected only against the immediately
     * preceding event.
     */
    private byte[] lastStateSent = null;
    /**
     * The three image helpers stay null unless hasAsyncImages() was true when the constructor ran.
     * Later checks use instanceof, which is false for null, so a missing helper just skips the
     * image request.
     */
    private LiveStationImagesLoaded mLiveStationImage;
    private CustomStationImagesLoaded mCustomStationImage;
    private TalkStationImagesLoaded mTalkStationImage;

    /**
     * Passes no injected image helpers, so the defaults are built when async images are on. The
     * podcast model comes from the IHRCPContext singleton's host app integration.
     */
    public PlayerStateListener(final SingletonManagerInterface smi, final AppLayerInterface ali,
        final IHeartCommonsFacadeInterface ihcfi, final GenericFormatter formatter) {
        this(smi, ali, ihcfi, formatter, null, null, null,
            IHRCPContext.instance().getHostAppIntegration().getPodcastModel());
    }


    /**
     * Injected helpers, when non-null, replace the defaults. The app layer needs a profile here,
     * because hasAsyncImages dereferences getProfile() immediately and ButtonStateManager receives
     * it.
     */
    public PlayerStateListener(final SingletonManagerInterface smi, final AppLayerInterface ali,
        final IHeartCommonsFacadeInterface ihcfi, final GenericFormatter formatter,
        final LiveStationImagesLoaded lsiInjected, final CustomStationImagesLoaded csiInjected,
        final TalkStationImagesLoaded tsiInjected,
        @NonNull final PodcastModel podcastModel) {

        mSingletonMgr = smi;
        mAppLayer = ali;
        mIHeartFacade = ihcfi;
        mFormatter = formatter;

        // The button state manager is given the profile object returned at this moment; its states
        // are read again on every event that carries buttons.
        mButtonStateManager = new ButtonStateManager(mSingletonMgr, mAppLayer.getProfile(), podcastModel);

        // Helpers are built only if async images are on at construction. Each event re-checks
        // hasAsyncImages, so an image is requested only when the helper exists and the flag still
        // holds.
        if (hasAsyncImages()) {
            Log.d(mLogTag, "enabling asynch images");

            if (lsiInjected == null) {
                initLiveStationImage();
            } else {
                mLiveStationImage = lsiInjected;
            }

            if (csiInjected == null) {
                initCustomStationImage();
            } else {
                mCustomStationImage = csiInjected;
            }

            if (tsiInjected == null) {
                initTalkStationImage();
            } else {
                mTalkStationImage = tsiInjected;
            }
        }

        // The log tag is the class tag, a colon, and the app layer's own tag, giving
        // "PlayerStateListener:" followed by whatever getLogTag returns.
        mLogTag = new StringBuilder().append(TAG).append(":").append(mAppLayer.getLogTag()).toString();
    }


    /**
     * Create a LiveStationImage that sends loaded station and song images to the app layer
     * and save it as member data.
     */
    private void initLiveStationImage() {

        // stationLoaded forwards station artwork under the name "liveStationImage", with the
        // helper's own id, type and subType in the attached map.
        mLiveStationImage = new LiveStationImage(mSingletonMgr, mIHeartFacade, mAppLayer) {
            @Override
            public void stationLoaded(byte[] image, String contentType) {
                Map<String, String> imgMap = new HashMap<String, String>();
                imgMap.put("id", getStationId());
                imgMap.put("type", getStationType());
                imgMap.put("subType", getStationSubType());
                PlayerStateListener.this.mAppLayer.sendAsyncStateResponse("liveStationImage", image, contentType, imgMap);
            }

            @Override
            public void songLoaded(byte[] image, String contentType) {
                // Song artwork is sent only while a live station is current; otherwise the loaded
                // image is dropped. If getId returns a null reference, String.valueOf turns it
                // into the text "null".
                PlayerStateProvider ps = PlayerStateListener.this.mSingletonMgr.getPlayerStateProvider();
                if (ps.currentLiveStation() != null) {
                    String stationId = ps.currentLiveStation().getId();
                    Map<String, String> imgMap = new HashMap<String, String>();
                    imgMap.put("id", getStationId());
                    imgMap.put("type", getStationType());
                    imgMap.put("subType", getStationSubType());
                    imgMap.put("liveStationId", String.valueOf(stationId));
                    PlayerStateListener.this.mAppLayer.sendAsyncStateResponse("liveSongImage", image, contentType, imgMap);
                }
            }
        };
    }


    /**
     * Create a CustomStationImage that sends loaded song images to the app layer
     * and save it as member data.
     */
    private void initCustomStationImage() {

        mCustomStationImage = new CustomStationImage(mSingletonMgr, mIHeartFacade, mAppLayer) {
            @Override
            public void songLoaded(byte[] image, String contentType) {
                // Custom song artwork goes out under the same "liveSongImage" name as live song
                // art, but it is tagged with customStationId instead of liveStationId. It is
                // dropped when no custom radio is current.
                PlayerStateProvider ps = PlayerStateListener.this.mSingletonMgr.getPlayerStateProvider();
                final CustomStation curStation = ps.currentRadio();
                if (curStation != null) {
                    String stationId = curStation.getId();
                    Map<String, String> imgMap = new HashMap<String, String>();
                    imgMap.put("id", getStationId());
                    imgMap.put("type", getStationType());
                    imgMap.put("subType", getStationSubType());
                    imgMap.put("customStationId", stationId);
                    PlayerStateListener.this.mAppLayer.sendAsyncStateResponse("liveSongImage", image, contentType, imgMap);
                }
            }
        };
    }


    private void initTalkStationImage() {

        // Sends loaded episode images to the app layer
        mTalkStationImage = new TalkStationImage(mSingletonMgr, mIHeartFacade, mAppLayer) {
            @Override
            public void sendEpisodeImage(byte[] image, String contentType) {
                // Unlike the other helpers, no id map is attached; only the bytes and the content
                // type reach the app layer.
                Log.d(PlayerStateListener.this.mLogTag, "sending talk station image with contentType: " + contentType);
                PlayerStateListener.this.mAppLayer.sendAsyncStateResponse("talkStationImage", image, contentType);
            }
        };
    }


    /**
     * Send state response back to the application layer.
     * If the state didn't change then do not send.
     * @param cmdResp CommandResponse
     */
    private void processResponse(CommandResponse cmdResp) {

        // Arrays.equals compares contents, so a rebuilt but byte-identical payload still counts as
        // a duplicate.
        final byte[] state = cmdResp.getFinalResponse();

        // Two nulls compare equal, so a null after a null is ignored. Only the previous payload is
        // remembered: the sequence A, A, B, A sends A, B, A.
        if (Arrays.equals(state, lastStateSent)) {
            Log.d(mLogTag, "IGNORING DUPLICATE PLAYER STATE EVENT");
            return;
        }
        else {
            // The payload is remembered even when null, so a null payload clears the memory and
            // the next payload is sent even if it matches the one before the null.
            lastStateSent = state;
        }

        // A null payload is never forwarded, although it still replaced the remembered state
        // above.
        if (state != null) {
            mAppLayer.sendAsyncStateResponse(state);
        }
    }


    /**
     * Build response to be send to client when the player state changes.
     */
    @Override
    public void onStateChanged() {
        Log.d(mLogTag, "onPlayerStateChanged");

        // Playing status is read from the play provider when the event is built, not passed in by
        // the callback.
        boolean isPlaying = mSingletonMgr.getPlayProvider().isPlaying();

        EventData data = new EventData();
        data.initPlayerPlaying(mAppLayer.getProfile().isReduced(), isPlaying);

        // The filter override picks the state-changed filter for this response; every event below
        // builds its own anonymous CommandResponse the same way with a different filter.
        CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {
            public void filter() {
                getFilterUtil().filterStateChangedEvent();
            }
        };

        ResponseModel respModel = new ResponseModel();
        // Clients see the event id onPlayerStateChanged, which differs from this method's name.
        respModel.setEventId("onPlayerStateChanged");
        respModel.setEventData(data);

        ButtonStates buttonState = mButtonStateManager.getButtonStates();

        // Full profiles get the whole ButtonStates object, while reduced profiles get only its
        // mask. The same split repeats in every event that carries buttons.
        if (!mAppLayer.getProfile().isReduced()) {
            respModel.setButtonState(buttonState);
        } else {
            respModel.setButtonStateMask(buttonState.getButtonStateMask());
        }

        // Every event stamps the app layer's API version into the ihrcp field.
        respModel.setIhrcp(mAppLayer.getApiVersion());

        cmdResp.setResponse(respModel);

        // If the resulting bytes equal the last ones sent, nothing reaches the client.
        processResponse(cmdResp);
    }


    /**
     * Build response to be send to the client when the custom radio station changes.
     */
    @Override
    public void onCustomRadioChanged() {

        Log.d(mLogTag, "onCustomRadioChanged");

        final PlayerStateProvider ps = mSingletonMgr.getPlayerStateProvider();
        final CustomStation curStation = ps.currentRadio();

        // With no current custom radio, only a log line is written and no event is sent.
        if (curStation != null) {
            // The formatter result is cast to CustomStationModel; any other model type would throw
            // ClassCastException here.
            CustomStationModel station = (CustomStationModel) mFormatter.getCustomStation(curStation);
            // Both suffix strings are read from the service context's resources on each call and
            // passed to appendRadioStation together with the station model.
            String radioAppend = mAppLayer.getServiceContext().getResources().getString(R.string.radio_append);
            String favoritesRadioAppend = mAppLayer.getServiceContext().getResources()
                .getString(R.string.favorites_radio_append);
            mFormatter.appendRadioStation(station, radioAppend, favoritesRadioAppend);

            EventData data = new EventData();
            data.setStation(station);

            CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {
                @Override
                public void filter() {
                    getFilterUtil().filterRadioChanged();
                }

                // Overridden as empty, so any postTransform work in the base class is skipped for
                // this station-change response.
                @Override
                public void postTransform() {
                }
            };

            ResponseModel respModel = new ResponseModel();
            // Live, custom and talk station changes all share the event id onStationChanged; only
            // the filter override and the station model differ.
            respModel.setEventId("onStationChanged");
            respModel.setEventData(data);

            ButtonStates buttonStates = mButtonStateManager.getButtonStates();
            if (!mAppLayer.getProfile().isReduced()) {
                respModel.setButtonState(buttonStates);
            } else {
                respModel.setButtonStateMask(buttonStates.getButtonStateMask());
            }

            respModel.setIhrcp(mAppLayer.getApiVersion());

            cmdResp.setResponse(respModel);

            processResponse(cmdResp);
        } else {
            Log.d(mLogTag, "onCustomRadioChanged: currentRadio is null");
        }
    }


    /**
     * Build response to be send to the client when the talk station changes.
     */
    @Override
    public void onTalkRadioChanged() {

        Log.d(mLogTag, "onTalkRadioChanged");

        final PlayerStateProvider ps = mSingletonMgr.getPlayerStateProvider();
        // currentPodcast returns a raw Optional, and its value is cast to PlaybackSourcePlayable,
        // so a value of another type would throw ClassCastException.
        final Optional optionalPodcast = ps.currentPodcast();

        // If the podcast is absent, the method only logs and sends no event.
        if (optionalPodcast.isPresent()) {
            CustomTalkStationModel station =
                (CustomTalkStationModel) mFormatter.getCustomTalkStation((PlaybackSourcePlayable) optionalPodcast.get());
            String radioAppend = mAppLayer.getServiceContext().getResources().getString(R.string.radio_append);
            String favoritesRadioAppend = mAppLayer.getServiceContext().getResources()
                .getString(R.string.favorites_radio_append);
            mFormatter.appendRadioStation(station, radioAppend, favoritesRadioAppend);

            EventData data = new EventData();
            data.setStation(station);

            CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {
                @Override
                public void filter() {
                    // Talk stations use their own filter but otherwise follow the custom-station
                    // path, including the same resource suffixes and the empty postTransform.
                    getFilterUtil().filterTalkRadioEvent();
                }

                @Override
                public void postTransform() {
                }
            };

            ResponseModel respModel = new ResponseModel();
            respModel.setEventId("onStationChanged");
            respModel.setEventData(data);

            ButtonStates buttonStates = mButtonStateManager.getButtonStates();
            if (!mAppLayer.getProfile().isReduced()) {
                respModel.setButtonState(buttonStates);
            } else {
                respModel.setButtonStateMask(buttonStates.getButtonStateMask());
            }

            respModel.setIhrcp(mAppLayer.getApiVersion());

            cmdResp.setResponse(respModel);
            processResponse(cmdResp);
        } else {
            Log.d(mLogTag, "onTalkRadioChanged: currentTalk is null");
        }
    }


    /**
     * Build response object to be send to the client when the track (or episode) changes, and
     * kick off the async call to retrieve the image.
     */
    @Override
    public void onTrackChanged() {
        Log.d(mLogTag, "onTrackChanged");
        final PlayerStateProvider ps = mSingletonMgr.getPlayerStateProvider();
        // The song is checked before the episode and wins when both are set; if neither exists,
        // the method returns without sending anything.
        final Song curSong = ps.currentSong();
        final Episode curEpisode = ps.currentEpisode();
        if (curSong != null) {

            // The formatter output is cast to SongModel and placed in the track slot of the event
            // data.
            SongModel song = (SongModel) mFormatter.getSong(curSong);

            EventData data = new EventData();
            data.setTrack(song);

            // The image request is made before the track event is sent, whereas onLiveRadioChanged
            // sends first and requests afterwards.
            if (hasAsyncImages()) {
                // instanceof also filters out injected helpers that are not CustomStationImage;
                // those get no song-image request.
                if (mCustomStationImage instanceof CustomStationImage) {
                    ((CustomStationImage) mCustomStationImage).changeCustomStationSongImage();
                }
            }

            CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {
                @Override
                public void filter() {
                    getFilterUtil().filterTrackChanged();
                }
            };

            ResponseModel respModel = new ResponseModel();
            respModel.setEventId("onTrackChanged");
            respModel.setEventData(data);

            ButtonStates buttonStates = mButtonStateManager.getButtonStates();
            if (!mAppLayer.getProfile().isReduced()) {
                respModel.setButtonState(buttonStates);
            } else {
                respModel.setButtonStateMask(buttonStates.getButtonStateMask());
            }

            respModel.setIhrcp(mAppLayer.getApiVersion());

            cmdResp.setResponse(respModel);

            processResponse(cmdResp);
        } else if (curEpisode != null) {

            // Episodes reuse the onTrackChanged event id and the track filter; only the data slot,
            // episode instead of track, differs.
            EpisodeModel episode = (EpisodeModel) mFormatter.getEpisode(curEpisode);
            EventData data = new EventData();
            data.setEpisode(episode);

            if (hasAsyncImages()) {
                Log.d(mLogTag, "about to call changeTalkStationEpisodeImage()");
                // Only a TalkStationImage helper can be asked for episode art, which its
                // sendEpisodeImage callback then delivers.
                if (mTalkStationImage instanceof TalkStationImage) {
                    ((TalkStationImage) mTalkStationImage).changeTalkStationEpisodeImage();
                }
            }

            CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {
                @Override
                public void filter() {
                    getFilterUtil().filterTrackChanged();
                }
            };
            ResponseModel respModel = new ResponseModel();
            respModel.setEventId("onTrackChanged");
            respModel.setEventData(data);

            ButtonStates buttonStates = mButtonStateManager.getButtonStates();
            //Reduced profiles only get the button state mask
            if (!mAppLayer.getProfile().isReduced()) {
                respModel.setButtonState(buttonStates);
            } else {
                respModel.setButtonStateMask(buttonStates.getButtonStateMask());
            }

            respModel.setIhrcp(mAppLayer.getApiVersion());

            cmdResp.setResponse(respModel);
            processResponse(cmdResp);
        }
    }


    /**
     * Build response to send back to the client when a skip fails, and include a reason.
     * @param result SkipResult
     */
    @SuppressWarnings("PMD.LawOfDemeter")
    @Override
    public void onDMCASkipFail(SkipResult result) {

        // Basically we are mapping SkipResult enum to a String
        String msg = null;
        // Resources supply the localized messages. FAILED_NO_DATA uses a fixed English string, and
        // any other result leaves the message null.
        Resources res = mAppLayer.getServiceContext().getResources();
        // Switching on a null result throws NullPointerException before any response is built.
        switch (result) {
            case FAILED_NO_DATA:
                msg = "No data";
                break;
            case FAILED_DAY:
                msg = res.getString(R.string.error_skip_radio_song_msg_day);
                break;
            case FAILED_STATION:
                msg = res.getString(R.string.error_skip_radio_song_msg_station);
                break;
            default:
                msg = null;
                break;
        }

        // Unlike the other responses, this one also overrides transform, delegating to
        // transformModal for the modal this event may carry.
        CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {

            public void filter() {
                getFilterUtil().filterDMCASkipFail();
            }

            public void transform() {
                getFilterUtil().transformModal();
            }
        };

        ResponseModel respModel = new ResponseModel();
        respModel.setEventId("onDMCASkipFail");
        respModel.setIhrcp(mAppLayer.getApiVersion());
        cmdResp.setResponse(respModel);

        Log.d(mLogTag, "onDMCASkipFail");

        DMCASkipFail dmcaData = new DMCASkipFail();
        EventData eventData = new EventData();
        eventData.setDmca(dmcaData);

        dmcaData.setErrorMessage(msg);
        // The wait time comes from the DMCA skip manager for this result and is set even when the
        // message is null.
        dmcaData.setTimeToNextAvailableSkip(mSingletonMgr.getDMCARadioSkipManager().getMillisToNextAvailableSkip(result));

        // After a thumb-down skip, the event is sent with the message and wait time but no modal
        // screen, and the method returns early.
        boolean lastSkipCommandWasThumbDown = mAppLayer.getLastSkipCommandThumbDown();
        if (lastSkipCommandWasThumbDown) {
            Log.d(mLogTag, "onDMCASkipFail thumb down.");
            respModel.setEventData(eventData);
            processResponse(cmdResp);
            return;
        }

        ModalManager modalMgr = new ModalManager(mAppLayer.getServiceContext(), mAppLayer.getProfile());
        ModalScreen modal = null;
        // Only FAILED_STATION gets the station-limit modal; every other result, including
        // FAILED_NO_DATA, gets the day-limit modal.
        if (result == SkipResult.FAILED_STATION) {
            Log.d(mLogTag, "onDMCASkipFail skipSong day station limit.");
            modal = modalMgr.customPlayerSkipMaxStationModal();
        } else {
            Log.d(mLogTag, "onDMCASkipFail skipSong day day limit.");
            modal = modalMgr.customPlayerSkipMaxDayModal();
        }

        // The modal is placed inside the DMCA data, whereas onPlayerError sets its modal on the
        // response model itself.
        dmcaData.setModalScreen(modal);

        respModel.setEventData(eventData);

        processResponse(cmdResp);
    }


    /**
     * Build response to send back to the client when the radio changes,
     * and trigger the async call to get the image.
     */
    @Override
    public void onLiveRadioChanged() {
        Log.d(mLogTag, "onLiveRadioChanged");

        final PlayerStateProvider ps = mSingletonMgr.getPlayerStateProvider();
        final LiveStation curStation = ps.currentLiveStation();
        // With no current live station, only a log line is written; no event is sent and no image
        // is requested.
        if (curStation != null) {
            LiveStationModel station = (LiveStationModel) mFormatter.getLiveStation(curStation);
            EventData data = new EventData();
            data.setStation(station);

            CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {
                @Override
                public void filter() {
                    getFilterUtil().filterLiveRadioChanged();
                }

                @Override
                public void postTransform() {
                }
            };

            ResponseModel respModel = new ResponseModel();
            respModel.setEventId("onStationChanged");
            respModel.setEventData(data);

            ButtonStates buttonStates = mButtonStateManager.getButtonStates();
            if (!mAppLayer.getProfile().isReduced()) {
                respModel.setButtonState(buttonStates);
            } else {
                respModel.setButtonStateMask(buttonStates.getButtonStateMask());
            }

            respModel.setIhrcp(mAppLayer.getApiVersion());

            cmdResp.setResponse(respModel);

            // The station event is handed off before the image request starts, so the image
            // arrives as a separate later response.
            processResponse(cmdResp);

            // fetch the station image asynchronously
            if (hasAsyncImages()) {
                if (mLiveStationImage instanceof LiveStationImage) {
                    ((LiveStationImage) mLiveStationImage).changeLiveStationImage();
                }
            }
        } else {
            Log.d(mLogTag, "onLiveRadioChanged: currentRadio is null");
        }
    }


    /**
     * Build response to send back to the client when the metadata changes, and trigger
     * an image change. The image is chosen with a priority of song->artist->live station.
     * @param metaData MetaData
     */
    @Override
    public void onMetaDataChanged(MetaData metaData) {

        // Metadata events are dropped entirely while the app layer is not authenticated or has no
        // profile.
        if (!mAppLayer.getAuthdState()) {
            return;
        }

        if (mAppLayer.getProfile() == null) {
            return;
        }

        // Cast to MetaDataEvent and placed in the event data; the image command is set on this
        // same object further down.
        MetaDataEvent metaDataEvent = (MetaDataEvent) mFormatter.getMetaData(metaData);

        EventData eventData = new EventData();
        eventData.setLiveMetadata(metaDataEvent);

        Log.d(mLogTag, "onMetadataChanged");

        // Ids are read from the metadata's JSON form; absent keys keep the empty-string defaults.
        JSONObject metaDataJson = metaData.toJSON();
        String songId = "";
        String artistId = "";
        String imageId = "";
        String imageType = "";

        try {
            if (metaDataJson.has("songId")) {
                songId = metaDataJson.getString("songId");
            }
            if (metaDataJson.has("artistId")) {
                artistId = metaDataJson.getString("artistId");
            }

            // Give priority to display applicable image for song/artist
            if (songId != null && songId.length() > 0 && !songId.equals("0")) {
                // For songId "0" and artistId "512", the song test fails and "512" is picked with
                // type "artist". If both are "0" or empty, the code falls through to the live
                // station.
                imageId = songId;
                imageType = "track";
            } else if (artistId != null && artistId.length() > 0 && !artistId.equals("0")) {
                imageId = artistId;
                imageType = "artist";
            } else {
                // Zero id for artist and trackId, give priority to display radio image
                final PlayerStateProvider ps = mSingletonMgr.getPlayerStateProvider();
                // If no live station is current either, imageId and imageType stay empty strings
                // and are still passed to getImageCommand.
                final LiveStation curStation = ps.currentLiveStation();
                if (curStation != null) {
                    imageId = String.valueOf(curStation.getId());
                    imageType = "live";
                }
            }
            CommandModel icm = (CommandModel) mFormatter.getImageCommand(imageId, imageType);
            metaDataEvent.setImageCommand(icm);

        } catch (JSONException e) {
            // A JSON read failure abandons the whole event: no image is requested and nothing is
            // sent.
            Log.e(mLogTag, "JSONException in onMetadataChanged(): ", e);
            return;
        }

        // if the client supports async images, fetch the song image
        if (hasAsyncImages()) {
            // Song art for the live station is requested before the metadata event is sent; its
            // songLoaded callback delivers only while a live station is current.
            if (mLiveStationImage instanceof LiveStationImage) {
                ((LiveStationImage) mLiveStationImage).changeLiveStationSongImage();
            }
        }

        CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterMetaDataChanged();
            }
        };

        ResponseModel respModel = new ResponseModel();
        respModel.setEventId("onMetadataChanged");
        respModel.setEventData(eventData);

        ButtonStates buttonStates = mButtonStateManager.getButtonStates();
        if (!mAppLayer.getProfile().isReduced()) {
            respModel.setButtonState(buttonStates);
        } else {
            respModel.setButtonStateMask(buttonStates.getButtonStateMask());
        }
        respModel.setIhrcp(mAppLayer.getApiVersion());

        cmdResp.setResponse(respModel);

        processResponse(cmdResp);
    }


    /**
     * Build response to send back to the client when the possibility of a channel scan becomes
     * available or unavailable.
     */
    @Override
    public void onScanAvailableChanged() {
        Log.d(mLogTag, "onScanAvailableChanged");

        final PlayerStateProvider ps = mSingletonMgr.getPlayerStateProvider();
        // Scan availability is read from the player state when the event is built, and the reduced
        // flag is passed along to shape the data.
        boolean scanAvailable = ps.hasScanAvailable();
        EventData data = new EventData();
        data.initScanAvailable(mAppLayer.getProfile().isReduced(), scanAvailable);

        CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterScanAvailableChanged();
            }
        };

        ResponseModel respModel = new ResponseModel();
        respModel.setEventId("onScanAvailableChanged");
        respModel.setEventData(data);

        ButtonStates buttonStates = mButtonStateManager.getButtonStates();
        if (!mAppLayer.getProfile().isReduced()) {
            respModel.setButtonState(buttonStates);
        } else {
            respModel.setButtonStateMask(buttonStates.getButtonStateMask());
        }

        respModel.setIhrcp(mAppLayer.getApiVersion());

        cmdResp.setResponse(respModel);

        processResponse(cmdResp);
    }


    /**
     * Build response to send back to the client when the track buffering begins.
     */
    @Override
    public void onBufferingStart() {
        Log.d(mLogTag, "onBufferingStart");

        // Buffering events carry no button states, only the buffering flag and a fixed status
        // text; onBufferingEnd mirrors this with false and "playing".
        Buffering buffering = new Buffering();
        buffering.initBuffering(mAppLayer.getProfile().isReduced(), true);
        buffering.setPlayerStatus("Buffering...");

        EventData eventData = new EventData();
        eventData.setBufferingState(buffering);

        CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterBuffering();
            }
        };

        ResponseModel respModel = new ResponseModel();
        respModel.setEventId("onBufferingStart");
        respModel.setEventData(eventData);

        respModel.setIhrcp(mAppLayer.getApiVersion());

        cmdResp.setResponse(respModel);

        // Start and end payloads differ from each other, so alternating them is never
        // deduplicated, whereas repeated byte-identical starts are.
        processResponse(cmdResp);
    }


    /**
     * Build response to send back to the client when the buffering ends and the track starts playing.
     */
    @Override
    public void onBufferingEnd() {
        Log.d(mLogTag, "onBufferingEnd");

        Buffering buffering = new Buffering();
        buffering.initBuffering(mAppLayer.getProfile().isReduced(), false);
        buffering.setPlayerStatus("playing");

        EventData eventData = new EventData();
        eventData.setBufferingState(buffering);

        CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterBuffering();
            }
        };

        ResponseModel respModel = new ResponseModel();
        respModel.setEventId("onBufferingEnd");
        respModel.setEventData(eventData);

        respModel.setIhrcp(mAppLayer.getApiVersion());

        cmdResp.setResponse(respModel);

        processResponse(cmdResp);
    }


    /**
     * Build response to send back to the client when an error occurs with the player.
     * @param descriptiveError DescriptiveError
     */
    @SuppressWarnings({"PMD.LawOfDemeter"})
    @Override
    public void onPlayerError(final DescriptiveError<PlayerError> descriptiveError) {
        // A scan-availability event is sent before the error event. Both pass through
        // processResponse, so the error's bytes end up as the remembered state.
        onScanAvailableChanged();
        Log.d(mLogTag, "onPlayerError");

        CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterPlayerError();
            }
        };

        PlayerError errorCode;
        // A missing handleable error maps to CANT_GET_SOURCE, so every error event carries some
        // code.
        if (descriptiveError.handleable().isPresent()) {
            errorCode = descriptiveError.handleable().get();
        } else {
            errorCode = PlayerError.CANT_GET_SOURCE;
        }

        ResponseModel respModel = new ResponseModel();
        respModel.setEventId("onPlayerError");

        PlayerErrorEvent errData = createPlayerErrorData(errorCode);
        EventData eventData = new EventData();
        eventData.setPlayerError(errData);

        // Only RADIO_OUT_OF_TRACKS adds a modal, the station-unavailable screen, set directly on
        // the response model.
        if (errorCode == PlayerError.RADIO_OUT_OF_TRACKS) {
            ModalManager modalMgr = new ModalManager(mAppLayer.getServiceContext(), mAppLayer.getProfile());
            ModalScreen modal = modalMgr.stationUnavailable();
            respModel.setModalScreen(modal);
        }

        respModel.setEventData(eventData);
        respModel.setIhrcp(mAppLayer.getApiVersion());

        cmdResp.setResponse(respModel);

        processResponse(cmdResp);
    }


    /**
     * Create a playerError payload for our response back to the client.
     * @param err PlayerError
     * @return PlayerErrorEvent
     */
    private PlayerErrorEvent createPlayerErrorData(PlayerError err) {

        // The code sent is the enum ordinal, so reordering or inserting PlayerError constants
        // changes the codes clients see; the description is always the same fixed text.
        int code = err.ordinal();
        String description = "Player Error";

        PlayerErrorEvent errData = new PlayerErrorEvent();
        errData.setCode(code);
        errData.setDescription(description);

        return errData;
    }


    /**
     * Build response to send back to the client when the session ends.
     * @param sessionId String
     */
    public void onEndSession(String sessionId) {
        Log.d(mLogTag, "onEndSession");

        SessionEnd sessionEndData = new SessionEnd();
        sessionEndData.setSessionId(sessionId);
        // The code is always the user-ended-session status, whatever the caller's reason for
        // ending the session.
        sessionEndData.setCode(StatusManager.CODE_USER_END_SESSION);

        EventData data = new EventData();
        data.setSessionEnd(sessionEndData);

        CommandResponse cmdResp = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterSessionEnd();
            }
        };

        ResponseModel respModel = new ResponseModel();
        respModel.setEventId("onEndSession");
        // Session end carries no button states, only the session id and the status code.
        respModel.setEventData(data);
        respModel.setIhrcp(mAppLayer.getApiVersion());

        cmdResp.setResponse(respModel);

        processResponse(cmdResp);
    }

    /**
     * True only for a non-reduced profile that also reports async images, so a reduced profile
     * never gets image requests even if its flag is set. The profile is read on every call, so a
     * null profile throws NullPointerException.
     */
    private boolean hasAsyncImages() {
        return !mAppLayer.getProfile().isReduced() && mAppLayer.getProfile().hasAsyncImages();
    }
}
