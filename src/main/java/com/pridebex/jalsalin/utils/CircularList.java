/*
 * Array-backed cursor that steps forward and backward with wraparound. get moves the cursor, peek
 * does not, and next and prev step from it. A null or empty array makes peek and get return null.
 */
package com.pridebex.jalsalin.utils;

public class CircularList<E> {

	private final E[] _list;

	private int _currentIndex;

	public CircularList(E[] list) {
		_list = list;
	}

	public int size() {
		if(_list != null) {
			return _list.length;
		} else {
			return 0;
		}
	}

	public int currentIndex() {
		return _currentIndex;
	}

	public E peek(int index) {
		if (_list == null || _list.length == 0) {
			return null;
		}
		final int i = wrapIndex(index);
		return _list[i];
	}

	public E get(int index) {
		if (_list == null || _list.length == 0) {
			return null;
		}
		final int i = wrapIndex(index);
		_currentIndex = i;
		return _list[_currentIndex];
	}

	public E current() {
		// Also covers an empty array: the cursor starts at 0, which is not below the length 0, so
		// null is returned.
		if (_list == null || _currentIndex >= _list.length) {
			return null;
		}
		return _list[_currentIndex];
	}

	public E next() {
		return get(_currentIndex + 1);
	}

	public E prev() {
		return get(_currentIndex - 1);
	}
	
	/**
	 * Out-of-range indexes jump to an end instead of wrapping by modulo: with length 3, index 3 or
	 * 7 both give 0, and -1 or -5 both give 2.
	 */
	private int wrapIndex(int index) {
		if(index >= _list.length) {
			return 0;
		}
		else if (index < 0) {
			return _list.length - 1;
		}
		return index;
	}

}
