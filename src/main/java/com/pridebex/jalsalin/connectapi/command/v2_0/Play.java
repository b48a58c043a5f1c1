/*
 * Starts playback either of a named station or, with no params, of whatever can be resumed.
 * parseParams records the station id and type, or a recommendation type, and execute picks a path.
 * Live stations play at once, while recommendations and custom stations wait on provider callbacks
 * and return a pending response that notifyComplete finishes. Custom and talk content need
 * explicit content on, otherwise an explicit-content modal is returned. Resume tries the player's
 * current content, the most recent item, the first station near home, then a fixed station, each
 * step calling the next only on failure.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.ModalScreen;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.utils.JSONUtil;

import org.json.JSONObject;

public class Play extends V2APICommand {

    private String stationId;
    private String stationType;
    private boolean resumePlay;
    private String mRecType;
    private ModalScreen mModal;
    private ModalManager mModalManager;

    /**
     * Null params select resume mode; otherwise stationId and stationType are both required and
     * the type must be custom, live or talk, so {stationId: "123", stationType: "radio"} returns
     * false.
     */
    public boolean parseParams(JSONObject params) {
        try {
            if (params == null) { //play existing content.
                resumePlay = true;
            } else { //play with parameters
                this.stationId = JSONUtil.getStringFromJson(params, Params.StationId, null);
                if (stationId == null) {
                    Log.d(appLayer.getLogTag(), "Required parameter " + Params.StationId + " missing in " + this.getClass().getName() + "#parseParams");
                    return false;
                }
                this.stationType = JSONUtil.getStringFromJson(params, Params.StationType, null);
                if (stationType == null) {
                    Log.d(appLayer.getLogTag(), "Required parameter " + Params.StationType + " missing in " + this.getClass().getName() + "#parseParams");
                    return false;
                }
                // Optional; when present it takes precedence over stationType in execute.
                mRecType = params.optString(Params.Rec, null);

                if (!stationType.equals("custom") && !stationType.equals("live") && !stationType.equals("talk")) {
                    Log.d(appLayer.getLogTag(), "stationType parameter is invalid. stationType: " + this.stationType);
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public GenericResponse execute() {
        mModalManager = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform() {
                getFilterUtil().transformModal();
            }
        };
        // The response is attached before any path runs, so the status setters below only change
        // its status.
        commandResponse.setResponse(responseModel);
        if (resumePlay) {
            // Each lambda is the failure path of the step before it; with no current content and
            // no recents, playNearMe runs, and if it finds no nearby station, playSpecific plays
            // the fixed station.
            playResume(() -> playRecent(() -> playNearMe(this::playSpecific)));
            return commandResponse;
        } else {
            // A recommendation type is checked before stationType.
            if (mRecType != null) {
                return playRecommendation();
            }
            if (isLiveStation(stationType)) {
                return playLiveStation();
            } else if(isCustomStation(stationType)) {
                return playCustomStation();
            } else if(isTalkStation(stationType)) {
                return playTalkStation();
            } else {
                setFailedStatus();
                notifyComplete(commandResponse.getFinalResponse());
                return commandResponse;
            }
        }
    }

    /**
     * Completes synchronously: the returned response already carries success and notifyComplete is
     * not called.
     */
    private GenericResponse playLiveStation() {
        appLayer.handleLivePlayerEvents(stationId);
        // stationId must be numeric here because it is parsed as an int.
        LiveStation station = LiveStation.withOnlyId(Integer.parseInt(stationId));
        singletonManager.getPlayProvider().play(station, null);
        setSuccessStatus();
        return commandResponse;
    }

    private GenericResponse playRecommendation() {
        if (mRecType.equals("LIVE")) { //The recommendation type is a live station
            return playLiveStation(); //Play live station
        } else { //The recommendation type is a custom station.
            // Any type other than LIVE must map to a custom station kind; one that does not map,
            // such as "GENRE", fails at once.
            CustomStation.KnownType knownType = mappingToStationType(mRecType);
            if (knownType == null) { //unknown recommendation type.
                setFailedStatus();
                notifyComplete(commandResponse.getFinalResponse());
                return commandResponse;
            }
            // Adds the station through the provider and plays the result in the callback; both
            // callbacks finish the command with notifyComplete.
            singletonManager.getStationProvider().addRadio(Long.parseLong(stationId), knownType, station -> {
                    singletonManager.getPlayProvider().play(station, null);
                    setSuccessStatus();
                    notifyComplete(commandResponse.getFinalResponse());
            }, throwable -> {
                setFailedStatus();
                notifyComplete(commandResponse.getFinalResponse());
            });
            // Returned before either callback runs, so the caller sees a pending response.
            return commandResponse.setStatusPending(true);
        }
    }

    private GenericResponse playCustomStation() {
        // With explicit content off, the modal status is returned directly, without notifyComplete
        // or the pending flag.
        if(!singletonManager.getUserProvider().isExplicitContentOn()) {
            setExplicitContentStatus();
            return commandResponse;
        } else {
            appLayer.handleCustomPlayerEvents(stationId);
            // An id-only station serves as the search key, matched with equals against the
            // refreshed list.
            CustomStation station = CustomStation.withOnlyId(stationId);
            // Refreshes the station list and plays the matching station; a null list or no match
            // ends in failure.
            singletonManager.getStationProvider().refreshRadios(stations -> {
                if(stations != null) {
                    CustomStation playStation = null;
                    for (CustomStation customStation : stations) {
                        if (customStation.equals(station)) {
                            playStation = customStation;
                            break;
                        }
                    }
                    if (playStation != null) {
                        singletonManager.getPlayProvider().play(playStation, null);
                        setSuccessStatus();
                        notifyComplete(commandResponse.getFinalResponse());
                    } else {
                        setFailedStatus();
                        notifyComplete(commandResponse.getFinalResponse());
                    }
                } else {
                    setFailedStatus();
                    notifyComplete(commandResponse.getFinalResponse());
                }
            });
        }
        return commandResponse.setStatusPending(true);
    }

    private GenericResponse playTalkStation() {
        if(!singletonManager.getUserProvider().isExplicitContentOn()) {
            setExplicitContentStatus();
            return commandResponse;
        } else {
            appLayer.handleTalkPlayerEvents(stationId);
            // The id is parsed as a long podcast id.
            singletonManager.getPlayProvider().playPodcastById(Long.valueOf(stationId));
            setSuccessStatus();
            // Completion is notified here, before the method returns the response marked pending.
            notifyComplete(commandResponse.getFinalResponse());
        }
        return commandResponse.setStatusPending(true);
    }

    /**
     * Maps recommendation codes to station kinds: P4 to Mood, TRACK to Track, ARTIST to Artist;
     * anything else gives null, which playRecommendation treats as failure.
     */
    private CustomStation.KnownType mappingToStationType(String mRecType) {
        CustomStation.KnownType knownType = null;
        switch (mRecType) {
            case "P4":
                knownType = CustomStation.KnownType.Mood;
                break;
            case "TRACK":
                knownType = CustomStation.KnownType.Track;
                break;
            case "ARTIST":
                knownType = CustomStation.KnownType.Artist;
                break;

            default:
                knownType = null;
                break;
        }
        return knownType;
    }

    /**
     * With no current content it only runs onFailure; otherwise it resumes and sets success
     * without calling notifyComplete, except when explicit content blocks the resume.
     */
    private void playResume(Runnable onFailure) {
        PlayerStateProvider playerStateProvider = singletonManager.getPlayerStateProvider();
        PlayProvider playProvider = singletonManager.getPlayProvider();
        if (playerStateProvider.hasContent()) {
            LiveStation lastPlayed = playerStateProvider.currentLiveStation();
            CustomStation customStation = playerStateProvider.currentRadio();
            Optional<PlaybackSourcePlayable> lastPodcast = playerStateProvider.currentPodcast();
            // A current live station is checked first, then a custom station or podcast, then any
            // other content.
            if (lastPlayed != null) {
                playProvider.play();
                appLayer.handleLivePlayerEvents(String.valueOf(lastPlayed.getId()));
            } else if (customStation != null || lastPodcast.isPresent()) {
                // Custom and podcast content resume only with explicit content on; otherwise the
                // modal status is sent and none of the fallbacks are tried.
                if(!singletonManager.getUserProvider().isExplicitContentOn()) {
                    setExplicitContentStatus();
                    notifyComplete(commandResponse.getFinalResponse());
                    return;
                } else {
                    playProvider.play();
                    if (customStation != null) {
                        appLayer.handleCustomPlayerEvents(customStation.getId());
                    } else {
                        lastPodcast.ifPresent(podcast -> {
                            appLayer.handleTalkPlayerEvents(podcast.getId());
                        });
                    }
                }
            } else {
                playProvider.play();
            }
            setSuccessStatus();
        } else {
            onFailure.run();
        }
    }

    private void playRecent(Runnable onFailure) {
        // Marked pending before subscribing because the result arrives later through
        // notifyComplete.
        commandResponse.setStatusPending(true);
        // first() takes only the first emission of recents, and its first item is played.
        singletonManager.getRecentsProvider().get().first().subscribe(recentActivityItems -> {
            singletonManager.getPlayProvider().play(recentActivityItems.get(0), null);
            setSuccessStatus();
            notifyComplete(commandResponse.getFinalResponse());
        }, throwable -> {
             onFailure.run();
        });

    }

    private void playNearMe(Runnable onFailure) {
        singletonManager.getNearYouProvider().getStationsNearByHomeLocation()
                .subscribe(liveStations -> {
                    // A null or empty list counts as failure, the same as an error.
                    if (liveStations != null && liveStations.size() > 0) {
                        LiveStation station = liveStations.get(0);
                        singletonManager.getPlayProvider().play(station, null);
                        setSuccessStatus();
                        notifyComplete(commandResponse.getFinalResponse());
                    } else {
                        onFailure.run();
                    }
                }, throwable -> {
                    onFailure.run();
                });
    }
    /**
     * Each status setter re-attaches responseModel after changing its status.
     */
    private void setSuccessStatus() {
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);
    }

    private void setFailedStatus() {
        responseModel.setStatus(StatusManager.getCommandFailed());
        commandResponse.setResponse(responseModel);
    }

    /**
     * Uses mModalManager, which execute creates, so this works only after execute has started.
     */
    private void setExplicitContentStatus() {
        mModal = mModalManager.explicitContentModal();
        responseModel.setStatus(StatusManager.getExplicitContentDisabled());
        responseModel.setModalScreen(mModal);
        commandResponse.setResponse(responseModel);
    }

    // Last fallback when nothing else can be resumed: a fixed live station.
    private void playSpecific() {
        LiveStation station = LiveStation.withOnlyId(LiveStation.STATION_ID_AMERICAN_TOP_40);
        singletonManager.getPlayProvider().play(station, null);
        setSuccessStatus();
        notifyComplete(commandResponse.getFinalResponse());
    }

    private class Params {
        static final String StationId = "stationId";
        static final String StationType = "stationType";
        static final String Rec = "rec";
    }

}
