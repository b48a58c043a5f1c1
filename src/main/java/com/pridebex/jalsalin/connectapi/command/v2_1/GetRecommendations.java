/*
 * Serves a recommendations request in two phases. parseParams reads paging and optional genre ids.
 * execute builds the managers and command response, starts an asynchronous fetch and returns a
 * pending response at once. The fetch result later reaches processRecommendations, or an error
 * reaches sendFailure. Each of these sets a status on the shared responseModel and delivers the
 * final response through notifyComplete. On success the list builder is given this command as its
 * GenericList, and the interface methods at the end expose the command's fields to it. execute
 * must run before any result arrives, because both handlers rely on the objects it creates.
 */
package com.pridebex.jalsalin.connectapi.command.v2_1;

import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsProvider;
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRecommendations extends V2APICommand implements GenericList<StationModel> {
    public static final String TAG = GetRecommendations.class.getSimpleName();

    /**
     * Passed to singletonManager.getRecommendationsProvider each time a fetch starts.
     */
    private static final int MAX_RECOMMENDATIONS_RECEIVED = 15;
    private JSONObject mParams;
    private BuilderManager mBuildManager;
    private ModalManager mModalManager;
    private List<StationModel> mRecommendedStations;
    /**
     * Stays null unless the params carried a genreIds array. Null selects the unfiltered fetch
     * path in getRecommendationsList.
     */
    private Set<Integer> mGenreIds;

    /**
     * A null params object means no arguments and is accepted. Otherwise at least one of page
     * number or page size must be present, and a JSONException from the page params or a
     * non-numeric genre id rejects the request. Genre ids are optional.
     */
    @Override
    public boolean parseParams(JSONObject params) {

        //If no specific parameters are required just return true
        if (params == null) {
            return true;
        }
        try {
            // Stored before parsing, so getParams returns these params even when parsing rejects
            // them.
            mParams = params;
            parsePageParams(params);
            // Genre ids are parsed before the paging check. So {"genreIds":["3"]} with no page
            // values fills mGenreIds and is still rejected.
            parseGenreIds(params);
            if (pageNum == null && pageSize == null)
            {
                return false;
            }
            else
            {
                return true;
            }
        } catch (JSONException | NumberFormatException e) {
            return false;
        }
    }

    @Override
    public GenericResponse execute() {
        // Both managers are built here because processRecommendations uses them when the
        // asynchronous result arrives.
        mBuildManager = new BuilderManager(appLayer.getProfile());
        mModalManager = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());
        // commandResponse must exist before the fetch starts, since every result handler sets its
        // response.
        initCommandResponse();
        getRecommendationsList();
        // The real answer is sent later through notifyComplete. This returns the same response
        // flagged as pending.
        return commandResponse.setStatusPending(true);
    }

    @Override
    public void initCommandResponse() {
        // Uses the station variants of filter and transform. GetRecommendationsMenu replaces this
        // response for non-reduced profiles.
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

    private void getRecommendationsList(){
        RecommendationsProvider provider = singletonManager.getRecommendationsProvider(MAX_RECOMMENDATIONS_RECEIVED);
        if ( mGenreIds == null ) {
            // The provider is new on each call and first hands on its seed, an empty list, before
            // its fetch answers; the seed is skipped so the fetched list is the one answer.
            provider.get().skip(1).subscribe(this::processRecommendations, e -> this.sendFailure());
        }
        else {
            // With genre ids, the genre query is subscribed to directly. Both paths send lists to
            // processRecommendations and errors to sendFailure.
            provider.getRecommendationsByGenreId( mGenreIds )
                    .subscribe( this::processRecommendations,
                            e -> this.sendFailure() );
        }
    }

    private void processRecommendations( List<RecommendationItem> recommendationItemList ) {
        // A null list is reported the same way as a stream error.
        if( recommendationItemList == null ) {
            sendFailure();
            return;
        }

        // An empty result is not an error: it gets the no-stations status and a modal screen, and
        // still completes.
        if (recommendationItemList.size() == 0) {
            Log.e(TAG, "No recommendation stations available by in #GetRecommendations");
            responseModel.setStatus(StatusManager.getNoStations());
            responseModel.setModalScreen(mModalManager.noRecommendationsModal());
            commandResponse.setResponse(responseModel);
            notifyComplete(commandResponse.getFinalResponse());
        } else {
            // The raw List cast stores the formatter's result as List<StationModel> without a
            // compile-time element check.
            mRecommendedStations = (List) formatter.getRecommendationList(recommendationItemList);
            mBuildManager.getListBuilder(this).buildList();
            responseModel.setStatus(StatusManager.getSuccessfulStatus());
            commandResponse.setResponse(responseModel);
            notifyComplete(commandResponse.getFinalResponse());
        }
    }

    /**
     * Reached on a stream error or a null list. It sets an error status, attaches no modal and
     * completes the request.
     */
    private void sendFailure() {
        Log.e(TAG, "Error fetching recommendation stations in #GetRecommendations");
        responseModel.setStatus(StatusManager.getNoStationsError());
        commandResponse.setResponse(responseModel);
        notifyComplete(commandResponse.getFinalResponse());
    }

    /**
     * org.json's optJSONArray returns null when the key is missing or is not an array, so
     * mGenreIds stays null. Each element is read as a string and parsed: ["3", 5, "3"] yields {3,
     * 5}, because duplicates merge in the set. A non-numeric element throws NumberFormatException,
     * which parseParams turns into a rejection. An empty array gives an empty set, which still
     * takes the genre path.
     */
    private void parseGenreIds( JSONObject params ) {
        JSONArray genreIdsJson = params.optJSONArray( "genreIds" );
        if ( genreIdsJson == null ){
            return;
        }

        mGenreIds = new HashSet<>();
        for ( int i = 0; i < genreIdsJson.length(); i++ ) {
            mGenreIds.add( Integer.parseInt( genreIdsJson.optString( i ) ) );
        }
    }

    /*------GENERIC LIST INTERFACE--------*/

    @Override
    public List<StationModel> getList() { return mRecommendedStations; }

    @Override
    public int getPageNum() { return pageNum; }

    @Override
    public JSONObject getParams() { return mParams; }

    @Override
    public ResponseModel getResponse() { return responseModel; }

    @Override
    public GenericProfile getProfile() { return appLayer.getProfile(); }

    @Override
    public String getCommandName() { return commandName; }

    /**
     * Writes to the response's station list, not to mRecommendedStations.
     */
    @Override
    public void setList(List<StationModel> list) { getResponse().setStations(list); }

    @Override
    public void setParams(JSONObject jsonObject) { mParams = jsonObject; }

    @Override
    public void setPageNum(int pageNum) { this.pageNum = pageNum; }
}
