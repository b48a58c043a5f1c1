/*
 * Base for list accessors that hold a paging window of offset and row count, starting at offset 0
 * and 2 rows, while subclasses report the total size.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.utils.lists.DataAccessor;

public abstract class PartialListDataAccessor<T> implements DataAccessor<T> {

	protected int _rows = 2;
	protected int _offset;

	public int rows() {
		return _rows;
	}

	public void setRows(final int count) {
		_rows = count;
	}

	public int offset() {
		return _offset;
	}

	public void setOffset(final int offset) {
		_offset = offset;
	}

	public static final int DEFAULT_ROWS = 40;

	abstract public int getTotalCount();

}
