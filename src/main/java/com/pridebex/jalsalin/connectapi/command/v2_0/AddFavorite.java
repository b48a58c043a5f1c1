/*
 * Adds the current item to favorites for a v2.0 client. The asynchronous paths return a pending
 * response and finish it later through notifyComplete. When a podcast episode is current, its show
 * is followed through FollowActionProvider. Otherwise the station named by the parsed "stationId"
 * is looked up in the first recents emission, added through the favorites provider, and reported
 * with a modal built from its formatted StationModel. Logged-out users get a login prompt modal, a
 * full favorites list gets a max modal, and profiles with presets are refused unless an episode is
 * playing. The response model and command response are shared fields, used by both the synchronous
 * return and the callbacks.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.player.FollowActionProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFavorite extends V2APICommand {

    private static String TAG = "AddFavorite";
    private ModalManager mModalManager;
    private String mStationId;
    private List<Station> mStationList;
    private final PodcastModel mPodcastModel;
    private final FollowActionProvider mFollowActionProvider;

    /**
     * The no-argument constructor pulls both collaborators from the host app integration
     * singleton; the second constructor lets them be supplied directly.
     */
    public AddFavorite() {
        this(IHRCPContext.instance().getHostAppIntegration().getPodcastModel(),
                IHRCPContext.instance().getHostAppIntegration().getFollowActionProvider());
    }

    public AddFavorite(@NonNull PodcastModel podcastModel, @NonNull FollowActionProvider followActionProvider) {
        this.mPodcastModel = podcastModel;
        this.mFollowActionProvider = followActionProvider;
    }

    @Override
    public boolean parseParams(JSONObject requestJson) {
        if(requestJson == null) {
            return false;
        }
        try {
            mStationId = JSONUtil.getStringFromJson(requestJson, "stationId", null);
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(),"Exception in " + this.getClass().getName() + "#parseParams");
            return false;
        }
        // stationId is the only parameter; a missing key yields null from JSONUtil and therefore a
        // false parse result.
        return mStationId != null;
    }

    @Override
    public GenericResponse execute() {
        mModalManager = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());
        // The anonymous response applies status filtering and modal transformation to whatever
        // model is set on it.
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

        // For a profile with presets, only the podcast-follow path is allowed; station favoriting
        // there ends at once with a command-missing status.
        if (appLayer.getProfile().hasPresets() && !mPodcastModel.getCurrentEpisode().isPresent()) {
            responseModel.setStatus(StatusManager.getCommandMissingError());
            commandResponse.setResponse(responseModel);

            return commandResponse;
        }

        if(singletonManager.getUserProvider().isLoggedIn()) {
           // The episode is read again here because the check above runs only for preset profiles.
           if (mPodcastModel.getCurrentEpisode().isPresent()) {
                final String showName = mPodcastModel.getCurrentEpisode().get().getShowName();
                // The success and error callbacks both set the status on the shared model and call
                // notifyComplete, so whichever fires finishes the pending response returned below.
                mFollowActionProvider.follow(() -> {
                    responseModel.setModalScreen(mModalManager.podcastFollowed(showName));
                    responseModel.setStatus(StatusManager.getSuccessfulStatus());
                    commandResponse.setResponse(responseModel);
                    notifyComplete(commandResponse.getFinalResponse());
                }, error -> {
                    responseModel.setStatus(StatusManager.getCommandFailed());
                    commandResponse.setResponse(responseModel);
                    notifyComplete(commandResponse.getFinalResponse());
                });

                return commandResponse.setStatusPending(true);
            } else {
                // Room is checked before fetching recents; with no room, the method falls through
                // to the synchronous max-favorites response at the end.
                if (singletonManager.getFavoritesProvider().hasRoom()) {
                    addStation();
                    return commandResponse.setStatusPending(true);
                }
                Log.d(appLayer.getLogTag(),"Max favorites reached in " + this.getClass().getName() + "#execute");
                responseModel.setModalScreen(mModalManager.favoriteMaxedModal());
                responseModel.setStatus(StatusManager.getFavesMax());
            }
        } else {
            // Reduced profiles get the short login message and others get the full one; the title
            // is the same in both cases.
            int bodyMsg = appLayer.getProfile().isReduced() ?
                    R.string.modal_add_favorites_login_prompt_msg_short:
                    R.string.modal_add_favorites_login_prompt_msg;
            responseModel.setModalScreen(mModalManager.loginPromptModal(
                bodyMsg,
                R.string.modal_add_favorites_login_prompt_title)
            );
            responseModel.setStatus(StatusManager.getUserNotLoggedIn());
        }
        commandResponse.setResponse(responseModel);
        return commandResponse;
    }

    private void addStation() {
        // Only the first list emitted by the recents provider is used; a null or empty list and an
        // error both end with a failed status.
        singletonManager.getRecentsProvider().get().first().subscribe(stations -> {
            if (stations != null && stations.size() > 0) {
                mStationList = stations;
                Station stationToChange = getStation(mStationId);
                if (stationToChange == null) {
                    notifyFailed();
                    return;
                }
                // The completion callback only signals a player state change; the success modal
                // and status are sent right after this call rather than inside it.
                singletonManager.getFavoritesProvider().addToFavorites(stationToChange,
                        () -> notifyPlayerStateChanged(), null);

                StationModel model = getStationModel(stationToChange);
                responseModel.setModalScreen(mModalManager.favoriteAdded(model.getName()));
                responseModel.setStatus(StatusManager.getSuccessfulStatus());
                commandResponse.setResponse(responseModel);

                notifyComplete(commandResponse.getFinalResponse());
            } else {
                Log.e(TAG, "Error fetching stations by last played date in " +
                                    this.getClass().getName() + "#getRecentStations");
                notifyFailed();
            }
        }, throwable -> {
            Log.e(TAG, "Error fetching stations by last played date in " +
                                this.getClass().getName() + "#getRecentStations");
            notifyFailed();
        });
    }

    /**
     * Shared failure path for the asynchronous station flow: it marks the command failed and
     * completes the pending response.
     */
    private void notifyFailed() {
        responseModel.setStatus(StatusManager.getCommandFailed());
        commandResponse.setResponse(responseModel);

        notifyComplete(commandResponse.getFinalResponse());
    }

    /**
     * Only LiveStation, CustomStation and TalkStation entries can match; any other Station subtype
     * is skipped.
     */
    private Station getStation(String stationId) {
        if(mStationList.size() <= 0) {
            return null;
        }

        for (Station stationObject : mStationList){
            if(stationObject instanceof LiveStation) {
                // Live station ids are converted with String.valueOf before comparing, so a live
                // id of 1234 matches a stationId of "1234".
                if(stationId.equals(String.valueOf(stationObject.getId()))) {
                    return stationObject;
                }
            } else if (stationObject instanceof CustomStation) {
                if(stationId.equals(stationObject.getId())) {
                    return stationObject;
                }
            } else if (stationObject instanceof TalkStation) {
                if(stationId.equals(stationObject.getId())) {
                    return stationObject;
                }
            }
        }
        return null;
    }

    /**
     * Formats the single station with the favorites formatter, applies the radio-append strings to
     * the names, then picks the model whose id equals the station's id. It returns null if the
     * formatter returns nothing or no id matches.
     */
    private StationModel getStationModel(Station station) {
        List<StationModel> models;
        models = (List<StationModel>) formatter.getFavoriteStations(new ArrayList<Station>(Arrays.asList(station)));

        if (models.size() <=0) {
            return null;
        }

        Resources r = appLayer.getServiceContext().getResources();
        String radioAppendDefault = r.getString(R.string.radio_append);
        String radioAppendFavorites = r.getString(R.string.favorites_radio_append);
        formatter.appendRadioStationList(models, radioAppendDefault, radioAppendFavorites);

        for(StationModel model : models) {
            if(station.getId().equals(model.getId())) {
                return model;
            }
        }

        return null;
    }
}
