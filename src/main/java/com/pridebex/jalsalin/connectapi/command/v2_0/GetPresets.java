/*
 * Returns the current user's preset stations to the platform as a paged list. execute() answers at
 * once: with a missing-command error when the profile has no presets, or otherwise with a pending
 * response. The final result arrives later through notifyComplete, either from the favorites
 * refresh callback or from the login-prompt path. The class implements GenericList so that
 * BuilderManager's list builder can read the presets, page number and params, and can write the
 * built page back into responseModel through setList.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieves a list of the station presets for the current user
 * <p>
 * Parameters
 * Name     	Description
 * pageNum       	Page number of this page.
 */
public class GetPresets extends V2APICommand implements GenericList<StationModel> {
    private static String TAG = GetPresets.class.getSimpleName();
    /**
     * Assigned only in loadFavorites, so it stays null until the favorites stream emits.
     */
    private List<StationModel> mPresets;
    /**
     * Params object we are constructing
     */
    private JSONObject mParams;
    /**
     * Both managers are rebuilt on each execute from the current profile.
     */
    private BuilderManager mBuildManager;
    private ModalManager mModalManager;

    /**
     * Command with no params always returns true.
     */
    @Override
    public boolean parseParams(JSONObject params) {
        // With no params, default paging is used and the request is accepted. With params, it is
        // accepted only when at least one of pageNum or pageSize was parsed, so an object with
        // neither is rejected; a JSONException also rejects it.
        if (params == null) {
            return true;
        }

        try {
            // The params are stored before parsing, so they stay kept even when parsing then
            // fails.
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
     * Gets the user's current list of preset stations.
     */
    @Override
    public GenericResponse execute() {
        mModalManager = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());
        mBuildManager = new BuilderManager(appLayer.getProfile());

        // An overridable hook; the menu adapter subclass swaps in its own pipeline here.
        initCommandResponse();

        // Profiles without presets get the missing-command status right away, and no asynchronous
        // work starts.
        if (appLayer.getProfile().hasPresets()) {
            getPresets();

            return commandResponse.setStatusPending(true);
        } else {
            responseModel.setStatus(StatusManager.getCommandMissingError());
            commandResponse.setResponse(responseModel);

            return commandResponse;
        }
    }

    @Override
    public void initCommandResponse() {
        // Filter keeps the station fields, and transform runs the modal transformation used when
        // the login prompt below sets a modal screen.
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

    /**
     * Refreshes and loads the user's presets, or prompts for login.
     */
    private void getPresets() {
        if (singletonManager.getUserProvider().isLoggedIn()) {

            // The profile's preset count is pushed to the favorites provider before the refresh
            // starts, so it is already in place when loadFavorites reads the list.
            int presetCount = appLayer.getProfile().getPresetCount();
            singletonManager.getFavoritesProvider().setMaxPresetCount(presetCount);
            singletonManager.getFavoritesProvider().refreshFavorites(new Runnable() {
                @Override
                public void run() {
                    loadFavorites();
                }
            });

        } else {
            // Guests get a login prompt modal instead, and reduced profiles use the short message
            // text. Here notifyComplete runs synchronously, inside execute, before the pending
            // response is returned.
            int modalInfoMessageString = appLayer.getProfile().isReduced() ? R.string.modal_view_presets_login_prompt_msg_short
                    : R.string.modal_view_presets_login_prompt_msg;
            responseModel.setModalScreen(mModalManager
                    .loginPromptModal(modalInfoMessageString,
                            R.string.modal_view_presets_login_prompt_title));
            responseModel.setStatus(StatusManager.getUserNotLoggedIn());

            commandResponse.setResponse(responseModel);
            notifyComplete(commandResponse.getFinalResponse());

        }

    }

    private void loadFavorites() {
        // Every emission from the favorites stream sets a status and calls notifyComplete: an
        // empty list gives the no-presets error, a failure gives command-failed, and otherwise,
        // for example with three favorites, three station models get the suffixes and are paged
        // into responseModel.
        singletonManager.getFavoritesProvider().get().subscribe(
                favoriteList -> {
                    mPresets = (List) formatter.getFavoriteStations(favoriteList);
                    if (mPresets.size() <= 0) {
                        responseModel.setStatus(StatusManager.getNoPresetsError());
                    } else {
                        String radioAppend = appLayer.getServiceContext().getResources().getString(R.string.radio_append);
                        String favoritesRadioAppend = appLayer.getServiceContext().getResources().getString(R.string.favorites_radio_append);
                        formatter.appendRadioStationList(mPresets, radioAppend, favoritesRadioAppend);
                        // The builder gets this command as its GenericList, which exposes mPresets
                        // through getList; mPresets is assigned just above.
                        mBuildManager.getListBuilder(this)
                                .buildList();

                        responseModel.setStatus(StatusManager.getSuccessfulStatus());
                    }

                    commandResponse.setResponse(responseModel);

                    notifyComplete(commandResponse.getFinalResponse());
                },
                error -> {
                    responseModel.setStatus(StatusManager.getCommandFailed());
                    commandResponse.setResponse(responseModel);

                    notifyComplete(commandResponse.getFinalResponse());
                }
        );
    }

    /**
     * GenericList accessors for the list builder; setList writes the page into the response's
     * stations and leaves mPresets as it is.
     */
    @Override
    public List<StationModel> getList() {
        return mPresets;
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
