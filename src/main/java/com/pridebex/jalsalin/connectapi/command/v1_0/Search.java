/*
 * Paged search command built on SearchAll. parseParams requires "keywords" and reads the optional
 * paging fields. execute first looks for a cached result under "searchv1" for the same params;
 * otherwise it calls searchAll with the callback built in the constructor. Both paths end in
 * handleResult, which removes "iheartOriginals" and, when a page number was given, has SearchPager
 * page the songs, artists and liveStations lists. Only first-page results without a "targetKey"
 * are stored in the cache.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.SearchAllResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connectapi.command.SearchAll;
import com.pridebex.jalsalin.connectapi.command.component.SearchPager;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.PagerCache;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search implementation. Sends a request to execute the search api and wraps the result in a json object
 * which is returned. Supports auto-paging. Cache search results
 */
public class Search extends SearchAll {
	private CommandResponse mResponse;
	private SearchPager searchPager;
	/**
	 * Null means no paging, and handleResult then returns the whole result.
	 */
	private Integer pageNum = null;
	/**
	 * A page size of 10 is used when the request gives none.
	 */
	private Integer pageSize = 10;
	private String[] listKeys = {"songs", "artists", "liveStations"};
	private String commandCacheKey = "searchv1";

	public Search() {
		_searchCallback = new AsyncCallback<Entity>(SearchAllResponseReader.LIST_FROM_JSON_STRING) {
			@Override
			public void onResult(List<Entity> searchResults) {
				Search.this.setSearchResults(searchResults);
				// The result is cached in this form, before handleResult filters and pages it.
				JSONObject resultObj = Search.this.convertListToJSON(Search.this._searchResults);
				try {
					//only cache page 1
					if (Search.this.params != null && Search.this.params.has("pageNum") && Search.this.params.getInt("pageNum") == 1
							&& !Search.this.params.has("targetKey")) {
						PagerCache cache = new PagerCache();
						Log.d(Search.this.appLayer.getLogTag(),  "storing search cache results");
						cache.storeCachedJsonObject(commandCacheKey, Search.this.params, resultObj);
					}
				} catch (JSONException e) {
					// A params read error ends the callback here without calling handleResult.
					e.printStackTrace();
					return;
				}
				Search.this.handleResult(resultObj);
			}

			@Override
			public void onError(ConnectionError error) {
				Log.e(Search.this.appLayer.getLogTag(),  "Caught connection error in SearchAllCommand#execute() " + "connection_error: " + error.message());
				Search.this.notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
			}
		};
	}

	@Override
	public boolean parseParams(JSONObject params) {
		// Saved even when null, because execute and the callback read it for the cache key and the
		// page-1 check.
		this.params = params;
		if (params == null) {
			return false;
		}
		try {
			if (params.has("keywords")) {
				if (params.has("pageNum")) {
					pageNum = params.getInt("pageNum");
				}
				if (params.has("pageSize")) {
					pageSize = params.getInt("pageSize");
				}
				if (params.has("maxRows")) {
					maxRows = params.getString("maxRows");
				}
				// keywords is read last, so a malformed optional field fails the parse before
				// keywords is set.
				keywords = params.getString("keywords");
			} else {
				Log.d(appLayer.getLogTag(),  "Required parameter keywords missing in " + this.getClass().getName()+ "#parseParams");
				return false;
			}
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(),  "JSONExcpetion in SearchAllCommand#parseParams: ", e);
			return false;
		}
		return true;
	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		PagerCache cache = new PagerCache();
		// A cache hit skips the network. Either way the answer is delivered through
		// notifyComplete, so execute returns pending.
		JSONObject findCache = cache.getPagingCachedObject(commandCacheKey, params);
		if (findCache != null) {
			handleResult(findCache);
		} else {
			mIheartFacade.searchAll(keywords, DEFAULT_MARKET_ID, _searchCallback);
		}
		return mResponse.setStatusPending(true);
	}

	@Override
	protected void handleResult(JSONObject jsonObject) {
		if (jsonObject != null) {
			filterResult(jsonObject);
			if (pageNum != null) {
				// Either exception from SearchPager is reported as command-failed instead of a
				// partial page.
				try {
					searchPager = new SearchPager("search", listKeys, pageSize, jsonObject, params);
					searchPager.createPagedResponse(pageNum);
					notifyComplete(searchPager.getJsonResponse());
				} catch (IllegalArgumentException e) {
					Log.e(appLayer.getLogTag(),  "IllegalArgumentException in Search#handleResult returning commandFailed", e);
					notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				} catch (JSONException e) {
					Log.e(appLayer.getLogTag(),  "JSONException in Search#handleResult returning commandFailed", e);
					notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				}
			} else {
				notifyComplete(jsonObject);
			}
		} else {
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
		}
	}

	protected void filterResult(JSONObject JObj) {
		// Removes the key in place, which changes the object passed in.
		if (JObj != null && JObj.has("iheartOriginals")) {
			JObj.remove("iheartOriginals");
		}
	}
}
