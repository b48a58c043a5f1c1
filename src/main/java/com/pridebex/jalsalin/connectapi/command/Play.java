/*
 * Starts playback for a Connect API request, in one of two modes. If there are no parameters, it
 * resumes, and if that fails it moves through a fallback chain. With parameters, it plays a given
 * live or custom station. execute reads the explicit-content setting first, because
 * checkExplicitContent and the recent-station step both depend on it. Live plays and resume report
 * success at once. Custom plays return pending and finish through notifyComplete after the radio
 * list is refreshed.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Receiver;

import java.util.List;

import org.json.JSONObject;

public class Play extends BaseAPICommand{
    private String stationId, stationType;
    /**
     * True only when parseParams received null; then stationId and stationType stay unset.
     */
    private boolean resumePlay;
    private CommandResponse mResponse = new CommandResponse();
    /**
     * Set at the start of execute; it decides whether custom stations may play.
     */
    private boolean isExplicitContentOn;

    public boolean parseParams(JSONObject jsonParams){
        try {

            // Null params means resume, not an error; a non-null object must carry both keys.
            if (jsonParams == null) {
                resumePlay = true;
            } else {
                if (!jsonParams.has("stationId")) {
                    Log.d(appLayer.getLogTag(), "Required parameter stationId missing in "+getClass().getName()+"#parseParams");
                    return false;
                }

                if (!jsonParams.has("stationType")) {
                    Log.d(appLayer.getLogTag(), "Required parameter stationType missing in "+getClass().getName()+"#parseParams");
                    return false;
                }

                stationId = jsonParams.getString("stationId");
                stationType = jsonParams.getString("stationType");
                // Only "custom" and "live" are accepted; any other type makes parseParams return
                // false.
                if(!stationType.equals("custom") && !stationType.equals("live")){
                    Log.d(appLayer.getLogTag(), "stationType parameter is invalid. stationType: " + stationType);
                    return false;
                }
            }
        }catch(Exception e){
            return false;
        }

        return true;
    }

    public GenericResponse execute(){
        // Must be read before checkExplicitContent runs, since that method uses this field.
        isExplicitContentOn = singletonManager.getUserProvider().isExplicitContentOn();
        String explicitContentResponse = checkExplicitContent();
        // A non-null value means nothing is played and that status is the whole answer.
        if (explicitContentResponse != null) {
            return mResponse.setResponse(explicitContentResponse);
        }
        // Success is returned before the fallback chain finishes, so the reply doesn't say which
        // station started.
        if(resumePlay){
            // fall back: resume -> most recent station -> nearby station -> default station
            playResume(() -> playRecent(() -> playNearMe(this::playSpecific)));
            return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
        }

        if(isLiveStation(stationType)){
            appLayer.handleLivePlayerEvents(stationId);
            // Live station ids must be numeric here; a non-numeric id makes parseInt throw, and
            // this code does not catch it.
            LiveStation station = LiveStation.withOnlyId(Integer.parseInt(stationId));
            singletonManager.getPlayProvider().play(station, null);
            return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
        } else if(isCustomStation(stationType)) {
            appLayer.handleCustomPlayerEvents(stationId);
            // Holds only the id; it is matched by equals against the refreshed radios so that the
            // full station object is played.
            CustomStation dummyRadio = CustomStation.withOnlyId(stationId);
            // The refresh is asynchronous: the outcome comes through notifyComplete, while execute
            // returns pending.
            singletonManager.getStationProvider().refreshRadios(new Receiver<CustomStation[]>() {
                @Override
                public void receive(CustomStation[] updatedRadios) {
                    if (updatedRadios != null) {
                        CustomStation foundRadio = null;
                        for (CustomStation radio : updatedRadios) {
                            if (radio.equals(dummyRadio)) {
                                foundRadio = radio;
                                break;
                            }
                        }
                        Log.d(appLayer.getLogTag(), "foundRadio: " + foundRadio);
                        // If no refreshed radio equals the requested id, nothing is played and the
                        // command fails.
                        if (foundRadio != null) {
                            singletonManager.getPlayProvider().play(foundRadio, null);
                            notifyComplete(APICommandStatus.getSuccessResult(apiVersion));
                        } else { //radio not found, cannot play
                            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                            return;
                        }
                    } else {
                        notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                        return;
                    }

                }});
        }

        // Reached after a custom request starts its refresh.
        return mResponse.setStatusPending(true);
    }

    /**
     * Resumes the current content unless it is a talk station, then sends the player event for
     * whichever current station is set, live first.
     */
    private void playResume(final Runnable noStationStartedRunnable) {
        final PlayProvider playProvider = singletonManager.getPlayProvider();
        final PlayerStateProvider playerStateProvider = singletonManager.getPlayerStateProvider();

        final boolean isTalkStation = playerStateProvider.isTalkStation();
        if (playerStateProvider.hasContent() && !isTalkStation) {
            playProvider.play();

            final LiveStation currentLiveStation = playerStateProvider.currentLiveStation();
            final CustomStation currentCustomStation = playerStateProvider.currentRadio();
            if (currentLiveStation != null) {
                appLayer.handleLivePlayerEvents(String.valueOf(currentLiveStation.getId()));
            } else if (currentCustomStation != null) {
                appLayer.handleCustomPlayerEvents(currentCustomStation.getId());
            }
        } else {
            // A talk station is not resumed; its state is reset, and the next fallback runs.
            if (isTalkStation) {
                playerStateProvider.reset(); // scrub talk station info
            }
            noStationStartedRunnable.run();
        }
    }

    /**
     * A subscription error counts as no station started and passes control to the next step.
     */
    private void playRecent(final Runnable noStationStartedRunnable){
        singletonManager.getRecentsProvider().get().subscribe(
                (list) -> playTopRecentStation(list, noStationStartedRunnable),
                (error) -> noStationStartedRunnable.run());
    }

    /**
     * Only the first recent station is tried. A live station always plays, a custom one only when
     * explicit content is on, and any other case falls through.
     */
    private void playTopRecentStation(List<Station> list, final Runnable noStationStartedRunnable) {
        final PlayProvider playProvider = singletonManager.getPlayProvider();
        if (list != null && !list.isEmpty()) {
            Station station = list.get(0);
            if (station instanceof LiveStation) {
                playProvider.play(station, null);
            } else if (station instanceof CustomStation) {
                if (isExplicitContentOn) {
                    playProvider.play(station, null);
                } else {
                    noStationStartedRunnable.run();
                }
            } else {
                noStationStartedRunnable.run();
            }
        } else {
            noStationStartedRunnable.run();
        }
    }

    /**
     * Plays the first station near the home location; an empty or null list, or an error, falls
     * through to the next step.
     */
    private void playNearMe(final Runnable noStationStartedRunnable){
        singletonManager.getNearYouProvider().getStationsNearByHomeLocation().subscribe(
                (stations) ->{
                    if(stations != null && stations.size() > 0) {
                        LiveStation station = stations.get(0);
                        singletonManager.getPlayProvider().play(station, null);
                    } else {
                        noStationStartedRunnable.run();
                    }
                },
                (error) -> noStationStartedRunnable.run());
    }

    /**
     * The final fallback, a fixed live station with no further step after it.
     */
    private void playSpecific(){
        LiveStation station = LiveStation.withOnlyId(LiveStation.STATION_ID_AMERICAN_TOP_40);
        singletonManager.getPlayProvider().play(station, null);
    }

    /*
     * A non-null return value is the response to send instead of playing
     */
    private String checkExplicitContent() {
        // A custom request while explicit content is off gets the success-with-explicit-flag
        // "false" response, and nothing plays.
        if (stationType != null && stationType.equals("custom")) {
            if (!isExplicitContentOn) {
                return APICommandStatus.getSuccessResultWithExplicitContent(apiVersion, "false");
            }
        } else {
            // When resuming a custom radio with explicit content off, the player state is reset
            // before replying, so nothing resumes; live requests always return null.
            if (resumePlay) {
                final PlayerStateProvider playerStateProvider = singletonManager.getPlayerStateProvider();
                final CustomStation currentCustomStation = playerStateProvider.currentRadio();
                if (playerStateProvider.hasContent() && currentCustomStation != null) {
                    if (!isExplicitContentOn) {
                        singletonManager.getPlayerStateProvider().reset();
                        return APICommandStatus.getSuccessResultWithExplicitContent(apiVersion, "false");
                    }
                }
            }
        }
        return null;
    }
}
