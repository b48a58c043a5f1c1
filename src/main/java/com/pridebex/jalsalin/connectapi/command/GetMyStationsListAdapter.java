/*
 * Turns the saved live and custom stations into one "stations" list, ordered by name or by
 * listening recency, and can page it. execute first asks PagerCache for a list stored under the
 * command's key and params; on a hit it answers from that list straight away. On a miss, the
 * parent class loads the stations and calls handleResult. That method splits the result into live
 * and custom arrays and then sorts. Name order is synchronous. Recency order waits for up to 100
 * history events, and mHistoryCallback merges them with the name-ordered list. Both paths append
 * into the shared finalJsonList, then go through handleFinalResult, assembleJson and handleNotify.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.appinterface.history.HistoryProvider;
import com.pridebex.jalsalin.connectapi.command.component.CommandPager;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.PagerCache;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.http.retrofit.history.entity.RadioType;
import com.pridebex.jalsalin.http.retrofit.history.entity.StationEvent;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyStationsListAdapter extends GetMyStations {

    /**
     * Null when parseParams got null input. PagerCache and CommandPager then receive null params.
     */
    private JSONObject params;
    /**
     * Recency is the default when no sortOrder is given.
     */
    private String sortOrder = "recency";

    private JSONArray liveJson;
    private JSONArray customJson;
    private JSONArray allStations;
    /**
     * Filled only by appending, so one command instance is meant to build it once.
     */
    private JSONArray finalJsonList = new JSONArray();

    private CommandPager commandPager;
    private List<StationEvent> mEvents;

    private final String commandCacheKey = "getMyStationsListAdapterv05";
    private CommandResponse mResponse;

    /**
     * Reused by assembleJson, which overwrites the same four keys on each call.
     */
    protected JSONObject finalJson = new JSONObject();

    /**
     * Null params are accepted and mean recency order with no paging. Non-null params must carry
     * sortOrder or pageNum. For example, {"pageSize": 10} alone returns false, while {"sortOrder":
     * "name"} returns true and stays unpaged. A sortOrder other than "name" or "recency" is
     * rejected.
     */
    @Override
    public boolean parseParams(JSONObject params) {

        if (params == null) return true;

        this.params = params;

        try {
            if (!params.has("sortOrder") && !params.has("pageNum")) {
                return false;
            }

            if (params.has("sortOrder")) {
                sortOrder = params.getString("sortOrder");
                if (!sortOrder.equals("name") && !sortOrder.equals("recency")) {
                    return false;
                }
            }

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

    /**
     * Null becomes an empty list, so generateEventJSONOutput then produces an empty array and
     * every station falls into the name-ordered tail.
     */
    protected void setEvents(List<StationEvent> eventList) {
        if (eventList == null) {
            eventList = new ArrayList<>();
        }
        this.mEvents = eventList;
    }

    /**
     * Replaces the callback that sortByRecencyHandler passes to the history provider.
     */
    protected void setEventCallback(HistoryProvider.HistoryCallback callback) {
        mHistoryCallback = callback;
    }

//=============================================================================
// Execute
//=============================================================================

    @Override
    public GenericResponse execute() {
        // The cache is checked before any station loading, so a hit never calls the parent's
        // execute.
        mResponse = new CommandResponse();

        PagerCache pagerCache = new PagerCache();
        JSONArray cachedJson = pagerCache.getPagingCachedArray(commandCacheKey, params);
        // On a hit, notifyComplete has already been called by handleNotify before the pending
        // response is returned. sortOrder in the reply comes from this request's params, not from
        // the cache.
        if (cachedJson != null) {
            finalJsonList = cachedJson;
            try {
                assembleJson();
            } catch (JSONException e) {
                return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
            this.handleNotify();

            return mResponse.setStatusPending(true);
        }

        return super.execute();
    }

//=============================================================================
// Result Handling
//=============================================================================

    @Override
    protected void handleResult(JSONObject jsonObj) {

        // Receives the output of the parent's generateJSONOutput instead of completing the command
        // directly.
        convertToList(jsonObj);
    }

    private void convertToList(JSONObject jsonObj) {

        try {
            liveJson = jsonObj.getJSONArray("liveStations");
            customJson = jsonObj.getJSONArray("customStations");
            // liveJson and customJson must be set before the sort handlers run, because
            // combineJSONArrays reads both of them.
            handleSortOrder();
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in " + this.getClass().getName(), e);
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
        }
    }

    private void handleSortOrder() {
        // parseParams admits only these two values. When params are null, the default "recency"
        // applies.
        if (sortOrder.equals("recency")) {
            sortByRecencyHandler();
        } else if (sortOrder.equals("name")) {
            sortByTypeNameHandler();
        }
    }

    /**
     * combineJSONArrays already sorts by name, so this path only copies the sorted entries into
     * finalJsonList.
     */
    private void sortByTypeNameHandler() {
        combineJSONArrays();

        for (int i = 0; i < allStations.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) allStations.get(i);
                this.finalJsonList.put(jsonObject);
            } catch (JSONException e) {
                Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsListAdapterCommand#sortByTypeNameHandler 1: ", e);
                notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                return;
            }
        }

        this.handleFinalResult();
    }

    private void sortByRecencyHandler() {
        // Asynchronous: the command continues in mHistoryCallback, and only the latest 100 events
        // are requested.
        singletonManager.getHistoryProvider().getHistory(100, mHistoryCallback);
    }

    //=============================================================================
    //  Final Handling
    //=============================================================================

    private void handleFinalResult() {

        try {
            // The full sorted list is stored only when page 1 is requested. execute then checks
            // the cache for later requests that carry these params.
            if (params != null && params.has("pageNum") && params.getInt("pageNum") == 1) {
                new PagerCache().storeCachedJsonArray(commandCacheKey, params, finalJsonList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {
            assembleJson();
        } catch (JSONException e) {
            this.notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }

        // Notify the caller
        this.handleNotify();
    }

    /**
     * Rethrows after logging so that each caller can report commandFailed itself.
     */
    protected void assembleJson() throws JSONException {
        try {
            finalJson.put("stations", finalJsonList);
            finalJson.put("sortOrder", sortOrder);
            finalJson.put("errors", JSONObject.NULL);
            finalJson.put("ihrcp", apiVersion);
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsListAdapterCommand#handleFinalResult: ", e);
            throw e;
        }
    }

    protected void handleNotify() {
        // When pageNum is set, the page is cut from the full "stations" list by CommandPager;
        // otherwise the whole list is sent.
        if (pageNum != null) {
            try {
                this.commandPager = new CommandPager("getMyStationsList", "stations", pageSize, finalJson, params);
                this.commandPager.createPagedResponse(pageNum);
                this.notifyComplete(this.commandPager.getJsonResponse());
            } catch (IllegalArgumentException e) {
                Log.e(appLayer.getLogTag(), "IllegalArgumentException in GetMyStationsList#handleNotify returning commandFailed", e);
                this.notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            } catch (JSONException e) {
                Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsList#handleNotify returning commandFailed", e);
                this.notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            }
        } else {
            this.notifyComplete(finalJson);
        }
    }

    //=============================================================================
    //  Event Handling
    //=============================================================================

    protected HistoryProvider.HistoryCallback mHistoryCallback = new HistoryProvider.HistoryCallback() {
        // A null array from generateEventJSONOutput only happens when adding a timestamp fails,
        // and is reported as commandFailed.
        @Override
        public void onReceive(List<StationEvent> eventList) {
            setEvents(eventList);

            JSONArray jsonArray = generateEventJSONOutput();
            if (jsonArray != null) {
                handleEventResult(jsonArray);
            } else {
                Log.e(appLayer.getLogTag(), "History call returned null calling notifyComplete()");
                notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            }
        }

        @Override
        public void onError(String error) {
            Log.e(appLayer.getLogTag(), "History call failed.");
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
        }
    };

    /**
     * Merges history order with name order. Example: saved stations A(id 1), B(id 2) and C(id 3),
     * with history events for C, X and B, where X is not saved. C and B are added first, in
     * history order, and X is dropped. Then A is added from the name-sorted tail, giving C, B, A.
     * resultSet holds the saved ids. addedSet keeps stations already placed from the history from
     * being added again in the tail.
     */
    protected void handleEventResult(JSONArray result) {

        Set<String> addedSet = new HashSet<>();
        Set<String> resultSet = new HashSet<>();
        combineJSONArrays();

        for (int i = 0; i < allStations.length(); i++) {
            try {
                resultSet.add(allStations.getJSONObject(i).getString("id"));
            } catch (JSONException e) {
                Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsListAdapter#handleEventResult 01: ", e);
                notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                return;
            }
        }

        // First add the history entries for stations that are in both lists, in history order
        try {
            for (int i = 0; i < result.length(); i++) {
                JSONObject object = (JSONObject) result.get(i);
                String id = object.getString("id");
                if (resultSet.contains(id)) {
                    // The history entry is what gets added, not the saved-station object. So these
                    // entries carry the "timestamp" field added by generateEventJSONOutput.
                    finalJsonList.put(object);
                    addedSet.add(id);
                }
            }
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsListAdapter#handleEventResult 1: ", e);
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }

        // Then add the remaining items from the original JSON array to the bottom of the sorted list
        try {
            for (int i = 0; i < allStations.length(); i++) {
                JSONObject object = allStations.getJSONObject(i);
                if (!addedSet.contains(object.getString("id"))) {
                    finalJsonList.put(object);
                }
            }
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsListAdapter#handleEventResult 2: ", e);
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }

        handleFinalResult();
    }

    /**
     * Events typed LIVE go through the live-station formatter; every other type goes through the
     * custom-station formatter. Each entry gets "timestamp" set to the string form of its last
     * listen time.
     */
    protected JSONArray generateEventJSONOutput() {

        // Create a JSONArray object
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;

        // For each station, generate JSON and append
        for (StationEvent e : mEvents) {
            // Append the station based on its type
            if (e.getType() == RadioType.LIVE) {

                jsonObject = (JSONObject) formatter.getLiveStation(e);
            } else {

                jsonObject = (JSONObject) formatter.getCustomStation(e);
            }
            // If it returned null, skip it, so that station falls to the name-ordered tail
            if (jsonObject == null) {
                continue;
            }

            // Now add the timestamp
            try {
                jsonObject.put("timestamp", (String.valueOf(e.getLastListenTime())));
            } catch (JSONException ex) {
                Log.e(appLayer.getLogTag(),
                      "JSONException adding timestamp in GetMyStationsListAdapterCommand#generateJSONOutput(): ", ex);
                return null;
            }

            // Now add it to the json array
            jsonArray.put(jsonObject);
        }

        return jsonArray;
    }

    //=============================================================================
    //  Shared Logic
    //=============================================================================

    private void combineJSONArrays() {
        // Live stations go first, then custom ones. Entries that getJSONObject rejects are logged
        // and left out. Collections.sort is stable, so when two names are equal, live stations
        // stay ahead of custom ones.
        allStations = new JSONArray();

        // Add all the livestations to the AllStations array
        for (int i = 0; i < liveJson.length(); i++) {
            try {
                JSONObject jsonObject = liveJson.getJSONObject(i);
                allStations.put(jsonObject);
            } catch (JSONException e) {
                Log.e(appLayer.getLogTag(), "JSONException adding live station to list combineJSONArrays(): ", e);
            }
        }

        // Add all of the CustomStations to the all stations array
        for (int i = 0; i < customJson.length(); i++) {
            try {
                JSONObject jsonObject = customJson.getJSONObject(i);

                allStations.put(jsonObject);
            } catch (JSONException e) {
                Log.e(appLayer.getLogTag(), "JSONException adding custom station to list combineJSONArrays(): ", e);
            }
        }

        // Now sort the list
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        for (int i = 0; i < allStations.length(); i++) {
            try {
                jsonValues.add((allStations.getJSONObject(i)));
            } catch (JSONException e) {
                Log.e(appLayer.getLogTag(), "JSONException creating sortable list in combineJSONArrays(): ", e);
            }
        }
        // Sorts by "name" with String.compareTo, which is case-sensitive: "Zed" comes before
        // "alpha". A missing name compares as an empty string and sorts first.
        Collections.sort(jsonValues, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject object1, JSONObject object2) {
                String title1 = "";
                String title2 = "";
                try {
                    title1 = (String) object1.get("name");
                } catch (JSONException e) {
                    Log.e(appLayer.getLogTag(), "JSONException in combineJSONArrays sort section");
                }
                try {
                    title2 = (String) object2.get("name");
                } catch (JSONException e) {
                    Log.e(appLayer.getLogTag(), "JSONException in combineJSONArrays sort section");
                }
                // Reduces compareTo's result to -1, 0 or 1; the sort order is the same either way.
                int i = title1.compareTo(title2);
                if (i > 0) {
                    return 1;
                } else if (i < 0) {
                    return -1;
                }
                return 0;
            }
        });

        // Re-populate the JSONArray
        allStations = new JSONArray();
        for (JSONObject jsonObject : jsonValues) {
            allStations.put(jsonObject);
        }
    }

}
