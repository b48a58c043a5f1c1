package com.pridebex.jalsalin.connectapi.command.component;

import com.pridebex.jalsalin.logging.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class creates the paged lists into the search result lists, providing the pager
 * JSONObject for the list, and the before and after commands to navigate through the pages
 * effectively.
 * 
 */
public class SearchPager {

	private static String TAG = "SearchPager";

	private String[] listKeys; // Keys for lists in JSON Response that should be paged
	private String targetKey = null; // If only pagination for a specific list is wanted, this key is

	// present in the param object
	private SearchList currentSearchList = null; // The SearchList for the key being processed
	private String currentKey; // The key of the current list being processed
	private Map<String, SearchList> listItems = new HashMap<String, SearchList>();
	private int pageSize = 10; // default page size
	private JSONObject params; // The params in the command
	private JSONObject jsonResponse; // The JSONObject constructed from the search results
	private String commandName; // The command to perform the search


	/**
	 * Constructor for the SearchPager, which takes the list of keys to page, the size of the page,
	 * the search result JSON object and the params in the search command JSON.
	 * 
	 * @param listKeys the keys of the lists to page
	 * @param pageSize number of elements in each page
	 * @param json the search result JSON object
	 * @param params the params of the search command
	 * @param command the name of the search command
	 * @throws IllegalArgumentException the JSON object given doesn't have a key specified
	 * @throws JSONException the JSON object is not a valid JSON object, or has no array for one of
	 *             the keys in listKeys
	 */
	public SearchPager(String command, String[] listKeys, int pageSize, JSONObject json, JSONObject params) throws IllegalArgumentException, JSONException {
		// pageSize must be positive, because SearchList divides by it and zero throws
		// ArithmeticException.
		this.commandName = command;
		this.listKeys = listKeys;
		this.jsonResponse = json;
		this.params = params;
		this.pageSize = pageSize;

		// If params contains a targetKey, then only paginate that key
		if (params.has("targetKey")) {
			targetKey = params.getString("targetKey");
		}

		/**
		 * Assumes the lists referenced in listKey are already in json as JSONArrays.
		 * 
		 */
		for (String listKey : listKeys) {

			// Check if that key is contained in the JSONObject
			if (jsonResponse.has(listKey)) {
				// Each SearchList keeps a reference to the original array, so pages can be cut
				// again after the response key has been replaced.
				try {
					// Instantiate the SearchList object
					listItems.put(listKey, new SearchList(listKey));

				}
				catch (JSONException e) {
					Log.e(TAG, "Caught JSONException", e);
					throw e;
				}
			}
			else {
				Log.e(TAG, "JSON Response object must contain JSONArray for key: " + listKey);
				// Every listed key must be present. getJSONArray also throws if the value is not
				// an array.
				throw new IllegalArgumentException("JSON Response object must contain JSONArray for key: " + listKey);
			}

		}
	}


	/**
	 * This method pages the stored JSON object at the specified page number, and adds it to the
	 * jsonResponse object.
	 * 
	 * @param pageNumber the page number to get from the lists
	 * @throws JSONException the JSON was not created properly
	 */
	public void createPagedResponse(int pageNumber) throws JSONException {

		// Check if only one of the SearchLists should be paged
		if (targetKey != null) {

			// Iterate through keys, to remove any keys not encountered in targetKey
			for (String key : listKeys) {

				currentKey = key;
				currentSearchList = listItems.get(currentKey);

				// If processing a key not contained in targetKey, remove from JSONObject
				if (!currentKey.equals(targetKey)) {
					// With a targetKey, the other lists are dropped from the response. If
					// targetKey matches none of listKeys, every list is removed.
					jsonResponse.remove(currentKey);
				}
				else {
					// Set the 'pager' JSONObject for this SearchList
					this.currentSearchList.setPageList(pageNumber);

					// Must follow setPageList, which turns the key into the object that
					// setPagerCommands reads.
					this.currentSearchList.setPagerCommands();
				}
			}
		}
		else {
			// Iterate over all SearchLists and add pager elements
			for (String key : listKeys) {

				currentKey = key;

				currentSearchList = listItems.get(currentKey);

				// Set the list with the paged elements, or removing for pagination
				this.currentSearchList.setPageList(pageNumber);
				this.currentSearchList.setPagerCommands();

			}
		}
	}


	public JSONObject getJsonResponse() {
		return this.jsonResponse;
	}

	/**
	 * 
	 * Class to create a list item for the pagination.
	 * 
	 * 
	 */
	public class SearchList {

		// Store the original list length
		private int originalLength;
		private int totalPages;
		// Store the key identifying the list
		private String listKey;
		// Store the elementList of the list
		private JSONArray elementList;


		/**
		 * Constructor for the SearchList, which takes a key for the list. This list is obtained
		 * from the jSONResponse object.
		 * 
		 * @param listKey
		 * @throws JSONException
		 */
		public SearchList(String listKey) throws JSONException {
			this.listKey = listKey;

			// Get the elementList for that list from the jsonResponse
			elementList = jsonResponse.getJSONArray(this.listKey);

			// Store the length of the element list (which is unpaged)
			originalLength = elementList.length();

			// Store the total number of pages in this list
			totalPages = originalLength / pageSize;
			if (originalLength > (totalPages * pageSize))
				totalPages++;
		}


		/**
		 * Sets the list for the jsonResponse object to the page number in the list specified, with
		 * pageSize number of elements. This method is applied to every list item in the listItems
		 * map, by iterating over each element and setting the elements in the JSONArray (if
		 * any).
		 * 
		 * @param pageNumber - the number of the page to create
		 * @throws JSONException the JSON was not properly constructed
		 */
		public void setPageList(int pageNumber) throws JSONException {

			// If the total length of elements in JSONArray is less than number identified for first
			// element in page, then it is not in the page, so return empty JSONArray

			int index;

			// Store the start index and end index for the current page number
			int start = getStartIndex(pageNumber);
			// Pages are 1-based. Page 3 of 25 with size 10 gives start 20 and end 29 clamped to
			// 25, so indices 20 to 24 are copied.
			int end = getEndIndex(pageNumber);

			// Construct final JSONArray
			JSONArray pagedJSON = new JSONArray();
			JSONObject innerJSON = new JSONObject();

			// Set each JSON object if within the page range
			for (index = start; index <= end; index++) {

				// Drops the clamped end index, which equals the length and is one past the last
				// element.
				if (index < originalLength) {
					try {
						pagedJSON.put(elementList.get(index));
					}
					catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
			}

			// Instantiate a new JSONArray, replacing the array for that key
			try {
				// TODO: Avoid hard-coding this here
				innerJSON.put("stations", pagedJSON);
				// Replaces the array with an object holding the page under "stations", so the
				// key's value changes type.
				jsonResponse.put(this.listKey, innerJSON);
			}
			catch (JSONException e) {
				e.printStackTrace();
				throw e;
			}
		}


		/**
		 * Sets all of the pager commands for the current SearchList, which identify the current
		 * page number, the size of each page, the total number of pages, the total number of
		 * elements and the before and after commands
		 */
		protected void setPagerCommands() {

			// Get the current page number, or default to first page
			int currentPage;
			try {
				// The page number comes from params, not from the argument to setPageList, so both
				// must name the same page.
				currentPage = params.getInt("pageNum");
			}
			catch (JSONException e1) {
				e1.printStackTrace();
				currentPage = 1; // Default to page 1
			}

			// Set the before and after page numbers -- if they are null there are no before/after
			// pages
			Integer before = (currentPage > 1) ? currentPage - 1 : null;
			// Page 2 of 25 with size 10: 20 < 25 gives after 3. On page 3, 30 is not below 25, so
			// after is null.
			Integer after = ((currentPage * pageSize) < originalLength) ? currentPage + 1 : null;

			// Create the pager JSONObject, which is a child of this list
			JSONObject pager = new JSONObject();

			JSONObject beforeCommand = getNewCommand(before);
			JSONObject afterCommand = getNewCommand(after);

			try {
				pager.put("pageSize", pageSize);
				pager.put("totalNumber", originalLength);
				pager.put("currentPage", currentPage);
				pager.put("totalPages", totalPages);
				pager.put("beforeCommand", (beforeCommand == null) ? JSONObject.NULL : beforeCommand);
				pager.put("afterCommand", (afterCommand == null) ? JSONObject.NULL : afterCommand);

				// Throws if setPageList has not run first. The error is only printed, and this
				// list then gets no pager.
				JSONObject elementJSONObject = jsonResponse.getJSONObject(listKey);
				elementJSONObject.put("pager", pager);

				jsonResponse.put(this.listKey, elementJSONObject);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}


		private JSONObject getNewCommand(Integer pageNumber) {

			// Check whether this is a not available control
			if (pageNumber == null) {
				// A null command is sent as JSON null, meaning there is no page in that direction.
				return null;
			}

			// Construct the command for the specified page number
			JSONObject command = new JSONObject();
			JSONObject params = new JSONObject();
			JSONArray names = SearchPager.this.params.names();

			// The next command pages only this list unless a target was already given.
			if (!SearchPager.this.params.has("targetKey")) {
				try {
					params.put("targetKey", this.listKey);
				}
				catch (JSONException e1) {
					e1.printStackTrace();
					return null;
				}
			}

			for (int i = 0; names != null && i < names.length(); i++) {
				try {
					String name = names.getString(i);
					// Every original param is copied, and pageNum is then overwritten below.
					params.put(name, SearchPager.this.params.get(name));
				}
				catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}

			try {
				// Set this new page number
				params.put("pageNum", pageNumber);

				command.put("command", commandName);
				command.put("params", params);
			}
			catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			return command;
		}


		/**
		 * Gets the index of the first item in the page of the list which is to be constructed.
		 * 
		 * @param pageNumber the page number to construct
		 * @return the int index of first item
		 */
		private int getStartIndex(int pageNumber) {

			int start = (pageNumber * pageSize) - pageSize;

			return (originalLength <= start) ? originalLength : start;
		}


		/**
		 * Gets the index of the last item in the page of the list which is to be constructed.
		 * 
		 * @param pageNumber the page number to construct
		 * @return the int index of the last item
		 */
		private int getEndIndex(int pageNumber) {

			int end = (pageNumber * pageSize) - 1;
			return (originalLength <= end) ? originalLength : end;
		}

	}

}
