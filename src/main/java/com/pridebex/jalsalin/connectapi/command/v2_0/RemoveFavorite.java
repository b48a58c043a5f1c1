/*
 * Handles a remove-favorite command, either unfollowing the podcast show that is playing or
 * removing a station from the user's favorites. parseParams must run first, because it stores the
 * "stationId" that the station path of execute relies on. execute checks two early-exit cases and
 * then starts an asynchronous unfollow or favorites lookup. It returns a pending response, and the
 * callbacks fill the shared responseModel and commandResponse later and deliver them through
 * notifyComplete. A private helper streams the favorites to find the station by id, and a second
 * helper turns the match into a typed Station.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.player.FollowActionProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.appinterface.user.FollowError;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;
import com.jalsalin.functional.Receiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes a station from user's favorite
 */
public class RemoveFavorite extends V2APICommand {
    /**
     * Set only by parseParams; a successful parse guarantees it is non-null, which the id
     * comparison in the lookup helper depends on.
     */
    private String mStationId;
    private StationModel mStationModel;
    private final PodcastModel mPodcastModel;
    private final FollowActionProvider mFollowActionProvider;
    private Station mStation;
    private ModalManager mModalManager;

    /**
     * Takes both collaborators from the host app integration; the second constructor lets callers
     * supply them directly.
     */
    public RemoveFavorite() {
        this(IHRCPContext.instance().getHostAppIntegration().getPodcastModel(),
                IHRCPContext.instance().getHostAppIntegration().getFollowActionProvider());
    }

    public RemoveFavorite(@NonNull final PodcastModel podcastModel,
            @NonNull final FollowActionProvider followActionProvider) {
        mPodcastModel = podcastModel;
        mFollowActionProvider = followActionProvider;
    }

    @Override
    public boolean parseParams(JSONObject params) {
        if (params == null) {
            return false;
        }
        try {
            mStationId = JSONUtil.getStringFromJson(params, "stationId", null);
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "Exception in " + this.getClass().getName() + "#parseParams");
            return false;
        }

        // A missing key falls back to the null default, so the command is accepted only when
        // "stationId" is present.
        return mStationId != null;
    }

    @Override
    public GenericResponse execute() {
        mModalManager = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());
        // The response reduces itself to the status and converts any modal screen, matching the
        // modal and status fields the branches below fill in.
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
        commandResponse.setResponse(responseModel);

        // When the profile has presets and no episode is playing, the command answers at once with
        // a command-missing error and nothing pending.
        if (appLayer.getProfile().hasPresets() && !mPodcastModel.getCurrentEpisode().isPresent()) {
            responseModel.setStatus(StatusManager.getCommandMissingError());
            return commandResponse;
        }

        if (!singletonManager.getUserProvider().isLoggedIn()) {
            // Reduced profiles get the short prompt text; in both cases the response is returned
            // synchronously with a not-logged-in status.
            int modalScreenId = appLayer.getProfile().isReduced() ? R.string.modal_remove_favorites_login_prompt_msg_short
                    : R.string.modal_remove_favorites_login_prompt_msg;
            responseModel.setModalScreen(mModalManager.loginPromptModal(modalScreenId, R.string.modal_remove_favorites_login_prompt_title));
            responseModel.setStatus(StatusManager.getUserNotLoggedIn());
            return commandResponse;
        }

        // A current episode takes precedence, so in that case stationId is ignored and the
        // podcast's show is unfollowed instead.
        if (mPodcastModel.getCurrentEpisode().isPresent()) {
            final String showName = mPodcastModel.getCurrentEpisode().get().getShowName();
            mFollowActionProvider.unfollow(() -> {
                // The show name is read from the current episode when the command started, not when
                // the callback runs.
                responseModel.setModalScreen(mModalManager.podcastUnfollowed(showName));
                responseModel.setStatus(StatusManager.getSuccessfulStatus());
                commandResponse.setResponse(responseModel);
                notifyComplete(commandResponse.getFinalResponse());
            }, (FollowError error) -> {
                responseModel.setStatus(StatusManager.getCommandFailed());
                commandResponse.setResponse(responseModel);
                notifyComplete(commandResponse.getFinalResponse());
            });
        } else {
            // The station path finishes only inside the receiver, which is called exactly once
            // with either the matching favorite or null.
            getStation(mStationId,new Receiver<StationModel>() {
                @Override
                public void receive(StationModel stationModel) {
                    mStationModel = stationModel;

                    if (mStationModel == null) {
                        Log.e(appLayer.getLogTag(), "station doesnt exist:" + getClass().getName() + "#execute");
                        responseModel.setStatus((StatusManager.getFavoriteNoExists()));
                        notifyComplete(commandResponse.getFinalResponse());
                    } else {
                        // The result is null when the model's type is not "live", "custom" or
                        // "talk".
                        mStation = getStation(mStationModel);

                        if (singletonManager.getFavoritesProvider().isInFavorite(mStation)) {
                            // The removal callback only notifies a player state change, and the
                            // error callback is null; the modal and success status are set without
                            // waiting for removal to finish.
                            singletonManager.getFavoritesProvider()
                                    .removeFromFavorites(mStation, () ->
                                                    notifyPlayerStateChanged()
                                            , null);
                            responseModel.setModalScreen(mModalManager.favoriteDeleted(mStationModel.getName()));
                            responseModel.setStatus(StatusManager.getSuccessfulStatus());
                        } else {
                            responseModel.setStatus((StatusManager.getFavoriteNoExists()));
                        }
                        // Completion is sent right after removal is requested, not after the
                        // favorites provider confirms it.
                        notifyComplete(commandResponse.getFinalResponse());
                    }
                }
            });
        }

        // The caller receives a pending marker; the real result always arrives later through
        // notifyComplete.
        return commandResponse.setStatusPending(true);
    }

    /**
     * Takes only the first favorites emission, formats it into station models with the radio
     * suffixes appended, and hands the model whose id equals stationId to the receiver; an empty
     * list, no match or a stream error all produce null.
     */
    private void getStation(String stationId, final Receiver<StationModel> responseReceiver) {

        singletonManager.getFavoritesProvider().get().first().subscribe(favorites -> {
            List<StationModel> favoriteStations = (List<StationModel>) formatter.getFavoriteStations(favorites);
            if (favoriteStations.size() > 0) {
                String name = appLayer.getServiceContext().getResources().getString(R.string.radio_append);
                String favoritesAppend = appLayer.getServiceContext().getResources().getString(R.string.favorites_radio_append);
                formatter.appendRadioStationList(favoriteStations, name, favoritesAppend);
                for (StationModel stationModel : favoriteStations) {
                    if (stationId.equals(stationModel.getId())) {
                        responseReceiver.receive(stationModel);
                        return;
                    }
                }
            }
            responseReceiver.receive(null);
        }, e -> responseReceiver.receive(null));
    }

    /**
     * Uses mStationId rather than the model's id, which is the same value because the lookup
     * matched on it. "live" ids are parsed as an int, so a non-numeric live id throws
     * NumberFormatException.
     */
    private Station getStation(StationModel stationModel) {
        return stationModel.getType().equals("live") ? LiveStation.withOnlyId(Integer.parseInt(mStationId))
                : stationModel.getType().equals("custom") ? CustomStation.withOnlyId(mStationId)
                : stationModel.getType().equals("talk") ? TalkStation.withOnlyId(mStationId)
                : null;
    }
}
