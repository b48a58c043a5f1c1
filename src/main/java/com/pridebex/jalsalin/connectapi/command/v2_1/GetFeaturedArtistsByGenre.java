/*
 * Fetches up to ten recommended artist stations for one genre id and returns them as a station
 * list. parseParams requires artistCategoryId. execute sets up the response, starts the
 * asynchronous recommendations query and returns the response marked pending. The subscriber fills
 * mArtistStations, runs the list builder and completes through notifyComplete with either a
 * success or an error status. initCommandResponse and onTitleCreated are the hooks that a subclass
 * overrides to change the response shape and the title handling.
 */
package com.pridebex.jalsalin.connectapi.command.v2_1;

import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFeaturedArtistsByGenre extends V2APICommand implements GenericList<StationModel> {

    // we want to return 10 artists max
    private final int ARTISTS_MAX_NUM = 10;

    private List<StationModel> mArtistStations;
    private BuilderManager mBuildManager;
    private JSONObject mParams;
    private String mGenreId;
    private String mMenuTitle;

    @Override
    public boolean parseParams(JSONObject params) {
        if (params == null) {
            // Null params are rejected here because the genre id is required.
            return false;
        }
        try {
            // Yields null when the key is absent, and that rejects the params below.
            mGenreId = JSONUtil.getStringFromJson(params, "artistCategoryId", null);
            if (mGenreId == null) {
                return false;
            }

            mParams = params;
            // Page params are read after the genre id; a JSONException from either one rejects the
            // params.
            parsePageParams(params);
            return true;
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in GetFeaturedArtistsByGenre#parseParams getting id", e);
            return false;
        }
    }

    @Override
    public GenericResponse execute() {
        mBuildManager = new BuilderManager(appLayer.getProfile());
        initCommandResponse();
        // Starts as an empty list so getList is non-null before the asynchronous result arrives.
        mArtistStations = new ArrayList<>();
        loadFeaturedArtistStations();
        // The caller gets a pending response; the final one is delivered by notifyComplete in
        // loadFeaturedArtistStations.
        return commandResponse.setStatusPending(true);
    }


    @Override
    public void initCommandResponse() {
        // Filters for featured artists and performs no transform.
        setCommandResponse(new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterFeaturedArtists();
            }

            @Override
            public void transform() {

            }
        });
    }

    private void loadFeaturedArtistStations() {
        // The title is looked up by genre id and passed to the hook before the fetch starts; this
        // class's hook does nothing with it.
        mMenuTitle = appLayer.getArtistGenreNameById(mGenreId);
        onTitleCreated(mMenuTitle);

        Set<Integer> genreIds = new HashSet<>();
        // The string genre id is parsed into a one-element integer set, as the provider expects.
        genreIds.add(Integer.parseInt(mGenreId));

        singletonManager.getRecommendationsProvider(ARTISTS_MAX_NUM)
                .getArtistsByGenreId(genreIds)
                .subscribe(artistLiveStationList -> {
                    if (artistLiveStationList != null && artistLiveStationList.size() > 0) {
                        // Stored before buildList so that the builder, given this command as the
                        // GenericList, can read the stations through getList.
                        mArtistStations = (List<StationModel>)formatter.getRecommendationList(artistLiveStationList);
                        mBuildManager.getListBuilder(this).buildList();
                        responseModel.setStatus(StatusManager.getSuccessfulStatus());
                        commandResponse.setResponse(responseModel);

                        notifyComplete(commandResponse.getFinalResponse());
                    } else {
                        // An empty or null result reports no artists, while the error callback
                        // below reports no stations.
                        responseModel.setStatus(StatusManager.getNoArtistsError());
                        notifyComplete(commandResponse.setResponse(responseModel).getFinalResponse());
                    }
        }, e-> {
            Log.e(appLayer.getLogTag(), "No artist found for genre Id: " + mGenreId);
            responseModel.setStatus(StatusManager.getNoStationsError());
            notifyComplete(commandResponse.setResponse(responseModel).getFinalResponse());
        });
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
    public void setParams(JSONObject params) {
        mParams = params;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public List<StationModel> getList() {
        return mArtistStations;
    }

    @Override
    public void setList(List<StationModel> list) {
        // Writes to the response model's stations rather than to mArtistStations, so getList still
        // returns the fetched list.
        getResponse().setStations(list);
    }

    /**
     * Hook for the menu title; it is a no-op here.
     */
    protected void onTitleCreated(String title) { }

}
