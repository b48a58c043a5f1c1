/*
 * Handles a request for the live stations of one genre. parseParams must run first, because it
 * sets the genre id, the optional paging values and the request object used later. execute starts
 * an asynchronous load from the genre's station provider and returns a pending response at once.
 * When the provider emits, the stations are turned into a JSON reply, which is paged if pageNum
 * was given. The reply then goes out through notifyComplete. A provider error, or a station the
 * formatter cannot convert, ends in the command-failed status instead.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connectapi.command.component.CommandPager;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLiveStationsByGenre extends BaseAPICommand {

    /**
     * Filled by the provider callback and read by generateJSONOutput. It is never cleared, so each
     * emission adds to whatever the list already holds.
     */
    private List<LiveStation> mLiveStations = new ArrayList<LiveStation>();

    /**
     * Stays null until parseParams succeeds. It is passed to CommandPager with the full response
     * so the pager can read the original request.
     */
    private JSONObject params = null;
    private int genreId;

    /**
     * Returns false for null input or a missing genreId. A genreId, pageNum or pageSize that is
     * not an integer throws JSONException, which also gives false. If pageNum is absent it stays
     * unset, and handleNotify then sends the whole list unpaged.
     */
    @Override
    public boolean parseParams(JSONObject params) {
        if (params == null) return false;
        try {
            if (!params.has("genreId")) return false;
            this.params = params;
            this.genreId = params.getInt("genreId");
            if (params.has("pageNum")) {
                pageNum = params.getInt("pageNum");
            }
            if (params.has("pageSize")) {
                pageSize = params.getInt("pageSize");
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public GenericResponse execute() {
        loadLiveStations();
        // The pending response is only a placeholder, and the real payload reaches the caller
        // later through notifyComplete.
        return new CommandResponse().setStatusPending(true);
    }

    private void loadLiveStations() {
        // A null station list is treated as empty, so the reply is then {"stations": []} rather
        // than a failure. Only the error branch reports commandFailed.
        singletonManager.getLiveGenreStationsProvider(genreId)
            .get().subscribe(stations -> {
                if (stations == null) {
                    stations = new ArrayList<>();
                }
                mLiveStations.addAll(stations);
                this.handleNotify(generateJSONOutput());
            }, throwable -> {
                notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            });
    }

    /**
     * A null jsonObject means generateJSONOutput found a malformed station or failed to build the
     * reply, so the command fails. With a page number, CommandPager receives the full reply, the
     * "stations" key and pageSize, and builds the requested page. Bad paging input shows up as
     * IllegalArgumentException or JSONException and is reported as commandFailed.
     */
    private void handleNotify(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (pageNum != null) {
                try {
                    CommandPager pager = new CommandPager("getLiveStationsByGenre", "stations", pageSize, jsonObject, params);
                    pager.createPagedResponse(pageNum);
                    this.notifyComplete(pager.getJsonResponse());
                } catch (IllegalArgumentException e) {
                    Log.e(appLayer.getLogTag(), "IllegalArgumentException in GetLiveStationsByGenre#handleNotify returning commandFailed", e);
                    this.notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                } catch (JSONException e) {
                    Log.e(appLayer.getLogTag(), "JSONException in getLiveStationsByGenre#handleNotify returning commandFailed", e);
                    this.notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                }
            } else {
                this.notifyComplete(jsonObject);
            }
        } else {
            this.notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
        }
    }

    /**
     * Produces {"stations": [...], "errors": null, "ihrcp": apiVersion}. A single station the
     * formatter cannot convert discards the whole reply by returning null, rather than leaving
     * that station out.
     */
    private JSONObject generateJSONOutput() {
        JSONObject response = new JSONObject();
        JSONArray liveArray = new JSONArray();

        JSONObject liveStationObj;

        if (mLiveStations != null) {
            for (LiveStation station : mLiveStations) {
                // Convert the terrestrial station to a JSONObject
                liveStationObj = (JSONObject) formatter.getLiveStation(station);

                // If it returned non-null, add it
                if (liveStationObj != null) {
                    liveArray.put(liveStationObj);
                } else {
                    // Return null to indicate a malformed response
                    return null;
                }
            }
        }

        try {
            response.put("stations", liveArray);
            response.put("errors", JSONObject.NULL);
            response.put("ihrcp", apiVersion);
            return response;
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in GetLiveStationsByGender#generateJsonOutput: ", e);
            return null;
        }
    }

}
