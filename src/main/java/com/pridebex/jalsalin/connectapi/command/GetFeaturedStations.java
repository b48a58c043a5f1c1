/*
 * Serves the featured-stations list from a paging cache, optionally cut into one page. parseParams
 * records the paging fields. execute looks up the cached array under a fixed key plus the request
 * parameters, and assembleJson wraps it in the response envelope held in finalJson. createResult
 * turns finalJson into the reply string, paged through CommandPager when a page number was given.
 * handleFinalResult stores the list in the cache for page-one requests and completes the command
 * asynchronously through handleNotify.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.connectapi.command.component.CommandPager;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.core.PagerCache;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeaturedStations extends BaseAPICommand {

    private CommandResponse mResponse;
    private CommandPager commandPager = null;
    private JSONObject params = null;
    /**
     * Cache key shared by the lookup in execute and the store in handleFinalResult.
     */
    private String commandCacheKey = "getFeaturedStationsv05";
    protected JSONObject finalJson = new JSONObject();
    private JSONArray finalJsonList = new JSONArray();

    @Override
    public boolean parseParams(JSONObject params) {
        boolean state = true;

        // No parameters means no paging: pageNum stays unset and createResult returns the whole
        // list.
        if(params == null){
            state = true;
        }
        else{
            try{
                // Parameters without either paging field are rejected.
                if(params.has("pageNum") || params.has("pageSize")) {
                    // Kept so the cache lookup and CommandPager see the same request parameters.
                    this.params = params;
                    if(params.has("pageNum")){
                        pageNum = params.getInt("pageNum");
                    }
                    if(params.has("pageSize")){
                        pageSize = params.getInt("pageSize");
                    }
                }
                else{
                    return false;
                }
            }catch (JSONException e) {
                state = false;
            }
        }

        return state;
    }

    @Override
    public GenericResponse execute() {
        mResponse = new CommandResponse();

        // The lookup uses the key together with params, so requests with different parameters can
        // map to different cache entries.
        JSONArray cachedJson = new PagerCache().getPagingCachedArray(commandCacheKey, params);
        if(cachedJson != null){
            finalJsonList = cachedJson;

            try {
                assembleJson();
            } catch (JSONException e) {
                return mResponse.setStatusPending(true);
            }

            return mResponse.setResponse(createResult());
        }else{
            // With nothing cached, the command fails rather than fetching the list.
            return mResponse.setResponse(APICommandStatus.getCommandFailed(this.apiVersion));
        }
    }

    protected void assembleJson() throws JSONException{
        // The exception is logged and rethrown, so each caller chooses its own failure path.
        try {
            finalJson.put("featuredStations", finalJsonList);
            finalJson.put("errors", JSONObject.NULL);
            finalJson.put("ihrcp", this.apiVersion);
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(),"JSONException in GetFeaturedStationsCommand#assembleJson: " + e);
            throw e;
        }
    }

    private void handleFinalResult() {
        try {
            // Only a request for page 1 stores the list in the cache.
            if( (params != null) && (params.has("pageNum") ) && (params.getInt("pageNum") == 1)){
                new PagerCache().storeCachedJsonArray(commandCacheKey, params, finalJsonList);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            return;
        }
        try {
            assembleJson();
        } catch (JSONException e) {
            notifyComplete(APICommandStatus.getCommandFailed(this.apiVersion));
            return;
        }

        handleNotify();
    }

    private void handleNotify() {
        notifyComplete(createResult());
    }

    private String createResult(){
        if(finalJson != null){
            // Example: with pageNum 2, CommandPager gets pageSize, the "featuredStations" key and
            // the request params, and the JSON it builds for page 2 becomes the reply.
            if(pageNum != null){
                try {
                    commandPager = new CommandPager("getFeaturedStations", "featuredStations", pageSize,
                            finalJson, params);
                    commandPager.createPagedResponse(pageNum);
                    return commandPager.getJsonResponse().toString();
                } catch (IllegalArgumentException e1) {
                    Log.e(appLayer.getLogTag(),"IllegalArgumentException in GetFeaturedStations#handleNotify returning commandFailed",e1);
                    return APICommandStatus.getCommandFailed(this.apiVersion);
                } catch (JSONException e1) {
                    Log.e(appLayer.getLogTag(),"JSONException in GetFeaturedStations#handleNotify returning commandFailed",e1);
                    return APICommandStatus.getCommandFailed(this.apiVersion);
                }
            }
            else{
                return finalJson.toString();
            }
        }
        else{
            return APICommandStatus.getCommandFailed(this.apiVersion);
        }
    }

}
