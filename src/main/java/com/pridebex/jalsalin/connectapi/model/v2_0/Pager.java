/*
 * Carries the paging state of a list (page size, item count, current page and page count) plus
 * commands for the previous and next pages. The four counts are ints and so are always written,
 * while the two commands are dropped when null.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Paging info of a list response, filled by CommandPager
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Pager {
	private int pageSize;
	private int itemCount;
	/**
	 * Nothing here checks that currentPage lies within pageCount; both values are written as set.
	 */
	private int currentPage;
	private int pageCount;
	/**
	 * A null command is omitted, so the JSON has no "previous" key at all ("prv" in reduced form)
	 * rather than a null value. The same holds for next.
	 */
	private CommandModel previous;
	private CommandModel next;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public CommandModel getPrevious() {
		return previous;
	}

	public void setPrevious(CommandModel previous) {
		this.previous = previous;
	}

	public CommandModel getNext() {
		return next;
	}

	public void setNext(CommandModel next) {
		this.next = next;
	}

	/**
	 * Short names for the reduced output.
	 */
	public static interface Reduced {
		@JsonProperty("pSz")
		public int getPageSize();

		@JsonProperty("iCnt")
		public int getItemCount();

		@JsonProperty("cPg")
		public int getCurrentPage();

		@JsonProperty("pCnt")
		public int getPageCount();

		@JsonProperty("prv")
		public CommandModel getPrevious();

		@JsonProperty("nxt")
		public CommandModel getNext();
	}
}
