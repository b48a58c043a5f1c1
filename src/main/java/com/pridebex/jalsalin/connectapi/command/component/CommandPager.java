package com.pridebex.jalsalin.connectapi.command.component;

import com.pridebex.jalsalin.logging.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cuts the JSONArray under listKey in jsonResponse down to one page and adds a "pager" object. It
 * mutates the caller's jsonResponse in place.
 */
public class CommandPager {
	private static String TAG = "CommandPager";

	private JSONObject jsonResponse;
	private JSONArray elementList;
	private String listKey;
	private String commandName;

	public JSONObject getJsonResponse() {
		return jsonResponse;
	}

	private JSONObject params;
	private int pageSize = 10;
	private int totalPages;
	private int originalLength;

	/**
	 * 
	 * @param commandName
	 *            the name of the command class
	 * @param listKey
	 *            the key to the JSONArray being paged
	 * @param pageSize
	 *            the number of items per page
	 * @param jsonResponse
	 *            the JSON response object to be paged
	 * @param params
	 *            the parameters to the paged page
	 * @throws IllegalArgumentException
	 *             if the JSONObject does not contain a JSONArray at the listKey
	 * @throws JSONException
	 */
	public CommandPager(String commandName, String listKey, int pageSize,
			JSONObject jsonResponse, JSONObject params)
			throws IllegalArgumentException, JSONException {
		this.commandName = commandName;
		this.listKey = listKey;
		this.jsonResponse = jsonResponse;
		this.params = params;
		this.pageSize = pageSize;

		// has() only checks that the key exists. If the value is not an array, getJSONArray throws
		// JSONException.
		if (!jsonResponse.has(listKey)) {
			Log.e(TAG, "JSON Response object must contain JSONArray for key: "
					+ listKey);
			throw new IllegalArgumentException(
					"JSON Response object must contain JSONArray for key: "
							+ listKey);
		}
		// elementList keeps a reference to the full original array. setPageList later replaces
		// only the mapping in jsonResponse, so paging again still draws from every element.
		this.elementList = jsonResponse.getJSONArray(listKey);
		originalLength = this.elementList.length();

		// This is ceiling division: 25 items with pageSize 10 give 2, then 25 > 20 raises it to 3.
		// A pageSize of zero throws ArithmeticException here.
		totalPages = originalLength / pageSize;
		if (originalLength > (pageSize * totalPages)) {
			totalPages++;
		}
	}

	public void createPagedResponse(int pageNum) throws JSONException {
		/*
		 * Shrink the list of elements to only those that that should appear on
		 * the requested page
		 */
		setPageList(pageNum);

		/*
		 * Add the pager to the the response
		 */
		setPagerCommands();
	}

	/**
	 * Pages are 1-based. With 25 items and pageSize 10, page 3 covers indices 20 to 29, and the
	 * loop copies 20 to 24.
	 */
	protected void setPageList(int pageNum) throws JSONException {
		int startIndex = getStartIndex(pageNum);
		int endIndex = getEndIndex(pageNum);

		JSONArray resultList = new JSONArray();
		for (int i = startIndex; i <= endIndex; i++) {
			// getEndIndex can return originalLength, one past the last element. This check stops
			// the loop before that index is read.
			if (i < originalLength) {
				try {
					resultList.put(elementList.get(i));
				} catch (JSONException e) {
					e.printStackTrace();
					throw e;
				}
			} else {
				break;
			}

		}

		try {
			jsonResponse.put(listKey, resultList);
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Adds the "pager" key and element to the JSON response
	 */
	protected void setPagerCommands() {
		/*
		 * Add paged command
		 */
		int currentPage;
		try {
			// The page shown in the pager is read from params, not from the pageNum passed to
			// createPagedResponse. If "pageNum" is missing or not an int, the current page is 1.
			currentPage = params.getInt("pageNum");
		} catch (JSONException e) {
			e.printStackTrace();
			currentPage = 1;
		}

		Integer beforePage = null;
		if (currentPage > 1)
			beforePage = currentPage - 1;

		Integer afterPage = null;
		// With 25 items and pageSize 10, page 2 gives 20 < 25, so there is a next page (3). Page 3
		// gives 30, so there is none.
		if (pageSize * currentPage < originalLength)
			afterPage = currentPage + 1;

		// new elements for JSONResponse
		JSONObject jsonPagedObject = new JSONObject();

		JSONObject jsonBefore = getNewCommand(beforePage);
		JSONObject jsonAfter = getNewCommand(afterPage);

		try {
			jsonPagedObject.put("pageSize", pageSize);
			jsonPagedObject.put("totalNumber", originalLength);
			jsonPagedObject.put("currentPage", currentPage);
			jsonPagedObject.put("totalPages", totalPages);
			// A missing neighbour page is sent as an explicit JSON null so that the key is always
			// present.
			jsonPagedObject.put("beforeCommand",
					(jsonBefore == null) ? JSONObject.NULL : jsonBefore);
			jsonPagedObject.put("afterCommand",
					(jsonAfter == null) ? JSONObject.NULL : jsonAfter);

			jsonResponse.put("pager", jsonPagedObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replace the pageNum parameter with the one we pass into this method then
	 * change the method to query
	 */
	private JSONObject getNewCommand(Integer pageNum) {
		// A null pageNum means there is no such page, and the caller turns the null into
		// JSONObject.NULL.
		if (pageNum == null)
			return null;

		JSONObject jsonCommand = new JSONObject();

		JSONObject pageParams = new JSONObject();
		JSONArray paramNames = params.names();

		for (int i = 0; paramNames != null && i < paramNames.length(); i++) {
			try {
				String aParamName = paramNames.getString(i);
				// All existing params are copied first so that the new command repeats the same
				// query; only pageNum is then overwritten.
				pageParams.put(aParamName, params.get(aParamName));
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		try {
			pageParams.put("pageNum", pageNum);

			// make it a new command
			jsonCommand.put("command", commandName);
			jsonCommand.put("params", pageParams);

		} catch (JSONException e) {
			e.printStackTrace();

			return null;
		}

		return jsonCommand;
	}

	/**
	 * Get the first index of the list that should be shown for this pageNum
	 */
	private int getStartIndex(int pageNum) {
		// For a page past the end, the start index is clamped to originalLength, which gives an
		// empty page.
		int startIndex = (pageSize * pageNum) - pageSize;
		if (originalLength <= startIndex)
			startIndex = originalLength;
		return startIndex;
	}

	/**
	 * Get the last index of the list that should be shown for this pageNum
	 */
	private int getEndIndex(int pageNum) {
		int endIndex = (pageSize * pageNum) - 1;
		if (originalLength <= endIndex)
			endIndex = originalLength;
		return endIndex;
	}
}
