/*
 * Returns live stations near the user's home location as a paged list. execute() builds the list
 * builder and sets a pipeline that filters station fields with no transform. It then subscribes to
 * the near-you provider and returns a pending response. Each emitted list is converted into
 * LiveStationModel entries, paged into responseModel and delivered through notifyComplete; a
 * failure gives a command-failed status.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.LiveStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API Command
 * <p>
 * Retrieves a list of stations that are near the user's current home location
 * <p>
 * Parameters
 * Name     	Description
 * pageNum       	Page number of this page.
 */

public class GetStationsNearby extends V2APICommand implements GenericList<StationModel> {
    private static String TAG = GetStationsNearby.class.getSimpleName();
    /**
     * Rebuilt from scratch on every emitted list, and null until the first one arrives.
     */
    private List<StationModel> mStations;
    //Params object
    private JSONObject mParams = null;
    private BuilderManager mBuildManager;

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
     * Gets the user's near me stations.
     */
    @Override
    public GenericResponse execute() {
        mBuildManager = new BuilderManager(appLayer.getProfile());

        // An overridable hook; the menu adapter subclass replaces the pipeline for non-reduced
        // profiles.
        initCommandResponse();

        getStationsNearByHomeLocation();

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
                // No transformation for the station list.
            }

        });
    }

    private void getStationsNearByHomeLocation() {
        // Without first(), every emission of the provider's stream builds and completes another
        // response.
        singletonManager.getNearYouProvider().getStationsNearByHomeLocation()
                .subscribe(
                        liveStationList -> {
                            // An empty station list still ends in success, with an empty page
                            // rather than an error status.
                            mStations = new ArrayList<>();
                            for (LiveStation s: liveStationList) {
                                LiveStationModel liveStationModel = (LiveStationModel) formatter.getLiveStation(s);
                                mStations.add(liveStationModel);
                            }
                            // The builder reads the stations through getList and writes the chosen
                            // page back through setList.
                            mBuildManager.getListBuilder(this).buildList();
                            responseModel.setStatus(StatusManager.getSuccessfulStatus());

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
     * GenericList accessors for the list builder; setList stores the page in the response's
     * stations, while mStations keeps the whole converted list.
     */
    @Override
    public List<StationModel> getList() {
        return mStations;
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
