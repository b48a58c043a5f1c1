package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to handle paging of list responses
 */
public class CommandPager {

	@SuppressWarnings("unused")
	private static String TAG = CommandPager.class.getSimpleName();

    private int originalLength;
	private int pageSize = 10;
    private PageContainer mPageContainer;
	private Pager mPager;
	private String commandName;
    private ObjectMapper mapper;
    private HashMap<String, Object> paramMap;
    private JSONObject params;
    private int totalPages;

    /**
     * defaultPageSize must be above zero, or the division below throws ArithmeticException.
     */
    public CommandPager(String commandName, int defaultPageSize, PageContainer pageContainer, JSONObject params) {
        mapper = new ObjectMapper();
		this.commandName = commandName;
        mPageContainer = pageContainer;
        this.params = params;

        // If the parse fails, paramMap stays null.
        try {
            paramMap = mapper.readValue(this.params.toString(), HashMap.class);
		}
		catch (JsonParseException e) {
			e.printStackTrace();
		}
		catch (JsonMappingException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

        pageSize = defaultPageSize;
        originalLength = mPageContainer.getList().size();
        // Ceiling division: 25 items at size 10 gives 2 here, then 3 after the uneven check.
        totalPages = originalLength / pageSize;
		// Handles uneven splits
		if (originalLength > (totalPages * pageSize)) {
			++totalPages;
		}
	}

	/**
	 * Creates the final paged list response and sets the previous/next commands
	 * @param page Page to return in the response
	 */
	public void createPagedResponse(int page) {
		setPageList(page, mPageContainer.getList());
		setPagerCommands();
	}

	/**
	 * Sets up the page list to return.  Sets the {@link #mPageContainer} with the list provided.
	 * @param page Page to return in the response
	 * @param list List passed from the original command
     */
	protected void setPageList(int page, List<?> list) {
		// Page numbers start at 1. With size 10, page 2 covers indexes 10 to 19 inclusive. Page 0
		// gives a start of -10, which list.get rejects.
		int start = getStartIndex(page);
		int end = getEndIndex(page);

        List<Object> pageList = new ArrayList<Object>();
		for (int i = start; i <= end; ++i) {
			// The end index is inclusive and may be clamped to originalLength itself. This check
			// stops the read at the last item, so page 3 of 25 items holds indexes 20 to 24. A
			// page past the end yields an empty list.
			if (i < originalLength) {
				pageList.add(list.get(i));
			}
		}
		mPageContainer.setList(pageList);
	}

	/**
	 * Set's the pagers commands to provide paging functionality.
	 */
	protected void setPagerCommands() {
		// The page number comes from the "pageNum" request param, not from the page passed to
		// createPagedResponse. It defaults to 1 when that param is absent.
		Integer previous = null;
        Integer next = null;
        int pageNumber;

        try {
            pageNumber = params.getInt("pageNum");
        }
        catch (JSONException e) {
            e.printStackTrace();
            pageNumber = 1;
        }

		if (pageNumber > 1) {
			previous = pageNumber - 1;
		}

		// A next command exists only if items remain after this page. With 25 items at size 10,
		// page 2 gives 20 < 25, so next is 3. Page 3 gives 30, so there is no next.
		if (pageNumber * pageSize < originalLength) {
			next = pageNumber + 1;
		}

		mPager = new Pager();
		mPager.setPageSize(pageSize);
		mPager.setItemCount(originalLength);
		mPager.setCurrentPage(pageNumber);
		mPager.setPageCount(totalPages);
		mPager.setPrevious(getNewCommand(previous));
		mPager.setNext(getNewCommand(next));
	}

	/**
	 * Constructs a new CommandModel
	 * @param page Page number for the new command
	 * @return New CommandModel to be returned in response
     */
	private CommandModel getNewCommand(Integer page) {
		if (page != null) {
			// The params are copied so that the previous and next commands each get their own
			// pageNum. paramMap itself is never changed.
			Map<String, Object> tmpMap = new HashMap<String, Object>(paramMap);
			tmpMap.put("pageNum", page);

			CommandModel commandModel = new CommandModel();
			commandModel.setCommand(commandName);
			commandModel.setParams(tmpMap);
			return commandModel;
		}
		// A null page means no such neighbour, and the pager gets null for that command.
		return null;
	}

	private int getStartIndex(int page) {
		int currentItem = (page * pageSize) - pageSize;
		if (originalLength <= currentItem) {
			currentItem = originalLength;
		}
		return currentItem;
	}

	private int getEndIndex(int page) {
		int endIndex = (page * pageSize) - 1;
		if (originalLength <= endIndex) {
			endIndex = originalLength;
		}
		return endIndex;
	}

	public Pager getPager() {
		return mPager;
	}

	/**
	 * Get the new paged list for the original command
	 * @return List for the response object
     */
	public PageContainer getPageContainer() {
		return mPageContainer;
	}
}
