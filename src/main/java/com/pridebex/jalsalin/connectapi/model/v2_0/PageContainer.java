package com.pridebex.jalsalin.connectapi.model.v2_0;

import java.util.List;

/**
 * Holds the list that CommandPager cuts into pages: the whole list before paging, the current
 * page after.
 */
public class PageContainer {
	private List<?> list;

	public List<?> getList() {
		return list;
	}

	public void setList(List<?> list) {
		this.list = list;
	}
}
