/*
 * Reads a recommendation service response into one RecsServiceResponse holding the ids listed
 * under recs.liveRadioStationRecs. The root object is checked with handleError first, and the ids
 * are then collected as strings in array order.
 */
package com.pridebex.jalsalin.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecsServiceResponse extends EntityWithParser<RecsServiceResponse> {

    private static final String RECS_KEY = "recs";
    private static final String LIVE_RADIO_STATIONS_RECS_KEY = "liveRadioStationRecs";

    private List<String> objectIds;


    @Override
    public List<RecsServiceResponse> parseJSONList(final String jsonString) throws Exception {

        final List<RecsServiceResponse> parsedResults = new ArrayList<>();

        RecsServiceResponse recsServiceResponse = new RecsServiceResponse();

        final JSONObject rootJSONObject = new JSONObject(jsonString);

        // Runs before any field is read. After it, a missing "recs" object makes getJSONObject
        // throw and fails the parse, while a missing inner list does not.
        handleError(rootJSONObject);

        // parse live stations
        final JSONObject recsObject = rootJSONObject.getJSONObject(RECS_KEY);
        JSONArray liveStationsJSONArray = null;
        // A missing or JSON-null liveRadioStationRecs leaves the array null, and parseIds turns
        // that into an empty list.
        if (!recsObject.isNull(LIVE_RADIO_STATIONS_RECS_KEY)) {
            liveStationsJSONArray = recsObject.getJSONArray(LIVE_RADIO_STATIONS_RECS_KEY);
        }
        recsServiceResponse.objectIds = parseIds(liveStationsJSONArray);

        // finalize result
        parsedResults.add(recsServiceResponse);

        return parsedResults;
    }

    private List<String> parseIds(final JSONArray jsonArray) throws JSONException {
        final List<String> radios = new ArrayList<>();
        // A null array is accepted and gives an empty list rather than an exception.
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                String id = jsonArray.getString(index);
                radios.add(id);
            }
        }

        return radios;
    }

    public List<String> getObjectIds() {
        // Null until parseJSONList fills it on the instance it returns.
        return objectIds;
    }
}
