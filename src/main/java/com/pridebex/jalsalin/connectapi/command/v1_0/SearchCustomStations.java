/*
 * Custom-station search built on SearchAll's request flow, with its own result cache and paging.
 * parseParams defers to SearchAll and then reads the optional page fields. execute answers
 * synchronously from the "searchCustomStationsv1" cache when an entry exists for the params;
 * otherwise it runs SearchAll's search, whose result reaches handleResult. createResult removes
 * "iheartOriginals" and "liveStations", pages only songs and artists, and returns a JSON string.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.command.SearchAll;
import com.pridebex.jalsalin.connectapi.command.component.SearchPager;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.PagerCache;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SearchCustomStations implementation. Send a request to execute the search custom station api and wraps the result in a json object
 * which is returned. Supports auto-paging. Cache search results
 */

public class SearchCustomStations extends SearchAll {
	private CommandResponse mResponse;
	private SearchPager searchPager;
	private String[] listKeys = {"songs", "artists"};
	private String commandCacheKey = "searchCustomStationsv1";

	public SearchCustomStations() {
		super();
	}

	@Override
	public boolean parseParams(JSONObject params) {
		// Kept for the cache key and the page-1 check in handleResult.
		this.params = params;
		if (super.parseParams(params)) {
			try {
				if (params.has("pageNum")) {
					pageNum = params.getInt("pageNum");
				}
				if (params.has("pageSize")) {
					pageSize = params.getInt("pageSize");
				}
			} catch (JSONException e) {
				Log.e(appLayer.getLogTag(),  "JSONExcpetion in SearchCustomStationsCommand#parseParams: ", e);
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		PagerCache cache = new PagerCache();
		JSONObject findCache = cache.getPagingCachedObject(commandCacheKey, params);
		if (findCache != null) {
			// Unlike Search, a cache hit is answered in the return value rather than through
			// notifyComplete.
			return mResponse.setResponse(createResult(findCache));
		}
		return super.execute();
	}

	@Override
	protected void handleResult(JSONObject jsonObject) {
		try {
			// Only page 1 without targetKey is cached, stored before createResult filters and
			// pages it.
			if (params != null && params.has("pageNum") && params.getInt("pageNum") == 1 && !params.has("targetKey")) {
				PagerCache cache = new PagerCache();
				Log.d(appLayer.getLogTag(),  "storing search cache results");
				cache.storeCachedJsonObject(commandCacheKey, params, jsonObject);
			}
		} catch(JSONException e) {
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
			return;
		}
		notifyComplete(createResult(jsonObject));
	}

	protected void filterResult(JSONObject JObj) {
		if (JObj != null) {
			if (JObj.has("iheartOriginals")) {
				JObj.remove("iheartOriginals");
			}
			if (JObj.has("liveStations")) {
				JObj.remove("liveStations");
			}
		}
	}

	private String createResult(JSONObject jsonObject) {
		// Every branch yields a string: the paged JSON, the whole object, or the command-failed
		// status, which is also what a null input gives.
		String json = "";
		if (jsonObject != null) {
			filterResult(jsonObject);
			if (pageNum != null) {
				try {
					searchPager = new SearchPager("searchCustomStations", listKeys, pageSize, jsonObject, params);
					searchPager.createPagedResponse(pageNum);
					json = searchPager.getJsonResponse().toString();
				} catch (IllegalArgumentException e) {
					Log.e(appLayer.getLogTag(),  "IllegalArgumentException in searchCustomStations#createResult returning commandFailed", e);
					json = APICommandStatus.getCommandFailed(apiVersion);
				} catch (JSONException e) {
					Log.e(appLayer.getLogTag(),  "JSONException in searchCustomStations#createResult returning commandFailed", e);
					json = APICommandStatus.getCommandFailed(apiVersion);
				}
			} else {
				json = jsonObject.toString();
			}
		} else {
			json = APICommandStatus.getCommandFailed(apiVersion);
		}
		return json;
	}
}
