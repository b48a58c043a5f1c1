/*
 * Returns the user's saved live and custom stations as one list, ordered either by name or by
 * recent listening, with optional paging. execute first asks PagerCache for a stored array for the
 * same request. Otherwise the parent GetMyStations execute runs, and handleResult splits the
 * fetched object into its "liveStations" and "customStations" arrays. Name order merges and sorts
 * those arrays directly. Recency order requests up to 100 history events and merges them in the
 * callback. Both orders reach handleFinalResult, which caches page one, assembles the JSON and
 * reports it through notifyComplete; users who are not logged in get a login modal instead.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.appinterface.history.HistoryProvider;
import com.pridebex.jalsalin.connectapi.command.GetMyStations;
import com.pridebex.jalsalin.connectapi.command.component.CommandPager;
import com.pridebex.jalsalin.connectapi.command.modal.MyStationsLogin;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.PagerCache;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.http.retrofit.history.entity.RadioType;
import com.pridebex.jalsalin.http.retrofit.history.entity.StationEvent;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyStationsListAdapter extends GetMyStations {

	/**
	 * Defaults to "recency"; parseParams accepts only "name" or "recency".
	 */
	private String sortOrder = "recency";
	private JSONArray liveJson = null;
	private JSONArray customJson = null;

	private JSONArray allStations = null;
	private JSONArray finalJsonList = new JSONArray();

	private Integer pageNum = null;
	/**
	 * Used only when pageNum is set.
	 */
	private Integer pageSize = 10;
	private CommandPager commandPager = null;
	private JSONObject params = null;

	/**
	 * Key under which page-one results are stored in PagerCache and looked up again, together with
	 * the request params.
	 */
	private String commandCacheKey = "getMyStationsListAdapterv1";

	protected JSONObject finalJson = new JSONObject();

    @Override
    public boolean parseParams(JSONObject params) {

        // With no params the defaults apply: recency order and no paging.
        if (params == null) {
            return true;
        }

        this.params = params;

        try {

        	// A non-null params object must carry sortOrder or pageNum; for example, {"pageSize":
        	// 5} alone is rejected.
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

        } catch (JSONException e) {
            return false;
        }

        return true;
    }

	/**
	 * A null history result becomes an empty list. generateEventJSONOutput then yields an empty
	 * array, and every saved station lands in the name-ordered tail.
	 */
	protected void setEvents(List<StationEvent> events) {
		mEvents = events;

		if (mEvents == null) {
			mEvents = new ArrayList<StationEvent>();
		}
	}

	protected void setEventReceiver(HistoryProvider.HistoryCallback callback) {
		mHistoryCallback = callback;
	}

	@Override
	public GenericResponse execute() {
        mResponse = new CommandResponse();

    	// Only logged-in users get stations; everyone else receives a login modal as the reply.
    	if(singletonManager.getUserProvider().isLoggedIn()) {

			PagerCache pagerCache = new PagerCache();
			// A hit skips the station fetch and the history call entirely.
			JSONArray pagingCachedJsonArray = pagerCache.getPagingCachedArray(commandCacheKey, params);

			// A cached array is assembled and paged just like a fresh result and is reported
			// through notifyComplete, while the returned status is pending.
			if (pagingCachedJsonArray != null) {
				finalJsonList = pagingCachedJsonArray;

				try {
					assembleJson();
				} catch (JSONException e) {
					return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
				}

				handleNotify();
				return mResponse.setStatusPending(true);
			}

    		return super.execute();

    	} else {
    		MyStationsLogin myStationsLogin = new MyStationsLogin();

    		return mResponse.setResponse(responseWithModal(apiVersion, myStationsLogin.getJSONRequest()));
    	}
   	}

    @Override
	protected void handleResult(JSONObject result) {
    	convertToList(result);
	}

    private void convertToList(JSONObject myStationsList) {
    	try {
			// got the combined list, now hand off to sorting code
			liveJson = myStationsList.getJSONArray("liveStations");
			customJson = myStationsList.getJSONArray("customStations");

			// sort and merge the list
			handleSortOrder();
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONException in " + this.getClass().getName(), e);

			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
		}
    }

    private void handleSortOrder() {
    	// parseParams limits sortOrder to these two values, so one of the two branches runs.
    	if (sortOrder.equals("recency")) {
    		sortByRecencyHandler();
    	} else if (sortOrder.equals("name")) {
    		sortByTypeNameHandler();
    	}
    }

  	private void sortByTypeNameHandler() {
		// combine the two lists in to one and sort it.
		combineJSONArrays();

		// now change the holder
		for (int i = 0; i < allStations.length(); i++) {
			try {
				JSONObject station = (JSONObject) allStations.get(i);
				finalJsonList.put(station);
			} catch (JSONException e) {
				Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsListAdapterCommand#sortByTypeNameHandler 1: ", e);
				notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				return;
			}
		}

		handleFinalResult();
  	}

  	/**
  	 * The result arrives later in mHistoryCallback, so this method returns without notifying.
  	 */
  	private void sortByRecencyHandler() {
  		// fetch up to 100 history events
  		singletonManager.getHistoryProvider().getHistory(100, mHistoryCallback);
  	}

  	/**
  	 * Receives the history for the recency path. Success formats the events and merges them with
  	 * the saved stations; an error fails the command.
  	 */
  	protected HistoryProvider.HistoryCallback mHistoryCallback = new HistoryProvider.HistoryCallback() {
		@Override
		public void onReceive(List<StationEvent> events) {
			setEvents(events);

			JSONArray jsonOutput = generateEventJSONOutput();

			// generateEventJSONOutput returns null only when adding a timestamp fails.
			if (jsonOutput != null) {
				handleEventResult(jsonOutput);
			} else {
				Log.e(appLayer.getLogTag(), "History call returned null calling notifyComplete()");
				notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
			}
		}

		@Override
		public void onError(String errorMessage) {

		    Log.e(appLayer.getLogTag(), "History call failed.");
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));

		}
	};

	private void handleFinalResult() {

		try {
			// Only a pageNum of 1 stores the full, unpaged list under commandCacheKey with these
			// params.
			if (params != null) {
				if (params.has("pageNum") && params.getInt("pageNum") == 1) {
					(new PagerCache()).storeCachedJsonArray(commandCacheKey, params, finalJsonList);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		try {
			assembleJson();
		} catch (JSONException e) {
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
			return;
		}

		handleNotify();
	}

	/**
	 * Fills finalJson, which handleNotify either pages or sends as is. The exception is rethrown
	 * so each caller can choose its own failure reply.
	 */
	protected void assembleJson() throws JSONException {
		try {
			finalJson.put("stations", finalJsonList);
			finalJson.put("sortOrder", sortOrder);
			finalJson.put("errors", JSONObject.NULL);
			finalJson.put("ihrcp", apiVersion);
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsListAdapterCommand#handleFinalResult: ", e);
			// pass exception through and skip the notify (caller to handle it)
			throw e;
		}
	}

	protected void handleNotify() {
		// With pageNum set, CommandPager is given the "stations" key, pageSize, finalJson and
		// params and builds the reply for that page. Either exception it raises becomes a
		// command-failed reply.
		if (pageNum != null) {
        	try {
				commandPager = new CommandPager("getMyStationsList",
					"stations", pageSize, finalJson, params);
				commandPager.createPagedResponse(pageNum);
				notifyComplete(commandPager.getJsonResponse());
			} catch (IllegalArgumentException e) {
				Log.e(appLayer.getLogTag(), "IllegalArgumentException in GetMyStationsList#handleNotify returning commandFailed", e);
				notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
			} catch (JSONException e) {
				Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsList#handleNotify returning commandFailed", e);
				notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
			}
   		} else {
   			// no paging, notify
   			notifyComplete(finalJson);
   		}
	}

	/**
	 * Builds recency order. Saved stations found in the history come first, in history order,
	 * followed by every remaining saved station in name order. Example: saved A, B, C with history
	 * C, X, A gives C, A, B; X is dropped because it is not saved. Entries placed from the history
	 * are the formatter's objects carrying a timestamp, not the saved-list objects.
	 */
	protected void handleEventResult(JSONArray eventResult) {

		Set<String> sortedLiveStations = new HashSet<String>();
		Set<String> allStationGUIDs = new HashSet<String>();

		combineJSONArrays();

		for (int i = 0; i < allStations.length(); i++) {
			try {
				JSONObject station = allStations.getJSONObject(i);
				allStationGUIDs.add(station.getString("id"));
			} catch (JSONException e) {
				Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsListAdapter#handleEventResult 01: ", e);
				notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				return;
			}
		}

		for (int i = 0; i < eventResult.length(); i++) {
			try {
				JSONObject station = (JSONObject) eventResult.get(i);

				String guid = station.getString("id");
				if (allStationGUIDs.contains(guid)) {
					finalJsonList.put(station);
					sortedLiveStations.add(guid);
				}
			} catch (JSONException e) {
				Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsListAdapter#handleEventResult 1: ", e);
				notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				return;
			}
		}

		for (int i = 0; i < allStations.length(); i++) {
			try {
				JSONObject station = allStations.getJSONObject(i);
				// Stations already placed from the history are skipped here.
				if (!sortedLiveStations.contains(station.getString("id"))) {
					finalJsonList.put(station);
				}
			} catch (JSONException e) {
				Log.e(appLayer.getLogTag(), "JSONException in GetMyStationsListAdapter#handleEventResult 2: ", e);
				notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				return;
			}
		}

		handleFinalResult();

	}

	/**
	 * Converts each history event into a station object with the formatter, choosing the live or
	 * custom form by event type. The last-listen time is added as a string "timestamp".
	 */
	protected JSONArray generateEventJSONOutput() {

		JSONArray jsonOutput = new JSONArray();
		// format the output
		for( StationEvent event: mEvents ) {

			JSONObject station;
			if (event.getType() == RadioType.LIVE) {
				station = (JSONObject) formatter.getLiveStation(event);
			} else {
				station = (JSONObject) formatter.getCustomStation(event);
			}

			// A null formatter result is skipped, so that station falls to the name-ordered tail.
			if (station == null) {
				continue;
			}

			// Adding in each stations timestamp
			try {
				String timestamp = String.valueOf ( event.getLastListenTime() );
				station.put("timestamp", timestamp);
			} catch (JSONException e) {
				Log.e(appLayer.getLogTag(), "JSONException adding timestamp in GetMyStationsListAdapterCommand#generateJSONOutput(): ", e);
				return null;
			}

			jsonOutput.put(station);
		}

		return jsonOutput;
	}

	/**
	 * Rebuilds allStations from scratch on each call: live entries, then custom entries, then a
	 * sort by name. Entries that are not JSON objects are logged and skipped rather than failing
	 * the command.
	 */
	private void combineJSONArrays() {

		allStations = new JSONArray();

		// Add live stations
		for (int i = 0; i < liveJson.length(); i++) {
			try {
				JSONObject liveStation = liveJson.getJSONObject(i);
				allStations.put(liveStation);
			}catch (JSONException e) {
				Log.e(appLayer.getLogTag(), "JSONException adding live station to list combineJSONArrays(): ", e);
			}
		}

		// Add custom stations
		for (int i = 0; i < customJson.length(); i++) {
			try {
				JSONObject customStation = customJson.getJSONObject(i);
				allStations.put(customStation);
			}catch (JSONException e) {
				Log.e(appLayer.getLogTag(), "JSONException adding custom station to list combineJSONArrays(): ", e);
			}
		}

		// put the array of stations in to a sortable data structure
		List<JSONObject> sortableList = new ArrayList<JSONObject>();
		for (int i = 0; i < allStations.length(); i++) {
			try {
				JSONObject sortItem = allStations.getJSONObject(i);
				sortableList.add(sortItem);
			}catch (JSONException e) {
				Log.e(appLayer.getLogTag(), "JSONException creating sortable list in combineJSONArrays(): ", e);
			}
		}

		// sort the stations by name
		Collections.sort(sortableList, (JSONObject left, JSONObject right) -> {
            String name1 = "";
            String name2 = "";
            try {
                name1 = (String) left.get("name");
            } catch (JSONException jsonE) {
                Log.e(appLayer.getLogTag(), "JSONException in combineJSONArrays sort section");
            }
            try {
                name2 = (String) right.get("name");
            } catch (JSONException jsonE) {
                Log.e(appLayer.getLogTag(), "JSONException in combineJSONArrays sort section");
            }
            int cmp = name1.compareTo(name2);

            if (cmp > 0) {
                return 1;
            } else if (cmp < 0) {
                return -1;
            } else {
                return 0;
            }
        });

		// copy the sorted data structure to the JSONArray
		allStations = new JSONArray();
		for (JSONObject obj : sortableList) {
			allStations.put(obj);
		}
	}

	private CommandResponse mResponse;

	private List<StationEvent> mEvents;
}
