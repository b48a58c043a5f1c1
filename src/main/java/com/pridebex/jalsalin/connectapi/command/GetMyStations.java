/*
 * Loads the user's saved live stations and custom stations, then reports them as one JSON object
 * with "liveStations", "customStations", "errors" and "ihrcp". The two loads run one after the
 * other through nested callbacks. Output is built only after both arrays are set. Each array is
 * fetched only while its field is null, so a filled field skips its load. handleResult is the hook
 * that receives the built object; subclasses override it to post-process the data instead of
 * completing directly.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyStations extends BaseAPICommand {

    /**
     * Null means "not loaded yet". The loaders replace a null result with an empty array, so
     * generateJSONOutput can iterate both fields without null checks.
     */
    protected LiveStation[] mLiveRadios;
    protected CustomStation[] mCustomRadios;

    @Override
    public GenericResponse execute() {
        // handleResult runs from the end of the load chain, usually after execute has already
        // returned its pending response.
        loadAllRadios(() -> handleResult(generateJSONOutput()));

        return new CommandResponse().setStatusPending(true);
    }

//=============================================================================
// Process Data
//=============================================================================

    @Override
    protected void handleResult(JSONObject jsonObj) {
        // A null jsonObj is how generateJSONOutput signals a malformed station or a JSON error, so
        // it becomes commandFailed.
        if (jsonObj != null) {
            this.notifyComplete(jsonObj);
        } else {
            this.notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
        }
    }

    /**
     * Converts live stations first, then custom stations. If any live or custom station cannot be
     * converted, the method returns null for everything. A null entry in the custom array also
     * counts as a failure.
     */
    private JSONObject generateJSONOutput() {
        JSONObject response = new JSONObject();
        JSONArray jsonLiveArray = new JSONArray();
        JSONArray jsonCustomArray = new JSONArray();

        JSONObject liveStationObj;

        // Relies on loadAllRadios having finished, since only then are mLiveRadios and
        // mCustomRadios non-null.
        for (LiveStation station : mLiveRadios) {
            // Convert the terrestrial station to a JSONObject
            liveStationObj = (JSONObject) formatter.getLiveStation(station);

            // If it returned non-null, add it
            if (liveStationObj != null) {
                jsonLiveArray.put(liveStationObj);
            } else {
                // Return null to indicate a malformed response
                return null;
            }
        }

        try {
            response.put("liveStations", jsonLiveArray);
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsCommand#generateJSONOutput adding liveJson: ", e);
            return null;
        }

        for (CustomStation station : mCustomRadios) {

            JSONObject customStationObj = null;
            if (station != null) {
                customStationObj = (JSONObject) formatter.getCustomStation(station);
            }

            // If it returned non-null, add it
            if (customStationObj != null) {
                jsonCustomArray.put(customStationObj);
            } else {
                // Return null to indicate a malformed response
                return null;
            }
        }

        try {
            response.put("customStations", jsonCustomArray);
            response.put("errors", JSONObject.NULL);
            response.put("ihrcp", apiVersion);
            return response;
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsCommand#generateJSONOutput adding customJson: ",
                  e);
            return null;
        }

    }

//=============================================================================
// Load Radios
//=============================================================================

    protected void loadAllRadios(final Runnable callback) {
        // Nests the custom load inside the live load's callback. The given callback therefore runs
        // once, after both arrays are set. A null callback just means nothing runs at the end.
        loadLiveRadios(() -> loadCustomRadios(() -> {
            if (callback != null) {
                callback.run();
            }
        }));
    }

    /**
     * When mLiveRadios is already set, no fetch happens and the callback runs at once, on the
     * caller's thread.
     */
    private void loadLiveRadios(final Runnable callback) {
        if (mLiveRadios == null) {
            singletonManager.getMyLiveStationsManager().getAllMyLiveStations(result -> {
                if (result == null) {
                    mLiveRadios = new LiveStation[0];
                } else {
                    // The zero-length array only supplies the element type; toArray allocates a
                    // correctly sized array for the result.
                    mLiveRadios = result.toArray(new LiveStation[0]);
                }

                Log.d("MyStationsHandler", "loaded live stations");
                if (callback != null) {
                    callback.run();
                }
            });
        } else {
            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * refreshRadios asks the station provider for custom stations. A null result becomes an empty
     * array, so a user with no custom stations still gets "customStations": [].
     */
    private void loadCustomRadios(final Runnable callback) {
        if (mCustomRadios == null) {
            singletonManager.getStationProvider().refreshRadios(stations -> {
                mCustomRadios = (stations != null) ? stations : new CustomStation[0];
                Log.d("MyStationsHandler", "loaded custom stations");
                if (callback != null) {
                    callback.run();
                }
            });
        } else {
            if (callback != null) {
                callback.run();
            }
        }
    }

}
