/*
 * Returns the stations the current user played recently as a paged list, for logged-in users and
 * guests alike. execute() builds the managers and response pipeline, starts one read of the
 * recents provider and returns a pending response; the subscription callbacks later deliver the
 * result through notifyComplete. The two kinds of user share the empty-list outcome, a no-stations
 * status with a no-saved-recents modal, but differ on failure: logged-in users get a no-stations
 * error, while guests get the empty-list outcome. GenericList accessors let the list builder page
 * mRecentStations into responseModel.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API Command
 * <p>
 * Retrieves a list of stations that were recently played for the current user
 * <p>
 * Parameters
 * Name     	Description
 * pageNum       	Page number of this page.
 */

public class GetRecentStations extends V2APICommand implements GenericList<StationModel> {
    private static String TAG = GetFavorites.class.getSimpleName();
    /**
     * Reset to an empty list on each execute, then replaced by the formatted list when the
     * provider emits a non-empty one.
     */
    private List<StationModel> mRecentStations;
    /**
     * Params object we are constructing
     */
    private JSONObject mParams;
    private BuilderManager mBuildManager;
    private ModalManager mModalManager;

    /**
     * Command with no params always returns true.
     */
    @Override
    public boolean parseParams(JSONObject params) {
        // Absent params are accepted; present params must yield pageNum or pageSize, and a
        // JSONException rejects them.
        if (params == null) {
            return true;
        }

        try {
            mParams = params;
            parsePageParams(params);
            return pageNum != null || pageSize != null;

        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * API Command: Request Command
     * <p>
     * Gets the user's recently played stations.
     */
    @Override
    public GenericResponse execute() {
        mBuildManager = new BuilderManager(appLayer.getProfile());
        mModalManager = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());

        // An overridable hook; the menu adapter subclass replaces the pipeline for non-reduced
        // profiles.
        initCommandResponse();

        // Set before the request starts, so getList returns an empty list instead of null until
        // the provider answers.
        mRecentStations = new ArrayList<>();
        getRecentStations();

        return commandResponse.setStatusPending(true);
    }

    @Override
    public void initCommandResponse() {
        setCommandResponse(new CommandResponse(appLayer.getProfile()) {

            @Override
            public void filter() {
                getFilterUtil().filterStations();
            }

            @Override
            public void transform() {
                getFilterUtil().transformModal();
            }

        });
    }


    private void getRecentStations() {

        UserProvider userProvider = singletonManager.getUserProvider();

        // first() limits handling to the first emitted list, so each execute completes at most
        // once from this subscription.
        singletonManager.getRecentsProvider().get()
                .first()
                .subscribe(
                        list -> {
                            // Login state is checked when the list arrives, not when the request
                            // was made.
                            if (userProvider.isLoggedIn()) {
                                // For Logged user
                                if (list.size() == 0) {
                                    Log.e(TAG, "No Recent stations available by last played date in " + getClass().getName()
                                            + "#getRecentStations");
                                    responseModel.setStatus(StatusManager.getNoStations());

                                    responseModel.setModalScreen(mModalManager.noSavedRecentStationsModal());

                                    commandResponse.setResponse(responseModel);
                                    notifyComplete(commandResponse.getFinalResponse());
                                } else {
                                    // For example, five recent entries become five station models,
                                    // receive the localized radio suffixes and are paged into
                                    // responseModel by the list builder.
                                    mRecentStations = (List) formatter.getStationList(list);
                                    String radioAppend = appLayer.getServiceContext().getResources().getString(R.string.radio_append);
                                    String favoritesRadioAppend = appLayer.getServiceContext().getResources().getString(R.string.favorites_radio_append);
                                    formatter.appendRadioStationList(mRecentStations, radioAppend, favoritesRadioAppend);
                                    mBuildManager.getListBuilder(this).buildList();
                                    responseModel.setStatus(StatusManager.getSuccessfulStatus());

                                    commandResponse.setResponse(responseModel);
                                    notifyComplete(commandResponse.getFinalResponse());
                                }

                            } else {
                                // For Guest
                                if (list.size() > 0) {
                                    // Guest lists are formatted and paged the same way, without
                                    // the suffix step.
                                    mRecentStations = (List) formatter.getStationList(list);
                                    responseModel.setStatus(StatusManager.getSuccessfulStatus());
                                    mBuildManager.getListBuilder(this).buildList();
                                } else {
                                    responseModel.setStatus(StatusManager.getNoStations());

                                    responseModel.setModalScreen(mModalManager.noSavedRecentStationsModal());
                                }

                                commandResponse.setResponse(responseModel);
                                notifyComplete(commandResponse.getFinalResponse());
                            }
                        },

                        error -> {
                            // On failure, login state decides the outcome: logged-in users get the
                            // no-stations error with no modal, and guests get the same no-stations
                            // status and modal as an empty list.
                            if (userProvider.isLoggedIn()) {
                                // For Logged user
                                Log.e(TAG,
                                        "Error fetching stations by last played date in "
                                                + getClass().getName()
                                                + "#getRecentStations");

                                responseModel.setStatus(StatusManager.getNoStationsError());

                                commandResponse.setResponse(responseModel);
                                notifyComplete(commandResponse.getFinalResponse());

                            } else {
                                // For Guest
                                responseModel.setStatus(StatusManager.getNoStations());

                                responseModel.setModalScreen(mModalManager.noSavedRecentStationsModal());

                                commandResponse.setResponse(responseModel);
                                notifyComplete(commandResponse.getFinalResponse());
                            }
                        });
    }

    /**
     * GenericList accessors for the list builder; setList puts the built page into the response's
     * stations.
     */
    @Override
    public List<StationModel> getList() {
        return mRecentStations;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public JSONObject getParams() {
        return mParams;
    }

    @Override
    public ResponseModel getResponse() {
        return responseModel;
    }

    @Override
    public GenericProfile getProfile() {
        return appLayer.getProfile();
    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    @Override
    public void setList(List<StationModel> list) {
        getResponse().setStations(list);
    }

    @Override
    public void setParams(JSONObject params) {
        mParams = params;
    }

    @Override
    public void setPageNum(int pageNumber) {
        pageNum = pageNumber;
    }
}
