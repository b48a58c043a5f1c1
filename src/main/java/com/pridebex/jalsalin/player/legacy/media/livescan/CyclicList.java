/*
 * Holds a fixed list and a cursor, handing out elements in order and wrapping to the start after
 * the last.
 */
package com.pridebex.jalsalin.player.legacy.media.livescan;

import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class CyclicList<T> {
	
	/**
	 * Starting before index 0 makes the first next return element 0.
	 */
	private static final int START_INDEX = -1;
	private final List<T> mList;
	private int mPosition;

	public CyclicList(List<T> list) {
		this(Immutability.frozenCopy(list), START_INDEX);
	}

	public CyclicList() {
		this(Collections.<T>emptyList(), START_INDEX);
	}
	
	private CyclicList(List<T> list, int position) {
		Validate.argNotNull(list, "list");
		Validate.isMainThread();
		mList = list;
		mPosition = position;
	}
	
	public boolean isEmpty() {
		Validate.isMainThread();
		return mList.isEmpty();
	}
	
	/**
	 * Places the cursor on the matching element so next returns the one after it. For [A, B, C]
	 * and B, next gives C, then A. With no match the index is -1 and next restarts at A.
	 */
	public void adjustNextIsAfter(T element, Comparator<T> comparator) {
		Validate.isMainThread();
		mPosition = indexOf(element, comparator);
	}

	public boolean contains(T element, Comparator<T> comparator) {
		Validate.isMainThread();
		return indexOf(element, comparator) >= 0;
	}
	
	public T next() {
		Validate.isMainThread();

		if (isEmpty()) {
			throw new IllegalStateException("Base list is empty, no 'next' element.");
		}

		mPosition++;
		if (mPosition >= mList.size()) {
			mPosition = 0;
		}
		return mList.get(mPosition);
	}

	public List<T> asList() {
		Validate.isMainThread();
		return mList;
	}
	
	/**
	 * The copy shares the same list but keeps its own cursor.
	 */
	public CyclicList<T> copy() {
		Validate.isMainThread();
		return new CyclicList<T>(mList, mPosition);
	}
	
	public int indexOf(T element, Comparator<T> comparator) {
		Validate.isMainThread();
		for (int i = 0; i < mList.size(); i++) {
			if (comparator.compare(mList.get(i), element) == 0) {
				return i;
			}
		}
		return -1;
	}

}
